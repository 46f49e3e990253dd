/*
 * Holds the ErrorCode read from the builder's L field, cast once at construction.
 */
package app.util;

public final class EventWrapper {
    public final ErrorCode event;

    public EventWrapper(a0.i_2 builder) {
        this.event = (ErrorCode) builder.L;
    }
}
