// Stands for kotlin.Result.Failure, the value of a failed Result (field exception).
package d5;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) { this.exception = exception; }
}
