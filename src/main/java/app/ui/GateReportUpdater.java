/*
 * Callback that changes one report setting on a GateReportActivity and then rebuilds the report.
 * The mode picks the setting: mode 0 sets selectedTab, mode 1 sets the monthly flag, and any other
 * mode sets weighbridgeTab, each taken from value. Every branch calls buildReport after its
 * assignment.
 */
package app.ui;

import com.bradetor.otoparkkolay.GateReportActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GateReportUpdater implements Function0 {
    public final int mode;
    public final GateReportActivity activity;
    public final int value;

    @Override
    public final Object invoke() {
        Object obj = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                this.activity.selectedTab = this.value;
                this.activity.buildReport();
                return obj;
            case 1:
                GateReportActivity activity = this.activity;
                boolean z = false;
                // Only value 1 turns monthly on; 0, 2 or any other value sets it to false.
                if (value == 1) {
                    z = true;
                }
                activity.monthly = z;
                this.activity.buildReport();
                return obj;
            default:
                this.activity.weighbridgeTab = this.value;
                this.activity.buildReport();
                return obj;
        }
    }

    /**
     * The parameter order is activity, value, mode, which differs from the field order.
     */
    public GateReportUpdater(GateReportActivity activity, int value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }
}
