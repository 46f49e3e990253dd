// Stand-in for com.google.android.gms.auth.api.identity.Identity (entry to the authorization client).
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {
    }

    public static AuthorizationClient getAuthorizationClient(Context context) {
        return new AuthorizationClient();
    }
}
