// Stands for Guava's AbstractMapEntry (equality and hash by key and value).
package app.util;

import java.util.Map;
import java.util.Objects;

public abstract class BaseEntry implements Map.Entry {
    public BaseEntry(int kind) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Map.Entry && Objects.equals(getKey(), ((Map.Entry) o).getKey())
                && Objects.equals(getValue(), ((Map.Entry) o).getValue());
    }

    @Override
    public int hashCode() { return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue()); }
}
