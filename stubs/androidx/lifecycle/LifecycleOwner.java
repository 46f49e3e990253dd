// Stand-in for androidx.lifecycle.LifecycleOwner, as the type CameraX binds to (the stand-in has no Lifecycle object).
package androidx.lifecycle;

public interface LifecycleOwner {
}
