// Stands for Guava's AbstractMapBasedMultimap: the map from each key to its collection of values.
package app.util;

import java.util.Map;

public class WrappedMultimap {
    public final Map map;

    public WrappedMultimap(Map map) { this.map = map; }
}
