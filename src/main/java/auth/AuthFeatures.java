/*
 * Defines three shared feature constants, each an h3.d_2 built from a numeric id (1, 2 or 3) and a
 * lowercase key.
 */
package auth;

public abstract class AuthFeatures {

    public static final h3.d_2 ACCOUNT_CAPABILITY_API = new h3.d_2(1L, "account_capability_api");

    public static final h3.d_2 GOOGLE_AUTH_SERVICE_ACCOUNTS = new h3.d_2(2L, "google_auth_service_accounts");

    public static final h3.d_2 GOOGLE_AUTH_SERVICE_TOKEN = new h3.d_2(3L, "google_auth_service_token");
}
