package a0;

import kotlin.jvm.functions.Function2;

/**
 * The app's merged lambda class (R8 name) as the app uses it: kind 11 reports a finished printer
 * send to its callback as (true, no error), on the thread the Runnable is posted to.
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object captured;

    public g_2(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final void run() {
        if (this.kind != 11) {
            throw new IllegalStateException("g_2 kind " + this.kind);
        }
        ((Function2) this.captured).invoke(Boolean.TRUE, null);
    }
}
