/*
 * Converts a dp value to pixels for the report activity; both kind values run the same conversion.
 */
package app.ui;

import app.functions.Function1;

import com.bradetor.otoparkkolay.GateReportActivity;

public final class GateReportHandler implements Function1 {
    public final int kind;
    public final GateReportActivity reportActivity;

    public GateReportHandler(GateReportActivity gateReportActivity, int kind) {
        this.kind = kind;
        this.reportActivity = gateReportActivity;
    }

    /**
     * Delegates to invoke, so the argument must be an Integer and the result is a boxed Integer.
     */
    public final Object toPixels(Object dp) {
        return invoke(dp);
    }

    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The Integer is converted through PlateBadgeFactory against this activity, and
                // the result is boxed back.
                int intValue = ((Integer) obj).intValue();
                GateReportActivity gateReportActivity = this.reportActivity;
                return Integer.valueOf(PlateBadgeFactory.dipToPixels(gateReportActivity, intValue));
            default:
                int intValue2 = ((Integer) obj).intValue();
                GateReportActivity gateReportActivity2 = this.reportActivity;
                return Integer.valueOf(PlateBadgeFactory.dipToPixels(gateReportActivity2, intValue2));
        }
    }
}
