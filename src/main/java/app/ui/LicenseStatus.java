/*
 * The four results getCurrentStatus can return, from a full license to an unverifiable state.
 */
package app.ui;

public enum LicenseStatus {
    LICENSED,
    TRIAL,
    EXPIRED,
    OFFLINE
}
