// R8 name of androidx.activity.result.ActivityResultLauncher (a = launch), the type registerForActivityResult returns here.
package androidx.activity.result;

public abstract class c<I> extends ActivityResultLauncher<I> {
    public final void a(I input) {
        launch(input);
    }
}
