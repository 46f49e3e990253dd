// Stands for the Thread that kotlin.concurrent.ThreadsKt.thread { } builds around a Function0.
// Kept only for the licence file app/ui/LicenseAction, which is left as it is; the rest of the app
// calls ThreadsKt.thread.
package h5;

import kotlin.jvm.functions.Function0;

public final class a_2 extends Thread {
    private final Function0 block;

    public a_2(Function0 block) { this.block = block; }

    @Override public void run() { block.invoke(); }
}
