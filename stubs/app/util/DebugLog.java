// Stands for CameraX's Logger, handing on to android.util.Log.
package app.util;

import android.util.Log;

public final class DebugLog {
    public static boolean isLoggable(int level, String tag) { return Log.isLoggable(tag, level); }

    public static void log(String tag, String message) { Log.d(tag, message); }

    public static void d(String tag, String message) { Log.d(tag, message); }
}
