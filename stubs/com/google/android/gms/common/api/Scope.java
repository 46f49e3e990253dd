// Stand-in for com.google.android.gms.common.api.Scope (an OAuth 2.0 scope URI).
package com.google.android.gms.common.api;

public final class Scope {
    public Scope(int versionCode, String scopeUri) {
        this(scopeUri);
    }

    public Scope(String scopeUri) {
    }
}
