/*
 * Snapshot of the listeners, pending and extra fields of a HandlerRegistry, each cast to its type;
 * a value of another type throws ClassCastException here.
 */
package app.util;

public final class ParsedResult {

    public final FieldEvent fieldEvent;
    public final Integer number;
    public final ExtraInfo extra;

    public ParsedResult(HandlerRegistry handlerRegistry) {
        this.fieldEvent = (FieldEvent) handlerRegistry.listeners;
        this.number = (Integer) handlerRegistry.pending;
        this.extra = (ExtraInfo) handlerRegistry.extra;
    }
}
