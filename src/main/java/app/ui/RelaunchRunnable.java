/*
 * Used as a Runnable on the settings screen: it starts the stored intent from the settings
 * activity and then ends the process with status 0. Both modes run identical code. If
 * startActivity throws, the exception is swallowed, exit is never reached and the app keeps
 * running.
 */
package app.ui;

import android.content.Intent;

import com.bradetor.otoparkkolay.SettingsActivity;

public final class RelaunchRunnable implements Runnable {

    /**
     * Has no effect on the outcome, because both branches of run do the same thing.
     */
    public final int mode;

    public final SettingsActivity activity;

    public final Intent intent;

    public RelaunchRunnable(SettingsActivity settingsActivity, Intent intent, int i) {
        this.mode = i;
        this.activity = settingsActivity;
        this.intent = intent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SettingsActivity settingsActivity = this.activity;
        Intent intent = this.intent;
        // Start the intent, then end the process
        switch (this.mode) {
            case 0:
                try {
                    settingsActivity.startActivity(intent);
                    // Runtime.exit does not return, so it runs only after startActivity has
                    // returned without throwing, and nothing after it runs.
                    Runtime.getRuntime().exit(0);
                } catch (Exception unused) {
                }
                break;
            default:
                try {
                    settingsActivity.startActivity(intent);
                    Runtime.getRuntime().exit(0);
                } catch (Exception unused2) {
                }
                break;
        }
    }
}
