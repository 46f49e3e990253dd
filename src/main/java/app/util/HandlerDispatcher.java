/*
 * Fans each event out to a list of handlers, which starts with a single EventHandler built from
 * the context and logging options.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

public final class HandlerDispatcher implements Dispatchable {
    public final ArrayList handlers = new ArrayList<>();

    public HandlerDispatcher(Context context, MlKitLoggingOptions options) {
        Objects.requireNonNull(options);
        this.handlers.add(new EventHandler(context, options));
    }

    @Override
    public final void dispatch(Event event) {
        ArrayList handlers = this.handlers;
        // The size is read once, so a handler added during dispatch is not called for this event;
        // handlers run in list order.
        int size = handlers.size();
        int i = 0;
        while (i < size) {
            Object handler = handlers.get(i);
            i++;
            ((Dispatchable) handler).dispatch(event);
        }
    }
}
