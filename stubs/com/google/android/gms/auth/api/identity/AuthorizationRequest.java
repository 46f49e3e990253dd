// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationRequest (the account to authorize).
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public class AuthorizationRequest {
    private final Account account;

    AuthorizationRequest(Account account) {
        this.account = account;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Account getAccount() {
        return account;
    }

    public static final class Builder {
        private Account account;

        /**
         * Drops the scopes; the real builder keeps them and rejects a null or empty list.
         */
        public Builder setRequestedScopes(List<Scope> scopes) {
            return this;
        }

        public Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(account);
        }
    }
}
