// Stands for androidx.core's AppOpsManagerCompat (API 23 part), handing on to AppOpsManager.
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsCompat {
    public static String opForPermission(String permission) { return AppOpsManager.permissionToOp(permission); }

    public static int noteOp(AppOpsManager manager, String op, String packageName) { return manager.noteProxyOpNoThrow(op, packageName); }

    public static <T> T getService(Context context, Class<T> type) { return context.getSystemService(type); }
}
