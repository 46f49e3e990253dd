package androidx.emoji2.text;

/**
 * The gate relay settings (app data class under its R8 name): a = open channel, b = close
 * channel (below 0 = none), c = hold time in ms, d = address, e = user, f = password.
 */
public final class q_2 {
    public final int a;
    public final int b;
    public final int c;
    public final String d;
    public final String e;
    public final String f;

    public q_2(String address, String user, String password, int openChannel, int closeChannel, int holdMs) {
        this.d = address;
        this.e = user;
        this.f = password;
        this.a = openChannel;
        this.b = closeChannel;
        this.c = holdMs;
    }
}
