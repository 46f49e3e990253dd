/*
 * Handles a Uri returned as an activity result to the site list screen, acting on it according to
 * mode. A null Uri, or an activity that is finishing or destroyed, is ignored. Mode 0 passes the
 * Uri to a TaskRunner in mode 6 on a new thread. Other modes read the file as UTF-8 text on the
 * calling thread and check it with FieldListHelper.parseFieldList. They then show either a
 * restore-failed alert or a replace confirmation, which carries a BackgroundTask in mode 14
 * holding the text.
 */
package app.ui;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import app.util.FieldListHelper;
import app.util.HashUtils;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.SiteListActivity;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class SiteListResultCallback implements ActivityResultCallback {

    public final int mode;

    public final SiteListActivity activity;

    public SiteListResultCallback(SiteListActivity siteListActivity, int i) {
        this.mode = i;
        this.activity = siteListActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.mode;
        // A null Uri makes either branch do nothing.
        final Uri uri = (Uri) obj;
        switch (i) {
            case 0: {
                if (uri != null) {
                    final SiteListActivity siteListActivity = this.activity;
                    if (!siteListActivity.isFinishing() && !siteListActivity.isDestroyed()) {
                        // A plain new Thread is started here, and nothing keeps a reference to it,
                        // so it cannot be joined or cancelled from this class.
                        new Thread(new TaskRunner(siteListActivity, 6, uri)).start();
                    }
                }
                break;
            }
            default: {
                if (uri != null) {
                    final SiteListActivity siteListActivity2 = this.activity;
                    if (!siteListActivity2.isFinishing() && !siteListActivity2.isDestroyed()) {
                        String text;
                        // Read the whole file as UTF-8; any failure counts as an invalid backup
                        try {
                            // If openInputStream returns null, checkNotNull throws
                            // NullPointerException. The outer catch handles that like any other
                            // error, leaving text null.
                            InputStream inputStream = siteListActivity2.getContentResolver().openInputStream(uri);
                            Intrinsics.checkNotNull(inputStream);
                            try {
                                text = new String(ByteStreamsKt.readBytes(inputStream), Charsets.UTF_8);
                            } catch (Throwable th) {
                                // When a read fails, the stream is closed with the error attached
                                // and the error is rethrown. On success, the stream is closed just
                                // after this try.
                                CloseableKt.closeFinally(inputStream, th);
                                throw th;
                            }
                            inputStream.close();
                        } catch (Exception unused) {
                            text = null;
                        }
                        // The text is parsed only to validate it. The parsed result is thrown
                        // away, and the raw text is what goes on to the restore task.
                        if (text == null || FieldListHelper.parseFieldList(text) == null) {
                            String title = LocalizedText.pick("Geri yüklenemedi", "Restore failed");
                            String message = LocalizedText.pick("Dosya bir site listesi yedeği değil.", "The file is not a site list backup.");
                            // The lifecycle is checked again because the file read above runs
                            // synchronously and can take time.
                            if (!siteListActivity2.isFinishing() && !siteListActivity2.isDestroyed()) {
                                e.g_2 alertBuilder = new e.g_2(siteListActivity2);
                                e.c alertParams = alertBuilder.b;
                                alertParams.d = title;
                                alertParams.f = message;
                                HashUtils.showWithPositive("Tamam", "OK", alertBuilder, null);
                            }
                        } else {
                            String restoreTitle = LocalizedText.pick("Site listesi yedeği geri yüklensin mi?", "Restore the site list backup?");
                            // The warning says the existing vehicle, guest and blacklist records
                            // will be replaced. The BackgroundTask built here holds the full
                            // backup text for the dialog's action.
                            ParkingUtils.showMessageDialogDefault(siteListActivity2, restoreTitle, LocalizedText.pick("Telefondaki mevcut araç, misafir ve kara liste kayıtları yedekteki verilerle DEĞİŞTİRİLİR.", "The vehicle, guest and blacklist records on this phone will be REPLACED by the backup."), LocalizedText.pick("Evet, geri yükle", "Yes, restore"), true, null, new BackgroundTask(siteListActivity2, 14, text), 32);
                        }
                    }
                }
                break;
            }
        }
    }
}
