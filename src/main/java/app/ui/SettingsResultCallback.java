package app.ui;

import app.util.Closeables;
import app.util.DataExport;
import app.util.FieldListHelper;
import app.util.HashUtils;
import app.util.LanguagePacks;
import app.util.LocalizedText;
import app.util.PlatePackLoader;
import app.util.StreamUtils;
import alert.AlertBuilder;
import alert.AlertParams;
import files.FileWriter;
import runtime.Preconditions;
import kotlin.text.Charsets;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SettingsResultCallback implements ActivityResultCallback {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsResultCallback(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        Intent intent = null;
        SettingsActivity settingsActivity = this.activity;
        switch (kind) {
            case 0:
                Uri uri = (Uri) obj;
                if (uri == null || settingsActivity.isFinishing() || settingsActivity.isDestroyed()) {
                    return;
                }
                try {
                    settingsActivity.getContentResolver().takePersistableUriPermission(uri, 1);
                } catch (Exception ignored) {
                }
                String uriText = uri.toString();
                settingsActivity.getSharedPreferences("saha", 0).edit().putString("uri", uriText != null ? uriText : "").apply();
                FieldListHelper.scheduleRefresh(settingsActivity);
                new Thread(new SettingsRefresher(settingsActivity, 1)).start();
                return;
            case 1:
                Uri languageUri = (Uri) obj;
                if (languageUri == null || settingsActivity.isFinishing() || settingsActivity.isDestroyed()) {
                    return;
                }
                String languageText = null;
                try {
                    InputStream openInputStream = settingsActivity.getContentResolver().openInputStream(languageUri);
                    Preconditions.checkNotNull(openInputStream);
                    String content;
                    try {
                        content = new String(StreamUtils.readBytes(openInputStream), Charsets.UTF_8);
                    } catch (Throwable readError) {
                        Closeables.closeFinally(openInputStream, readError);
                        throw readError;
                    }
                    openInputStream.close();
                    languageText = content;
                } catch (Exception ignored) {
                }
                MessageTemplate fromTsv = null;
                if (languageText != null) {
                    fromTsv = LanguagePacks.fromTsv(languageText);
                    if (fromTsv != null) {
                        FileWriter.writeText(new File(settingsActivity.getFilesDir(), "dil_paketi.tsv"), languageText, Charsets.UTF_8);
                    }
                }
                if (fromTsv == null) {
                    String languageTitle = LocalizedText.of("Dil paketi okunamadı", "Language pack unreadable");
                    String languageMessage = LocalizedText.of("Dosya sekme ayraçlı UTF-8 metin olmalı: Türkçe, İngilizce, çeviri sütunları.", "The file must be tab-separated UTF-8 text: Turkish, English, translation columns.");
                    if (settingsActivity.isFinishing() || settingsActivity.isDestroyed()) {
                        return;
                    }
                    AlertBuilder alertBuilder = new AlertBuilder(settingsActivity);
                    AlertParams alertParams = alertBuilder.params;
                    alertParams.title = languageTitle;
                    alertParams.message = languageMessage;
                    HashUtils.showWithButton("Tamam", "OK", alertBuilder, null);
                    return;
                }
                settingsActivity.getSharedPreferences("ayarlar", 0).edit().putInt("dil", 3).commit();
                Intent launchIntentForPackage = settingsActivity.getPackageManager().getLaunchIntentForPackage(settingsActivity.getPackageName());
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addFlags(268468224);
                    intent = launchIntentForPackage;
                }
                if (intent != null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Intent restartIntent = intent;
                    handler.postDelayed(new TaskRunner(settingsActivity, 3, restartIntent), 500L);
                    return;
                }
                return;
            case 2:
                Uri plateUri = (Uri) obj;
                if (plateUri == null || settingsActivity.isFinishing() || settingsActivity.isDestroyed()) {
                    return;
                }
                String plateText = null;
                try {
                    InputStream openInputStream = settingsActivity.getContentResolver().openInputStream(plateUri);
                    Preconditions.checkNotNull(openInputStream);
                    String content;
                    try {
                        content = new String(StreamUtils.readBytes(openInputStream), Charsets.UTF_8);
                    } catch (Throwable readError) {
                        Closeables.closeFinally(openInputStream, readError);
                        throw readError;
                    }
                    openInputStream.close();
                    plateText = content;
                } catch (Exception ignored) {
                }
                PlateRuleSet searchIndex = null;
                if (plateText != null) {
                    PlateRuleSet parsePack = PlatePackLoader.parsePack(plateText);
                    if (parsePack != null) {
                        FileWriter.writeText(new File(settingsActivity.getFilesDir(), "plaka_paketi.json"), plateText, Charsets.UTF_8);
                        PlateRuleSet.instance = parsePack;
                        searchIndex = parsePack;
                    }
                }
                if (searchIndex == null) {
                    String plateTitle = LocalizedText.of("Plaka paketi okunamadı", "Plate pack unreadable");
                    String plateMessage = LocalizedText.of("Dosya 'plaka-paketi-1' biçiminde bir JSON olmalı (örnek dosyayı paylaşabilirsiniz).", "The file must be a 'plaka-paketi-1' JSON (you can share the sample file).");
                    if (settingsActivity.isFinishing() || settingsActivity.isDestroyed()) {
                        return;
                    }
                    AlertBuilder plateAlertBuilder = new AlertBuilder(settingsActivity);
                    AlertParams plateAlertParams = plateAlertBuilder.params;
                    plateAlertParams.title = plateTitle;
                    plateAlertParams.message = plateMessage;
                    HashUtils.showWithButton("Tamam", "OK", plateAlertBuilder, null);
                    return;
                }
                Toast.makeText(settingsActivity, LocalizedText.of("Plaka paketi yüklendi: ", "Plate pack loaded: ").concat(searchIndex.name), 1).show();
                settingsActivity.recreate();
                return;
            default:
                Uri restoreUri = (Uri) obj;
                if (restoreUri == null || settingsActivity.isFinishing() || settingsActivity.isDestroyed()) {
                    return;
                }
                try {
                    File file = new File(settingsActivity.getCacheDir(), "geri_yukle.db");
                    InputStream input = settingsActivity.getContentResolver().openInputStream(restoreUri);
                    if (input == null) {
                        throw new IOException("open");
                    }
                    // Copy the picked backup into the cache before validating it
                    try {
                        FileOutputStream output = new FileOutputStream(file);
                        try {
                            StreamUtils.copyTo(input, output);
                        } catch (Throwable copyError) {
                            Closeables.closeFinally(output, copyError);
                            throw copyError;
                        }
                        output.close();
                    } catch (Throwable writeError) {
                        Closeables.closeFinally(input, writeError);
                        throw writeError;
                    }
                    input.close();
                    String validateBackupFile = DataExport.validateBackupFile(file);
                    if (validateBackupFile != null) {
                        file.delete();
                        Toast.makeText(settingsActivity, DataExport.describeBackupError(validateBackupFile), 1).show();
                    } else {
                        ParkingUtils.showMessageDialog(settingsActivity, LocalizedText.of("Yedek geri yüklensin mi?", "Restore this backup?"), LocalizedText.of("Telefondaki TÜM mevcut kayıtlar (araçlar, müşteriler, kasa, giderler) bu yedekle DEĞİŞTİRİLİR ve geri alınamaz. Fotoğraflar yedeğe dahil değildir; yedekteki kayıtların fotoğrafları boş görünür. Devam edilsin mi?", "ALL current data on this phone (vehicles, customers, cash, expenses) will be REPLACED by the backup and this cannot be undone. Photos are not part of the backup; backed-up records will show empty photos. Continue?"), LocalizedText.of("Evet, geri yükle", "Yes, restore"), true, new androidx.activity.ActivityActionRunner(5, file), new BackgroundTask(settingsActivity, 12, file));
                    }
                    return;
                } catch (Exception ignored) {
                    Toast.makeText(settingsActivity, LocalizedText.of("Dosya okunamadı", "Could not read the file"), 1).show();
                    return;
                }
        }
    }
}
