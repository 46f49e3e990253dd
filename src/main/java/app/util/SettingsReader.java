/*
 * Reads app settings one key at a time: each method opens the private "ayarlar" preferences, reads
 * a single key and returns the stored value or a fixed default, and none of them writes. String
 * readers turn a null result into their own default, so callers never receive null. getParkAreas
 * also splits one stored string into a list. Some methods accept only a SettingsActivity, although
 * their bodies use nothing beyond Context.
 */
package app.util;

import android.content.Context;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/** Reads the individual settings keys stored in the "ayarlar" SharedPreferences. */
public abstract class SettingsReader {
    // Hourly charges
    public static long getAutoFirstHourKurus(Context ctx)         { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getLong("oto_ilk_saat_kurus", 10000L); }
    /**
     * Defaults to 6000 when the key is absent, like the first-hour value above it, which defaults
     * to 10000.
     */
    public static long getAutoSliceKurus(Context ctx)            { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getLong("oto_dilim_kurus", 6000L); }
    /**
     * Defaults to 60, used as minutes per slice by the key name only; nothing here links it to the
     * slice amount.
     */
    public static int getAutoSliceMinutes(Context ctx)          { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("oto_dilim_dk", 60); }
    /**
     * Defaults to 40000, four times the default first-hour value.
     */
    public static long getAutoDailyCapKurus(Context ctx)          { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getLong("oto_gunluk_tavan_kurus", 40000L); }
    /**
     * Defaults to 15 minutes; callers decide how it applies.
     */
    public static int getAutoFreeMinutes(Context ctx)           { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("oto_ucretsiz_dk", 15); }

    // Park areas: comma-separated list, trimmed, empty entries dropped
    public static ArrayList getParkAreas(Context ctx) {
        // An absent key yields "", which ends up as an empty list.
        String raw = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("park_alanlari", "");
        // Keeps split from ever receiving null.
        if (raw == null) raw = "";
        ArrayList<String> parts = new ArrayList<>();
        // Split on commas with no limit (0), case-sensitive, then trim each piece; " A, ,B," gives
        // "A", "", "B", "".
        for (String s : (Iterable<String>) StringsKt.split(raw, new char[]{','}, false, 0)) parts.add(StringsKt.trim(s).toString());
        ArrayList<String> out = new ArrayList<>();
        // Drops the empty pieces, so the example above becomes [A, B], and "" alone gives an empty
        // list.
        for (String s : parts) if (s.length() > 0) out.add(s);
        return out;
    }

    // Gate
    public static boolean isGateAuto(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("kapi_otomatik", true); }
    /**
     * Defaults to false, while the automatic flag above defaults to true.
     */
    public static boolean isGatePhoto(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("kapi_foto", false); }
    /**
     * Defaults to 0.
     */
    public static int getGateOpenChannel(Context ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("kapi_ac_kanal", 0); }
    /**
     * Defaults to -1, which differs from the open channel's default of 0.
     */
    public static int getGateCloseChannel(Context ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("kapi_kapat_kanal", -1); }
    /**
     * Defaults to 1000 when unset.
     */
    public static int getGateDurationMs(Context ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("kapi_sure_ms", 1000); }
    /**
     * Null and absent both give "".
     */
    public static String getGateAddress(Context ctx) { String v = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("kapi_adres", ""); return v == null ? "" : v; }
    /**
     * Falls back to "admin" on null as well as when absent.
     */
    public static String getGateUser(Context ctx) { String v = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("kapi_kullanici", "admin"); return v == null ? "admin" : v; }
    /**
     * Null and absent both give "".
     */
    public static String getGatePassword(Context ctx) { String v = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("kapi_sifre", ""); return v == null ? "" : v; }

    // Privacy / business / printer
    public static long getKvkkConsent(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getLong("kvkk_onay", 0L); }
    /**
     * Defaults to 365 days.
     */
    public static int getKvkkRetentionDays(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("kvkk_saklama_gun", 365); }
    /**
     * Defaults to false until stored.
     */
    public static boolean isReadingConsent(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("okuma_onayi", false); }
    /**
     * Null and absent both give "".
     */
    public static String getBusinessAddress(SettingsActivity ctx) { String v = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_adres", ""); return v == null ? "" : v; }
    public static String getPrinterAddress(SettingsActivity ctx) { String v = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("yazici_adres", ""); return v == null ? "" : v; }
    public static String getPrinterName(SettingsActivity ctx) { String v = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("yazici_ad", ""); return v == null ? "" : v; }

    /**
     * Defaults to false.
     */
    public static boolean isIndustrialAreas(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("sanayi_alanlari", false); }
    /**
     * Defaults to true.
     */
    public static boolean isLibraryReady(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("hazir_kutuphane", true); }
    public static boolean isSound(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("ses", true); }
    public static boolean isVibration(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("titresim", true); }
    /**
     * Defaults to 4 hours.
     */
    public static int getGuestLimitHours(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("misafir_sinir_saat", 4); }
    /**
     * Defaults to false.
     */
    public static boolean isScale(SettingsActivity ctx) { return ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getBoolean("kantar", false); }
}
