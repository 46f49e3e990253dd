/*
 * Maps each class to an error sink in listeners and removes that class from pending. Both fields
 * must hold HashMaps before registerHandler runs, or the casts throw; it returns this so calls can
 * be chained.
 */
package app.util;

import app.encoder.ErrorSink;
import app.encoderconfig.HandlerConfig;
import java.util.HashMap;

public final class HandlerRegistry implements HandlerConfig {
    public static final PrinterPickListener SENTINEL = new PrinterPickListener(1);
    public Object extra;
    public Object listeners;
    public Object pending;

    @Override
    public HandlerConfig registerHandler(Class cls, ErrorSink errorSink) {
        ((HashMap) listeners).put(cls, errorSink);
        ((HashMap) pending).remove(cls);
        return this;
    }
}
