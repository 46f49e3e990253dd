/*
 * Cancel listener for a RescueActivity dialog; every mode finishes the activity. Mode 1 first
 * stores a quiet_until time in the activity's private rescue preferences.
 */
package app.ui;

import android.content.DialogInterface;

import com.bradetor.otoparkkolay.RescueActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RescueCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final RescueActivity activity;

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                RescueActivity activity = this.activity;
                activity.finish();
                return;
            case 1:
                RescueActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "ctx");
                // quiet_until is set to the current time plus 1,800,000 ms, which is 30 minutes
                // ahead. apply() writes asynchronously, and the finish call below does not wait
                // for it.
                activity2.getSharedPreferences("rescue", 0).edit().putLong("quiet_until", System.currentTimeMillis() + ((long) 1800000)).apply();
                this.activity.finish();
                return;
            default:
                RescueActivity activity3 = this.activity;
                activity3.finish();
                return;
        }
    }

    public RescueCancelListener(RescueActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
