// R8 name of androidx.activity.result.ActivityResultLauncher (a = launch): holds the real launcher that e.k_2's registerForActivityResult forms give.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public final class c<I> extends ActivityResultLauncher<I> {
    private final ActivityResultLauncher<I> launcher;

    public c(ActivityResultLauncher<I> launcher) {
        this.launcher = launcher;
    }

    public void a(I input) {
        launcher.launch(input);
    }

    @Override
    public void launch(I input, ActivityOptionsCompat options) {
        launcher.launch(input, options);
    }

    @Override
    public void unregister() {
        launcher.unregister();
    }

    @Override
    public ActivityResultContract<I, ?> getContract() {
        return launcher.getContract();
    }
}
