package app.util;

import android.view.View;

import com.bradetor.guvenlikkolay.mobil.R;

public abstract class ViewTreeUtils {
    public static final void setOnBackPressedDispatcherOwner(View $this$setOnBackPressedDispatcherOwner, androidx.activity.OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        r5.g_2.e($this$setOnBackPressedDispatcherOwner, "<this>");
        // Stores the owner as a view tag under this id. Passing null replaces any stored owner
        // with null.
        $this$setOnBackPressedDispatcherOwner.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }
}
