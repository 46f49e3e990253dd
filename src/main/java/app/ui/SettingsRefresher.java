/*
 * Runs FieldListHelper.importFieldList on the thread that executes this Runnable, then posts the
 * returned message to the UI thread inside a ToastRecreateTask. Both modes do the same import and
 * differ only in the task's mode: mode 0 passes 1, and any other mode passes 0.
 */
package app.ui;

import app.util.FieldListHelper;

import com.bradetor.otoparkkolay.SettingsActivity;

public final class SettingsRefresher implements Runnable {
    public final SettingsActivity activity;
    public final int mode;
    public SettingsRefresher(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        int mode = this.mode;
        SettingsActivity activity = this.activity;
        switch (mode) {
            case 0: importAndNotify(activity); break;
            default: run(activity); break;
        }
    }
    public static void run(SettingsActivity activity) {
        // The import finishes before anything is posted, so the UI task always sees its final
        // message.
        String msg = FieldListHelper.importFieldList(activity);
        ToastRecreateTask task = new ToastRecreateTask(activity, msg, 0);
        activity.runOnUiThread(task);
    }
    public static void importAndNotify(SettingsActivity activity) {
        String msg = FieldListHelper.importFieldList(activity);
        ToastRecreateTask task = new ToastRecreateTask(activity, msg, 1);
        activity.runOnUiThread(task);
    }
}
