package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Sets a right-to-left layout on each activity's decor view as the activity is created. The other
 * callbacks do nothing.
 */
public final class RtlLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity a, Bundle b) {
        // 1 = View.LAYOUT_DIRECTION_RTL
        a.getWindow().getDecorView().setLayoutDirection(1);
    }

    @Override
    public final void onActivityDestroyed(Activity a) {
    }

    @Override
    public final void onActivityPaused(Activity a) {
    }

    @Override
    public final void onActivityResumed(Activity a) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity a, Bundle b) {
    }

    @Override
    public final void onActivityStarted(Activity a) {
    }

    @Override
    public final void onActivityStopped(Activity a) {
    }
}
