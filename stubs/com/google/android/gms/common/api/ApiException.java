// Stand-in for com.google.android.gms.common.api.ApiException (a failed Play services call).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
