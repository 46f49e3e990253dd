/*
 * Starts a background update check, limited to once per 15 seconds unless forced, and reads the
 * app's version name from the package manager.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.concurrent.ThreadsKt;

public abstract class SizeFormatter {

    public static final Lazy worker = LazyKt.lazy(new MaintenanceTask(5));

    /**
     * Volatile, so values written on other threads are seen by later calls.
     */
    public static volatile long lastRunMillis;
    public static volatile boolean disabled;

    public static void runThrottled(Activity activity, boolean showToast) {
        // Unforced runs are skipped while disabled or within 15 seconds of the previous one
        if (!showToast) {
            if (disabled) return;
            long now = System.currentTimeMillis();
            if (now - lastRunMillis < 15000L) return;
            // Only unforced runs record the time, so a forced run does not delay the next
            // automatic one.
            lastRunMillis = now;
        }

        UpdateCheckState state = new UpdateCheckState(activity, showToast);
        BackgroundTask task =
                new BackgroundTask(activity, 19, state);

        // Starts a non-daemon thread immediately; a priority of -1 leaves the default priority in
        // place.
        ThreadsKt.thread(true, false, null, null, -1, task);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String name = info.versionName;
            // A null versionName, or a failed package lookup, yields "" rather than null.
            return name != null ? name : "";
        } catch (Exception unused) {
            return "";
        }
    }
}
