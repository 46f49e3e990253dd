// Stand-in for com.google.android.gms.auth.api.identity.AuthorizationRequest (the scopes asked for and the account to authorize).
package com.google.android.gms.auth.api.identity;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public class AuthorizationRequest {
    private final List<Scope> scopes;
    private final Account account;

    AuthorizationRequest(List<Scope> scopes, Account account) {
        this.scopes = scopes;
        this.account = account;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Scope> getRequestedScopes() {
        return scopes;
    }

    public Account getAccount() {
        return account;
    }

    public static final class Builder {
        private List<Scope> scopes;
        private Account account;

        public Builder setRequestedScopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(scopes, account);
        }
    }
}
