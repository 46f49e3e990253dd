// Stands for Guava's Maps.KeySet over a map of collections (the multimap's key set).
package app.util;

import java.util.AbstractSet;

public abstract class CollectionMap extends AbstractSet {
}
