// Stand-in for androidx.activity.OnBackPressedDispatcherOwner (as a type only; no back-press dispatcher here).
package androidx.activity;

public interface OnBackPressedDispatcherOwner {
}
