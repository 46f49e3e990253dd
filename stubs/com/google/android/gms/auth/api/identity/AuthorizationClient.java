// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationClient: Google Play services are absent here, so authorization is refused as by a device without them, unless a stand-in account is signed in (signedInAccount, or -Dgms.account=<e-mail>).
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AuthorizationClient {
    /** CommonStatusCodes.API_NOT_CONNECTED */
    private static final int API_NOT_CONNECTED = 17;

    /** The stand-in's signed-in Google account (e-mail); null = none, so every request is refused. */
    public static volatile String signedInAccount = System.getProperty("gms.account");

    AuthorizationClient() {
    }

    /** Grants the request when it is for the signed-in stand-in account (or names none); the token is "stand-in:<e-mail>". */
    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        String account = signedInAccount;
        if (account == null || (request.getAccount() != null && !account.equals(request.getAccount().name))) {
            return Tasks.forException(new ApiException(API_NOT_CONNECTED, "Google Play services are not available"));
        }
        return Tasks.forResult(new AuthorizationResult("stand-in:" + account, new GoogleSignInAccount(account)));
    }

    public AuthorizationResult getAuthorizationResultFromIntent(Intent data) throws ApiException {
        throw new ApiException(API_NOT_CONNECTED, "Google Play services are not available");
    }
}
