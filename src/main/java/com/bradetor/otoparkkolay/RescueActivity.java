package com.bradetor.otoparkkolay;

import android.app.Activity;
import android.os.Bundle;

import app.ui.SizeFormatter;
import app.ui.TaskRunner;
import app.ui.UpdateInfo;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Kurtarma ekranı: CrashReporter bir çökmeden sonra açar (":rescue" sürecinde, App hazırlığı atlanır).
 * Yeni sürüm varsa güncellemeyi önerir (TaskRunner 5), yoksa kapanır. "Şimdi değil" 30 dakika susturur.
 */
public final class RescueActivity extends Activity {
    /** Own language switch, set from the "dil" setting in onCreate (App.setupTranslations does not run here). */
    public static volatile boolean english = !"tr".equals(Locale.getDefault().getLanguage());

    public static String pick(String tr, String en) {
        return english ? en : tr;
    }

    public static String localize(String tr, String en) {
        return pick(tr, en);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same rule as App: 1 Turkish, 2 or 3 English, anything else the device language.
        int dil = getSharedPreferences("ayarlar", MODE_PRIVATE).getInt("dil", 0);
        english = dil != 1 && (dil == 2 || dil == 3 || !"tr".equals(Locale.getDefault().getLanguage()));
        // "Not now" keeps the screen away for 30 minutes.
        if (System.currentTimeMillis() < getSharedPreferences("rescue", MODE_PRIVATE).getLong("quiet_until", 0L)) {
            finish();
            return;
        }
        // Same version file as the update check (BackgroundTask 19); any failure gives null and TaskRunner 5 finishes.
        new Thread(() -> {
            UpdateInfo info = null;
            Request request = new Request.Builder().url(System.getProperty("update.server", "https://updates.example")
                    + "/software/guvenlik_mobil/guncelleme/version.json?t=" + System.currentTimeMillis()).build();
            try (Response response = ((OkHttpClient) SizeFormatter.worker.getValue()).newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject json = new JSONObject(response.body().string());
                    info = new UpdateInfo(json.getLong("latest_version_code"), json.optString("latest_version"), json.getString("download_url"),
                            json.optString("sha256").toLowerCase(Locale.ROOT), json.optString("changelog"));
                }
            } catch (Exception ignored) {
            }
            runOnUiThread(new TaskRunner(this, 5, info));
        }).start();
    }
}
