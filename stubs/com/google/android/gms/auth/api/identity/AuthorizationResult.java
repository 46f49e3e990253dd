// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationResult (access token and the account it was granted for).
package com.google.android.gms.auth.api.identity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class AuthorizationResult {
    private final String accessToken;
    private final GoogleSignInAccount account;

    public AuthorizationResult(String accessToken, GoogleSignInAccount account) {
        this.accessToken = accessToken;
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public GoogleSignInAccount toGoogleSignInAccount() {
        return account;
    }
}
