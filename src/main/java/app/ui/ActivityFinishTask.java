/*
 * Wraps one of two actions as a Kotlin no-argument function that always returns Unit, and the
 * constructor used sets kind. With kind 0 it runs the license check for a LicenseActivity. It then
 * posts the resulting error string, which may be null, to the UI thread as a kind-2
 * DeferredUiAction. With kind 1 it closes the held activity, but only when enable is set.
 */
package app.ui;

import android.app.Activity;

import com.bradetor.otoparkkolay.LicenseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityFinishTask implements Function0 {

    // 0: checks the license, 1: finishes the activity
    public final int kind;
    public final boolean enable;
    public final Activity activity;

    public ActivityFinishTask(LicenseActivity activity, boolean enable) {
        this.kind = 0;
        this.activity = activity;
        this.enable = enable;
    }

    public ActivityFinishTask(Activity activity, boolean enable) {
        this.kind = 1;
        this.enable = enable;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Activity sharedPrefs = this.activity;
        boolean isEnabled = this.enable;
        // Every kind other than 0 takes the finish branch.
        switch (this.kind) {
            case 0:
                LicenseActivity licenseActivity = (LicenseActivity) sharedPrefs;
                int i = LicenseActivity.initialValue;
                // The result is passed on unchanged; when it is null and enable is false, the UI
                // step shows a plain "status updated" toast.
                final String error = LicenseClient.checkLicense(licenseActivity);
                licenseActivity.runOnUiThread(new DeferredUiAction(licenseActivity, isEnabled, error, 2));
                return unit;
            default:
                // The isFinishing check keeps finish() from being called again on an activity that
                // is already closing.
                if (isEnabled && !sharedPrefs.isFinishing()) {
                    sharedPrefs.finish();
                }
                return unit;
        }
    }
}
