/*
 * Decides whether licensed actions may run, from a cached license state that holds a status
 * string, an expiry time and a trial end. Every status check reads time through trialClock, which
 * stores the largest time it has seen. requireLicense turns any status other than LICENSED or
 * TRIAL into a message dialog and a false result. deviceFingerprint hashes a prefixed Android ID
 * with SHA-256 and passes the hex text through helper calls to build an OYK- prefixed code.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.util.LocalizedText;

import r5.g_2;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LicenseManager {

    /**
     * Shared instance; the static requireLicense reads status through it.
     */
    public static final LicenseManager INSTANCE = new LicenseManager();
    /**
     * Looked up with the context on every check; a null result means no state is known, which
     * reads as OFFLINE or zero trial days.
     */
    public static final FormatterFunction cache = new FormatterFunction(17);
    public static final AtomicBoolean checkRunning = new AtomicBoolean(false);

    // Returns the current time, never earlier than the last recorded one, so turning the clock back does not help.
    public final synchronized long trialClock(Context ctx) {
        // The method is synchronized, so concurrent callers read and write "last" one at a time.
        SharedPreferences prefs = ctx.getSharedPreferences("trial", 0);
        long now = Math.max(System.currentTimeMillis(), prefs.getLong("last", 0L));
        prefs.edit().putLong("last", now).apply();
        return now;
    }

    public final int getRemainingTrialDays(Context ctx) {
        LicenseState ls = (LicenseState) cache.h(ctx);
        if (ls != null) {
            long remaining = ls.trialEnd - trialClock(ctx);
            if (remaining > 0L) {
                // Rounds partial days up: 1 ms left gives 1, exactly 86400000 ms gives 1, and
                // 86400001 ms gives 2.
                return (int) ((remaining + 86399999L) / 86400000L);
            }
        }
        return 0;
    }

    public final LicenseStatus getCurrentStatus(Activity ctx) {
        g_2.e(ctx, "ctx");
        LicenseState ls = (LicenseState) cache.h(ctx);
        if (ls == null) {
            return LicenseStatus.OFFLINE;
        }
        long now = trialClock(ctx);
        // Past exp the cached state counts as unverified, even when it says licensed, so OFFLINE
        // takes priority over every status string.
        if (now > ls.exp) {
            return LicenseStatus.OFFLINE;
        }
        String str = ls.status;
        if (str.equals("licensed")) {
            return LicenseStatus.LICENSED;
        }
        // A trial at or after trialEnd, or any unrecognized status string, falls through to
        // EXPIRED.
        if (str.equals("trial") && now < ls.trialEnd) {
            return LicenseStatus.TRIAL;
        }
        return LicenseStatus.EXPIRED;
    }

    public static boolean requireLicense(Activity activity, int flags) {
        // Setting bit 2 in flags clears allowFinish, which is handed to the dialog's
        // ActivityFinishTask.
        boolean allowFinish = (flags & 2) == 0;
        g_2.e(activity, "act");
        LicenseStatus status = INSTANCE.getCurrentStatus(activity);
        if (status == LicenseStatus.LICENSED || status == LicenseStatus.TRIAL) {
            return true;
        }
        // No dialog is shown for an activity that is closing, but the result is still false.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        String title = LocalizedText.pick("Lisans Gerekli", "License Required");
        String reason;
        // Status is read a second time here; only EXPIRED and OFFLINE get a reason, and any other
        // result leaves the reason empty.
        switch (INSTANCE.getCurrentStatus(activity)) {
            case EXPIRED:
                reason = LocalizedText.pick("Deneme süresi doldu. İşlem yapmaya devam etmek için lisans alın.",
                        "The trial has ended. Get a license to continue.");
                break;
            case OFFLINE:
                reason = LocalizedText.pick("Lisans durumu doğrulanamadı. İnternete bağlanıp tekrar deneyin.",
                        "License status could not be verified. Connect to the internet and try again.");
                break;
            default:
                reason = "";
                break;
        }
        String message = reason + "\n\n" + LocalizedText.pick(
                "Yeni araç girişi, abone ve gider kaydı için lisans gerekir. Çıkış yapma, tahsilat, raporlar ve mevcut kayıtlarınız çalışmaya devam eder.",
                "A license is needed for new vehicle entries, subscribers and expenses. Check-out, payments, reports and your existing records keep working.");
        ParkingUtils.showMessageDialogDefault(activity, title, message,
                LocalizedText.pick("Lisans Ekranı", "License Screen"), false,
                new ActivityFinishTask(activity, allowFinish),
                new androidx.activity.ActivityActionRunner(6, activity), 16);
        // False is returned right after the dialog is shown, so the caller must stop; anything
        // that follows comes from the dialog's actions.
        return false;
    }

    public static String deviceFingerprint(Context ctx) {
        try {
            g_2.e(ctx, "ctx");
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), "android_id");
            // When there is no Android ID, a fixed text is used instead, so every such device gets
            // the same fingerprint.
            if (androidId == null) {
                androidId = "unknown";
            }
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = ("otoparkkolay:" + androidId).getBytes(y5.a_2.a);
            g_2.d(bytes, "getBytes(...)");
            byte[] hashBytes = messageDigest.digest(bytes);
            g_2.d(hashBytes, "digest(...)");
            StringBuilder sb = new StringBuilder();
            sb.append((CharSequence) "");
            int i = 0;
            // Each digest byte becomes two uppercase hex digits, so the 32-byte SHA-256 result
            // gives 64 characters; the empty appends add no separators.
            for (byte b : hashBytes) {
                i++;
                if (i > 1) {
                    sb.append((CharSequence) "");
                }
                Object[] copyOf = new Object[1];
                Object valueOf = b;
                copyOf[0] = valueOf;
                sb.append((CharSequence) String.format("%02X", Arrays.copyOf(copyOf, 1)));
            }
            sb.append((CharSequence) "");

            return o.s_2.c("OYK-", e5.j_2.r(y5.h_2.n(4, y5.h_2.I(12, sb.toString())), "-", null, 62));
        } catch (Throwable thrown) {
            // Any failure here, including a missing SHA-256 algorithm, is rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
