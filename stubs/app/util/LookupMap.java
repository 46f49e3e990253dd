// Stands for Guava's ImmutableMap (as shaded into ML Kit); lookups come from java.util.AbstractMap.
package app.util;

import java.util.AbstractMap;

public abstract class LookupMap extends AbstractMap {
}
