package androidx.activity;

/** The answer of one gate relay request: the message to show, the relay's raw reply, and whether it went through. */
public final class RelayResult {
    public final String message;
    public final String reply;
    public final boolean ok;

    public RelayResult(String message, String reply, boolean ok) {
        this.message = message;
        this.reply = reply;
        this.ok = ok;
    }
}
