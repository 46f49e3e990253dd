/*
 * Abstract callback that hands back either a failure through onError or a Result through onResult.
 */
package app.util;

import model.Result;

public abstract class ResultCallback {
    public abstract void onError(Throwable th);

    public abstract void onResult(Result result);
}
