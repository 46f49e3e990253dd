package androidx.activity;

/** The answer of one gate relay request (app data class under its R8 name): L message, M raw reply, K ok. */
public final class l_2 {
    public final String L;
    public final String M;
    public final boolean K;

    public l_2(String message, String reply, boolean ok) {
        this.L = message;
        this.M = reply;
        this.K = ok;
    }
}
