// Stands for CameraX's CameraXExecutors (main = mainThreadExecutor).
package app.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class Threading {
    public static Executor main() { return new Handler(Looper.getMainLooper())::post; }
}
