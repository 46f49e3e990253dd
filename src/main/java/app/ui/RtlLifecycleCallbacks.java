/*
 * Puts the window of each activity into right-to-left layout as soon as that activity is created;
 * the other six lifecycle callbacks do nothing. It only affects activities created after this
 * object is registered with the Application.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

public final class RtlLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity a, Bundle b) {
        // The direction is set on the decor view, so child views that inherit their layout
        // direction follow it.
        a.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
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
