/*
 * Deferred setter that stores one integer into a field of one of three screens and then refreshes
 * that screen. Kind 0 targets CheckInActivity, kind 1 GateHomeActivity and any other kind
 * InsideActivity. The target is cast to that class, so the caller must pass the matching activity
 * or a ClassCastException follows.
 */
package app.ui;

import android.widget.TextView;

import com.bradetor.otoparkkolay.CheckInActivity;
import com.bradetor.otoparkkolay.GateHomeActivity;
import com.bradetor.otoparkkolay.InsideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityFieldSetter implements Function0 {
    public final int kind;
    public final androidx.appcompat.app.AppCompatActivity target;
    public final int value;

    /**
     * The arguments are not in field order: the first int is the value and the second is the kind.
     */
    public ActivityFieldSetter(int i, int i2, androidx.appcompat.app.AppCompatActivity activity) {
        this.kind = i2;
        this.target = activity;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                InsideActivity insideActivity = (InsideActivity) this.target;
                insideActivity.selectedTab = this.value;
                insideActivity.refreshContent();
            } else {
                GateHomeActivity gateHomeActivity = (GateHomeActivity) this.target;
                gateHomeActivity.filter = this.value;
                gateHomeActivity.renderToday();
            }
        } else {
            CheckInActivity checkInActivity = (CheckInActivity) this.target;
            checkInActivity.defaultStayMinutes = this.value;
            // For check-in, choosing a default stay also clears the hours text field. An unset
            // field throws through the Kotlin intrinsic.
            TextView textView = checkInActivity.etStayHours;
            if (textView != null) {
                textView.setText("");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("etStayHours");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
