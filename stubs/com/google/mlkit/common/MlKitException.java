// Stand-in for com.google.mlkit.common.MlKitException (a failed ML Kit call).
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INVALID_ARGUMENT = 3;
    public static final int UNAVAILABLE = 14;

    public MlKitException(String message, int errorCode) {
        super(message);
    }
}
