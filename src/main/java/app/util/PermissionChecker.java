/*
 * Combines a runtime permission check with the matching app-op check for the current process. A
 * granted permission with no mapped op gives 0. When there is an op, its mode is read through
 * AppOpsCompatQ on API 29 and up for this package, and noted through AppOpsCompat otherwise. Only
 * MODE_ALLOWED keeps the result at 0.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import app.compat.AppOpsCompat;
import app.compat.AppOpsCompatQ;

import java.util.Objects;

public abstract class PermissionChecker {

    // Returns 0 when granted, -1 when the permission is denied, -2 when its app op is denied.
    public static int checkPermissionOp(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // checkPermission returns -1, which is PERMISSION_DENIED, when the permission is not held;
        // that case falls through to the final return of -1.
        if (context.checkPermission(str, myPid, myUid) != -1) {
            String op = AppOpsCompat.opForPermission(str);
            if (op != null) {
                // Without a package name, the first package registered for this uid is used
                // instead; if there are no packages, the result is -1.
                if (packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return -1;
                    }
                    packageName = packagesForUid[0];
                }
                int currentUid = android.os.Process.myUid();
                String currentPackage = context.getPackageName();
                int mode;
                if (currentUid == myUid && Objects.equals(currentPackage, packageName)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager manager = AppOpsCompatQ.appOpsManager(context);
                        mode = AppOpsCompatQ.checkOp(manager, op, Binder.getCallingUid(), packageName);
                        // On API 29 and up, the op must be allowed first for the calling uid and
                        // then for this uid with the op package name. The second check runs only
                        // when the first returns 0. For example, a held permission whose op mode
                        // is MODE_IGNORED returns -2.
                        if (mode == 0) {
                            mode = AppOpsCompatQ.checkOp(manager, op, myUid, AppOpsCompatQ.opPackageName(context));
                        }
                    } else {
                        mode = AppOpsCompat.noteOp(AppOpsCompat.getService(context, AppOpsManager.class), op, packageName);
                    }
                } else {
                    mode = AppOpsCompat.noteOp(AppOpsCompat.getService(context, AppOpsManager.class), op, packageName);
                }
                // Any mode other than MODE_ALLOWED is reported as -2.
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return -2;
                }
            }
            return 0;
        }
        return -1;
    }
}
