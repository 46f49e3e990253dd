// Stands for CameraX's Threads.checkMainThread.
package app.util;

public final class ThreadChecks {
    public static void checkMainThread() {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) throw new IllegalStateException("Not in application's main thread");
    }
}
