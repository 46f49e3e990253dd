/*
 * Runnable for the Drive backup section of the settings screen, with the job chosen by kind. Kind
 * 0 lists backup files in the saved folder, kind 1 looks up the signed-in account's email, kind 2
 * disconnects and clears the saved connection, and any other kind runs a backup. Kinds 0 and 1 and
 * the default job read the "drive" shared preferences or the network and then give their outcome
 * to the owner through runOnUiThread, where AppTaskRunner or BackupResultRunnable takes it. Kind 2
 * updates the owner's fields and views directly.
 */
package app.ui;

import kotlin.io.CloseableKt;
import app.util.DriveBackupClient;
import app.util.DriveBackupScheduler;
import app.util.LocalizedText;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class DriveSyncTask implements Runnable {
    public final int kind;
    public final DriveBackupSection owner;

    public DriveSyncTask(DriveBackupSection driveBackupSection, int i) {
        this.kind = i;
        this.owner = driveBackupSection;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String s;
                SharedPreferences sharedPreferences = this.owner.activity.getSharedPreferences("drive", 0);
                String email = sharedPreferences.getString("hesap", "");
                SettingsActivity ctx = this.owner.activity;
                if (email == null) {
                    email = "";
                }
                // The stored account email, or an empty string, is used to fetch a token. Without
                // a token no client is built, and both the folder and the list stay null.
                String token = DialogHelper.fetchAccessToken(ctx, email);
                DriveBackupClient drive = null;

                if (token != null) {
                    drive = new DriveBackupClient(token);
                }
                if (drive != null) {
                    SharedPreferences sharedPreferences2 = this.owner.activity.getSharedPreferences("drive", 0);
                    // The saved folder value is passed to getOrCreateFolder, and its return value
                    // replaces s as the folder used for listing.
                    String s2 = sharedPreferences2.getString("klasor", "");
                    if (s2 != null) {
                        s = s2;
                    } else {
                        s = "";
                    }
                    s = drive.getOrCreateFolder(s);
                } else {
                    s = null;
                }
                ArrayList list = null;
                // Keep only this app's backup files
                if (drive != null && s != null && (list = drive.listFiles(s)) != null) {
                    ArrayList list2 = new ArrayList();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        PlateEntry file = (PlateEntry) it.next();
                        // Filtering is a case-sensitive prefix match on each entry's owner field,
                        // so other files in the same folder are dropped.
                        if (StringsKt.startsWith(file.owner, "OtoparkKolay_yedek_", false)) {
                            list2.add(file);
                        }
                    }
                    list = list2;
                }
                // drive and list may both be null here, and AppTaskRunner receives them as they
                // are.
                this.owner.activity.runOnUiThread(new androidx.emoji2.text.AppTaskRunner(this.owner, drive, list, 2));
                break;
            }
            case 1: {
                SettingsActivity ctx = this.owner.activity;
                // The lookup is called with an empty second argument. If it returns null, email
                // stays null.
                com.google.android.gms.auth.api.identity.AuthorizationResult res = DialogHelper.fetchSignInAccount(ctx, "");
                String email = null;
                if (res != null) {
                    GoogleSignInAccount account = res.toGoogleSignInAccount();
                    if (account != null) {
                        String email2 = account.getEmail();
                        // An empty email from the account counts as missing, which triggers the
                        // API fallback below.
                        if (email2 != null && email2.length() > 0) {
                            email = email2;
                        }
                    }
                    if (email == null) {
                        // Fall back to asking the Drive API for the account address
                        String token = res.getAccessToken();
                        if (token != null) {
                            try {
                                // A 15 second connect timeout and a 30 second read timeout bound
                                // the call, because execute blocks this thread until the reply
                                // arrives.
                                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                                TimeUnit unit = TimeUnit.SECONDS;
                                builder.connectTimeout(15L, unit);
                                builder.readTimeout(30L, unit);
                                okhttp3.OkHttpClient client = builder.build();
                                okhttp3.Request.Builder request = new okhttp3.Request.Builder();
                                // The base URL can be overridden by the drive.server system
                                // property. The fields parameter limits the reply to the user's
                                // email address.
                                request.url(System.getProperty("drive.server", "https://www.googleapis.com").concat("/drive/v3/about?fields=user(emailAddress)"));
                                request.header("Authorization", "Bearer ".concat(token));
                                okhttp3.Request builded = request.build();
                                okhttp3.Response response = client.newCall(builded).execute();
                                String found;
                                try {
                                    if (response.isSuccessful()) {
                                        okhttp3.ResponseBody body = response.body();
                                        Intrinsics.checkNotNull(body);
                                        JSONObject json = new JSONObject(body.string()).optJSONObject("user");
                                        if (json != null) {
                                            String s = json.optString("emailAddress", "");
                                            found = s != null && s.length() > 0 ? s : null;
                                        } else {
                                            found = null;
                                        }
                                    } else {
                                        found = null;
                                    }
                                } catch (Throwable e) {
                                    // closeFinally closes the response while keeping the original
                                    // exception, then rethrows. The outer catch drops any failure,
                                    // which leaves email null.
                                    CloseableKt.closeFinally(response, e);
                                    throw e;
                                }
                                // On the normal path the response is closed here, after the body
                                // has been read.
                                response.close();
                                email = found;
                            } catch (Exception unused) {
                            }
                        }
                    }
                }
                String finalEmail = email;
                // finalEmail may be null, and BackupResultRunnable of kind 1 receives it as is.
                this.owner.activity.runOnUiThread(new BackupResultRunnable(this.owner, finalEmail, 1));
                break;
            }
            case 2: {
                // Disconnecting first clears the running flag, then skips everything else if the
                // activity is finishing.
                this.owner.backupRunning = false;
                SettingsActivity ctx = this.owner.activity;
                if (!ctx.isFinishing()) {
                    SharedPreferences sharedPreferences3 = ctx.getSharedPreferences("drive", 0);
                    // Clears the connected flag, the folder and the account together in one apply,
                    // then cancels scheduled backups through DriveBackupScheduler.
                    sharedPreferences3.edit().putBoolean("bagli", false).putString("klasor", "").putString("hesap", "").apply();
                    DriveBackupScheduler.cancel(ctx);
                    this.owner.accountLookupFailed = false;
                    this.owner.refreshView();
                    DriveBackupSection driveBackupSection = this.owner;
                    driveBackupSection.showToast(LocalizedText.pick("Bağlantı kesildi. \"Google Drive ile bağlan\"a basınca hesabı seçebilirsiniz.", "Disconnected. Tap Connect to choose an account."));
                }
                break;
            }
            default: {
                Activity ctx = this.owner.activity;
                // The string returned by backupToDrive is passed to BackupResultRunnable of kind 0
                // on the UI thread.
                String s = DialogHelper.backupToDrive(ctx);
                ctx.runOnUiThread(new BackupResultRunnable(this.owner, s, 0));
                break;
            }
        }
    }
}
