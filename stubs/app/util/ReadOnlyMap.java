// Alias of Guava's ImmutableMap: shares LookupMap.
package app.util;

public abstract class ReadOnlyMap extends LookupMap {
}
