// Stand-in for com.google.android.gms.auth.UserRecoverableAuthException (an auth failure the user can resolve).
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends Exception {
    public UserRecoverableAuthException(String message) { super(message); }
}
