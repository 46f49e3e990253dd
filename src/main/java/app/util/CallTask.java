/*
 * Wraps a source object and a mode so it can run as a Callable; call() invokes source.a() and
 * returns its result whatever the mode value.
 */
package app.util;

import java.util.concurrent.Callable;

public final class CallTask implements Callable {
    public final int mode;
    public final s4.i_2 source;

    public CallTask(s4.i_2 task, int i) {
        this.mode = i;
        this.source = task;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return this.source.a();
            case 1:
                return this.source.a();
            default:
                return this.source.a();
        }
    }
}
