/*
 * Sends log events through a transport taken from the s2.i_2 factory for destination q2.a_2.e. The
 * transport is held by an h4.o_2 built on TransportProvider type 1 and is fetched again on each
 * send. The event's priority sets the delivery priority.
 */
package app.util;

import android.content.Context;

public final class DataTransportLogger implements EventLogger {

    public final MlKitLoggingOptions transformer;
    public final h4.o_2 protoTransport;

    public DataTransportLogger(Context context, MlKitLoggingOptions mlKitLoggingOptions) {
        this.transformer = mlKitLoggingOptions;
        q2.a_2 destination = q2.a_2.e;
        // Runs with the context before s2.i_2.a() is asked for the factory.
        s2.i_2.b(context);
        k2.r_2 factory = s2.i_2.a().c(destination);
        if (q2.a_2.d.contains(new p2.b_2("json"))) {
            new h4.o_2(new TransportProvider(0, factory));
        }
        this.protoTransport = new h4.o_2(new TransportProvider(1, factory));
    }

    @Override
    public final void send(LogEvent event) {
        // Throws NullPointerException if the options given to the constructor were null.
        this.transformer.getClass();
        s2.h_2 transport = (s2.h_2) this.protoTransport.get();
        // Priority 0 maps to VERY_LOW; any other value, negatives included, maps to DEFAULT.
        if (event.priority != 0) {
            transport.a(new p2.a_2(event.toByteArray(), p2.c.DEFAULT));
        } else {
            transport.a(new p2.a_2(event.toByteArray(), p2.c.VERY_LOW));
        }
    }
}
