/*
 * Background WorkManager job that runs FieldListHelper.importFieldList against the application
 * context and then reports success; the worker keeps no state of its own.
 */
package com.bradetor.otoparkkolay;

import app.util.FieldListHelper;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

import kotlin.jvm.internal.Intrinsics;

public final class FieldRefreshWorker extends Worker {
    public FieldRefreshWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(workerParameters, "params");
    }

    @Override
    public final ListenableWorker.Result doWork() {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Uses the application context, not the constructor context; an exception thrown by the
        // import escapes doWork, so success is returned only after the call comes back.
        FieldListHelper.importFieldList(applicationContext);
        return ListenableWorker.Result.success();
    }
}
