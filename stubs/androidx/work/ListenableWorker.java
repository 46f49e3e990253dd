// Stand-in for androidx.work.ListenableWorker: the worker's context and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public static final class Result {
        private Result() {
        }

        public static Result success() {
            return new Result();
        }
    }
}
