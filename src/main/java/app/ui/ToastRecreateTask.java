/*
 * Posted as a Runnable to the settings screen. Kind 0 and any other value differ only in the
 * fallback text used when message is null. Both show a long toast, since 1 equals
 * Toast.LENGTH_LONG, and then recreate the activity.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.SettingsActivity;

// Shows a message (or a default one) and recreates the settings screen.
public final class ToastRecreateTask implements Runnable {

    // 0: after the field list was fetched, otherwise after a refresh
    public final int kind;
    public final String message;
    public final SettingsActivity settingsActivity;

    /**
     * Any kind other than 0 gives the refresh fallback text.
     */
    public ToastRecreateTask(SettingsActivity settingsActivity, String message, int kind) {
        this.kind = kind;
        this.settingsActivity = settingsActivity;
        this.message = message;
    }


    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = this.settingsActivity;
                String message = this.message;
                if (message == null) {
                    message = LocalizedText.get("Saha listesi alındı", "Field list fetched");
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                // recreate() is called after the toast is shown, so the message is not lost to a
                // rebuild that runs first.
                activity.recreate();
                return;
            default:
                Activity activity2 = this.settingsActivity;
                String message2 = this.message;
                if (message2 == null) {
                    message2 = LocalizedText.get("Yenilendi", "Refreshed");
                }
                Toast.makeText(activity2, message2, 1).show();
                activity2.recreate();
                return;
        }
    }
}
