/*
 * Runs one of two deferred jobs, picked by which constructor built the task: sharing a text
 * message to a phone number through a send link, or downloading an update APK into the cache and
 * checking it. The five Object fields are filled differently by each constructor, and invoke casts
 * them back by mode. Share mode runs its intents directly. Download mode does blocking network and
 * file work, posts byte progress through ProgressUpdater with runOnUiThread, and ends by posting
 * BackgroundTask2 with holders that carry either the saved file or an error message.
 */
package app.ui;

import kotlin.io.CloseableKt;
import app.util.LocalizedText;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * The data, value, label and extra slots hold different types per mode, so any new constructor
 * must match the casts in invoke for its mode.
 */
public final class DownloadOrShareTask implements Function0 {
    public final int mode;
    public final Activity activity;
    public final Object data;
    public final Object value;
    public final Object label;
    public final Object extra;

    /**
     * Share mode (0). The holder's element is read only when invoke runs, so the dialog may be
     * stored in it after this task is built.
     */
    public DownloadOrShareTask(Ref.ObjectRef dialogHolder, String phone, String message, Activity activity, String chooserTitle) {
        this.mode = 0;
        this.data = dialogHolder;
        this.value = phone;
        this.label = message;
        this.activity = activity;
        this.extra = chooserTitle;
    }

    /**
     * Download mode (1). The progress views and dialog are used only inside runnables posted with
     * runOnUiThread, because invoke does blocking I/O.
     */
    public DownloadOrShareTask(Activity activity, VersionInfo versionInfo, ProgressBar progressBar, TextView textView, AlertDialog dialog) {
        this.mode = 1;
        this.activity = activity;
        this.data = versionInfo;
        this.value = progressBar;
        this.label = textView;
        this.extra = dialog;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Activity activity = this.activity;
        Object extra = this.extra;
        Object label = this.label;
        Object value = this.value;
        Object data = this.data;
        // Any mode other than 0 takes the download branch.
        switch (mode) {
            case 0:
                Ref.ObjectRef dialogHolder = (Ref.ObjectRef) data;
                String phone = (String) value;
                String message = (String) label;
                String chooserTitle = (String) extra;
                AlertDialog shareDialog = (AlertDialog) dialogHolder.element;
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                // Normalize the phone number to start with the 90 country code
                String number = StringsKt.replace(StringsKt.replace(phone != null ? phone : "", " ", "", false), "-", "", false);
                // Spaces and dashes are already gone here: "0555 000-00-00" becomes "05550000000"
                // and then "905550000000", "+905550000000" loses only the plus, and a bare
                // 10-digit number gets "90" in front. Any other form is kept as it is.
                if (StringsKt.startsWith(number, "0", false)) {
                    String substring = number.substring(1);
                    number = "90".concat(substring);
                } else if (StringsKt.startsWith(number, "+90", false)) {
                    number = number.substring(1);
                } else if (number.length() == 10) {
                    number = "90".concat(number);
                }
                try {
                    // An empty number gives a link with only the text. Uri.encode escapes spaces
                    // and symbols in the message so it stays one query value.
                    Uri parse = number.length() > 0
                            ? Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(message))
                            : Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(message));
                    activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                } catch (Exception viewError) {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", message);
                        activity.startActivity(Intent.createChooser(intent, chooserTitle));
                    } catch (Exception shareError) {
                        Toast.makeText(activity, LocalizedText.of("Paylaşım açılamadı", "Could not open share"), 0).show();
                    }
                }
                return Unit.INSTANCE;
            default:
                VersionInfo versionInfo = (VersionInfo) data;
                ProgressBar progressBar = (ProgressBar) value;
                TextView textView = (TextView) label;
                AlertDialog progressDialog = (AlertDialog) extra;
                // The holders are shared with the posted runnables: longHolder counts the bytes
                // written so far, and only one of downloadedFile or errorMessage ends up set.
                Ref.ObjectRef downloadedFile = new Ref.ObjectRef();
                Ref.ObjectRef errorMessage = new Ref.ObjectRef();
                Ref.LongRef longHolder = new Ref.LongRef();
                try {
                    File cacheDir = activity.getCacheDir();
                    // Deleting the folder's files first means only this download's APK is left
                    // there.
                    File file = new File(cacheDir, "guncelleme");
                    file.mkdirs();
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File oldFile : listFiles) {
                            oldFile.delete();
                        }
                    }
                    String versionName = versionInfo.name;
                    String expectedSha = versionInfo.sha256;
                    File apkFile = new File(file, "OtoparkYikamaKolay_" + versionName + ".apk");
                    OkHttpClient client = (OkHttpClient) SizeFormatter.worker.getValue();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(versionInfo.url);
                    // execute() blocks the calling thread, so this branch must not run on the main
                    // thread.
                    Response response = client.newCall(requestBuilder.build()).execute();
                    try {
                        int code = response.code();
                        if (!response.isSuccessful()) {
                            throw new RuntimeException(LocalizedText.of("Sunucu yanıtı: " + code, "Server response: " + code));
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            throw new RuntimeException("Empty response body");
                        }
                        // OkHttp reports -1 when the length is unknown. In that case no progress
                        // is posted, but the download still completes.
                        long total = body.contentLength();
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                        InputStream inputStream = body.source().inputStream();
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
                            try {
                                // Each 64 KiB chunk is written to disk and fed to the digest in
                                // the same pass, so the hash covers exactly the bytes that were
                                // saved.
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                    messageDigest.update(buffer, 0, read);
                                    longHolder.element += read;
                                    if (total > 0) {
                                        // One UI post per chunk. ProgressUpdater is given the
                                        // shared counter object and the total, not a copy of the
                                        // count.
                                        activity.runOnUiThread(new ProgressUpdater(progressBar, longHolder, total, textView));
                                    }
                                }
                            } catch (Throwable outputError) {
                                // closeFinally closes the stream and keeps the original error,
                                // which is then rethrown so the outer catches close the input
                                // stream and the response in turn.
                                CloseableKt.closeFinally(fileOutputStream, outputError);
                                throw outputError;
                            }
                            fileOutputStream.close();
                        } catch (Throwable inputError) {
                            CloseableKt.closeFinally(inputStream, inputError);
                            throw inputError;
                        }
                        inputStream.close();
                        // Each byte is formatted as two lowercase hex digits, with negative bytes
                        // shown unsigned. For example, byte -1 gives "ff", so the 32-byte digest
                        // becomes a 64-character string.
                        byte[] digest = messageDigest.digest();
                        StringBuilder sb = new StringBuilder();
                        sb.append((CharSequence) "");
                        int count = 0;
                        for (byte digestByte : digest) {
                            count++;
                            if (count > 1) {
                                sb.append((CharSequence) "");
                            }
                            sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(digestByte)}, 1)));
                        }
                        sb.append((CharSequence) "");
                        String actualSha = sb.toString();
                        // The check runs only when an expected hash is given, and the match is
                        // exact, so the expected value must be lowercase hex as well. On a
                        // mismatch the saved file is deleted before the error is thrown.
                        if (expectedSha.length() > 0 && !Intrinsics.areEqual(actualSha, expectedSha)) {
                            apkFile.delete();
                            throw new RuntimeException(LocalizedText.of("Dosya doğrulanamadı (SHA-256 uyuşmuyor)", "File could not be verified (SHA-256 mismatch)"));
                        }
                    } catch (Throwable responseError) {
                        CloseableKt.closeFinally(response, responseError);
                        throw responseError;
                    }
                    response.close();
                    // Set only after writing, verification and closing have all succeeded.
                    downloadedFile.element = apkFile;
                } catch (Exception e) {
                    // Any Exception from folder setup, the request, writing or verification ends
                    // here. Its message, or a generic text when it has none, becomes the error
                    // passed on.
                    String failure = e.getMessage();
                    errorMessage.element = failure == null ? LocalizedText.of("İndirme hatası", "Download error") : failure;
                }
                // Posted after both success and failure, so BackgroundTask2 gets the dialog and
                // whichever holder was set.
                activity.runOnUiThread(new BackgroundTask2(progressDialog, downloadedFile, activity, errorMessage));
                return Unit.INSTANCE;
        }
    }
}
