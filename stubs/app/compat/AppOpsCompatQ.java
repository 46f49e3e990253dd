// Stands for androidx.core's AppOpsManagerCompat (API 29 part), handing on to AppOpsManager.
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsCompatQ {
    public static AppOpsManager appOpsManager(Context context) { return context.getSystemService(AppOpsManager.class); }

    public static int checkOp(AppOpsManager manager, String op, int uid, String packageName) { return manager.checkOpNoThrow(op, uid, packageName); }

    public static String opPackageName(Context context) { return context.getOpPackageName(); }
}
