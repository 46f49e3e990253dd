/*
 * Gives UserRecoverableAuthException a concrete subtype whose only constructor passes the message
 * to the parent.
 */
package auth;

import com.google.android.gms.auth.UserRecoverableAuthException;

public final class RecoverableAuthException extends UserRecoverableAuthException {
    public RecoverableAuthException(String str) {
        super(str);
    }
}
