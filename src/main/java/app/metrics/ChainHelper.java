/*
 * Static helpers that copy a HashMap into an unmodifiable view that is then dropped, and either
 * return a new ChainLink holding the given code or return nothing.
 */
package app.metrics;

import java.util.Collections;
import java.util.HashMap;

public abstract class ChainHelper {

  public static ChainLink wrap(final HashMap previousVarName, final int code) {
    // The unmodifiable copy is built and then discarded.
    Collections.unmodifiableMap(new HashMap<>(previousVarName));
    return new ChainLink(code);
  }

  public static void register(final HashMap table) {
    Collections.unmodifiableMap(new HashMap<>(table));
  }

  /**
   * The cast makes this call bind to the HashMap overload, so it does not recurse; an argument
   * that is not a HashMap fails with ClassCastException.
   */
  public static ChainLink wrap(final Object map, final int code) { return wrap((HashMap) map, code); }

  public static void wrap(final HashMap table) { register(table); }

  public static void register(final Object table) { register((HashMap) table); }
}
