/*
 * Holds a fixed key and a WrappedCollection value as a map entry. Both fields are final and
 * setValue throws UnsupportedOperationException, so the entry cannot be changed through Map.Entry.
 */
package app.util;

import java.io.Serializable;

public final class ImmutableEntry extends BaseEntry implements Serializable {

    public final Object key;

    public final WrappedCollection value;

    public ImmutableEntry(Object key, WrappedCollection value) {
        super(0);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }
}
