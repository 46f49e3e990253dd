/*
 * Receives results from the Google Drive connection flow of a settings section, with the mode
 * fixed at construction choosing which result is handled. Mode 0 reads an authorization result
 * from the returned intent and reports Drive as connected, or shows a permission toast if reading
 * throws. Any other mode takes the account the user picked, stores it in the "drive" preferences
 * and starts authorization for it. As a failure listener it shows a connection-error toast
 * whatever the mode.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.SettingsActivity;

public final class DriveResultHandler implements ActivityResultCallback, com.google.android.gms.tasks.OnFailureListener {

    public final int mode;
    public final DriveBackupSection host;

    public DriveResultHandler(DriveBackupSection host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onFailure(Exception exc) {
        DriveBackupSection host = this.host;
        String message = LocalizedText.of(
                "Google Drive'a bağlanılamadı. Google Play Hizmetleri ve internet bağlantısını kontrol edin.",
                "Couldn't connect to Google Drive. Check Google Play services and your internet connection.");
        host.showToast(message);
    }

    @Override
    public void onActivityResult(Object result) {
        switch (mode) {
            case 0: {
                DriveBackupSection host = this.host;
                ActivityResult activityResult = (ActivityResult) result;
                try {
                    SettingsActivity activity = host.activity;
                    // This call throws when the returned intent does not hold a granted
                    // authorization, which leads to the permission toast; its return value is not
                    // used.
                    com.google.android.gms.auth.api.identity.Identity.getAuthorizationClient(activity)
                            .getAuthorizationResultFromIntent(activityResult.getData());
                    host.onDriveConnected();
                } catch (Exception unused) {
                    host.showToast(LocalizedText.of("Google Drive izni verilmedi", "Google Drive permission was not granted"));
                }
                break;
            }
            default: {
                ActivityResult activityResult = (ActivityResult) result;
                Intent data = activityResult.getData();
                // "authAccount" is the AccountManager key for an account's name, read from the
                // picker's result intent.
                String accountName = data != null ? data.getStringExtra("authAccount") : null;
                // A cancelled pick, or a missing or empty account name, is ignored without any
                // message.
                if (activityResult.getResultCode() == Activity.RESULT_OK && accountName != null && accountName.length() != 0) {
                    DriveBackupSection host = this.host;
                    // The account name is saved before authorization starts, so it stays stored
                    // even if authorization later fails; apply writes asynchronously.
                    host.activity
                            .getSharedPreferences("drive", 0)
                            .edit().putString("hesap", accountName).apply();
                    host.authorizeAccount(accountName);
                }
            }
        }
    }
}
