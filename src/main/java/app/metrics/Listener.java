/*
 * Single-method callback taking a ListenerEvent; ListenerGroup forwards each event to its
 * listeners through it.
 */
package app.metrics;

import model.ListenerEvent;

public interface Listener {
  void onEvent(ListenerEvent event);
}
