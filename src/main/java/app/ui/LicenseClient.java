package app.ui;

import android.content.Context;

import app.util.LocalizedText;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Talks to the license server and keeps the last state it sent in the "lisans_sunucu" preferences.
 * The server address is the system property "license.server" (default: this machine, port 8787).
 * Error results are short codes that describeError turns into a message.
 */
public final class LicenseClient {

    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS).readTimeout(20L, TimeUnit.SECONDS).build();

    /** Asks the server for this device's state. Returns null when a state was received and stored, else an error code. */
    public static String checkLicense(Context ctx) {
        try {
            return postLicenseRequest(ctx, "/check", new JSONObject().put("d", LicenseManager.deviceFingerprint(ctx)));
        } catch (Exception e) {
            return "network";
        }
    }

    /**
     * POSTs body as JSON to the server path. A 2xx answer carries the state
     * (status, firstSeen, trialEnd, now, exp, keyMask), which is stored together with the check time.
     * Returns null then; otherwise the server's "error" code, "http_&lt;code&gt;" or "network".
     */
    public static String postLicenseRequest(Context ctx, String path, JSONObject body) {
        String url = System.getProperty("license.server", "http://127.0.0.1:8787") + path;
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8"))).build();
        try (Response response = httpClient.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            if (!response.isSuccessful()) {
                return json.optString("error", "http_" + response.code());
            }
            if (parse(text) == null) {
                return "bad_response";
            }
            ctx.getSharedPreferences("lisans_sunucu", 0).edit().putString("durum", text)
                    .putLong("son_kontrol", System.currentTimeMillis()).apply();
            return null;
        } catch (Exception e) {
            return "network";
        }
    }

    /** The last state the server sent, or null when none is stored (or it can't be read). */
    public static LicenseState loadStoredLicense(Context ctx) {
        return parse(ctx.getSharedPreferences("lisans_sunucu", 0).getString("durum", null));
    }

    private static LicenseState parse(String text) {
        try {
            JSONObject o = new JSONObject(text);
            return new LicenseState(o.getLong("firstSeen"), o.getLong("trialEnd"), o.getLong("now"), o.getLong("exp"),
                    o.getString("status"), o.isNull("keyMask") ? null : o.getString("keyMask"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String describeError(String code) {
        switch (code) {
            case "network":
                return LocalizedText.pick("Lisans sunucusuna ulaşılamadı. İnternet bağlantınızı kontrol edin.",
                        "Could not reach the license server. Check your internet connection.");
            case "invalid_key":
                return LocalizedText.pick("Geçersiz lisans anahtarı.", "Invalid license key.");
            case "key_bound":
                return LocalizedText.pick("Bu anahtar başka bir cihaza bağlı.", "This key is bound to another device.");
            case "refused":
                return LocalizedText.pick("Lisans sunucusu isteği reddetti.", "The license server refused the request.");
            default:
                return LocalizedText.pick("Lisans doğrulanamadı (", "License could not be verified (") + code + ")";
        }
    }
}
