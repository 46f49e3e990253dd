/*
 * Stores a back-press dispatcher owner on a view as the tag under
 * R.id.view_tree_on_back_pressed_dispatcher_owner, where code reading that id from the view can
 * find it; a null view fails the parameter check.
 */
package app.util;

import android.view.View;

import com.bradetor.guvenlikkolay.mobil.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeUtils {
    public static final void setOnBackPressedDispatcherOwner(View $this$setOnBackPressedDispatcherOwner, androidx.activity.OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        Intrinsics.checkNotNullParameter($this$setOnBackPressedDispatcherOwner, "<this>");
        $this$setOnBackPressedDispatcherOwner.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }
}
