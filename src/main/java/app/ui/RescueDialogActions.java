/*
 * Handles the buttons of a rescue dialog by kind. Kind 0 closes the activity, and kind 1 stores a
 * quiet_until time in the rescue preferences before closing it. Any other kind opens the system
 * screen that lets this package install unknown apps, then closes.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bradetor.otoparkkolay.RescueActivity;

public final class RescueDialogActions implements DialogInterface.OnClickListener {
    public final int kind;
    public final RescueActivity activity;

    public RescueDialogActions(RescueActivity rescueActivity, int i) {
        this.kind = i;
        this.activity = rescueActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                com.bradetor.otoparkkolay.RescueActivity rescueActivity = this.activity;
                // 1,800,000 ms is 30 minutes from now; apply() writes asynchronously, so finishing
                // right after does not wait for the disk.
                rescueActivity.getSharedPreferences("rescue", 0).edit().putLong("quiet_until", System.currentTimeMillis() + 1800000).apply();
                rescueActivity.finish();
                break;
            default:
                RescueActivity rescueActivity2 = this.activity;
                rescueActivity2.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + rescueActivity2.getPackageName())));
                rescueActivity2.finish();
                break;
        }
    }
}
