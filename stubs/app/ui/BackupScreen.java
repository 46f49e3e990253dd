// Stands for camera2's TorchControl, which R8 merged into the app's backup screen class (activity: camera control,
// contentHolder: torch state, backupRunning: has a flash unit, accountLookupStarted: active, accountLookupFailed: torch on, restoreLauncher: completer).
package app.ui;

public final class BackupScreen {
    public Object activity;
    public Object contentHolder = new androidx.lifecycle.a0_2();
    public boolean backupRunning;
    public boolean accountLookupStarted;
    public boolean accountLookupFailed;
    public Object restoreLauncher;

    public static void setLiveValue2(androidx.lifecycle.a0_2 live, int value) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) live.setValue(value); else live.postValue(value);
    }
}
