package app.metrics;

import android.content.Context;

import java.util.ArrayList;

import model.ListenerEvent;

/** A Listener that forwards events to zero or more other listener instances. */
public final class ListenerGroup implements Listener {

    public final ArrayList listeners = new ArrayList<>();

    public ListenerGroup(final Context c, final Settings s) {
        // Fails fast on null settings.
        s.getClass();
        // The group starts with exactly one ContextListener.
        this.listeners.add(new ContextListener(c, s));
    }

    @Override
    public void onEvent(final ListenerEvent event) {
        // Size is read once, so listeners added during dispatch miss this event.
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ((Listener) listeners.get(i)).onEvent(event);
        }
    }
}
