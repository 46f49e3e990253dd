package androidx.emoji2.text;

/** The gate relay settings: open channel, close channel (below 0 = none), hold time in ms, address, user, password. */
public final class RelayConfig {
    public final int openChannel;
    public final int closeChannel;
    public final int holdMs;
    public final String address;
    public final String user;
    public final String password;

    public RelayConfig(String address, String user, String password, int openChannel, int closeChannel, int holdMs) {
        this.address = address;
        this.user = user;
        this.password = password;
        this.openChannel = openChannel;
        this.closeChannel = closeChannel;
        this.holdMs = holdMs;
    }
}
