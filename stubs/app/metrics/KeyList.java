// Stands for Guava's ImmutableList as a map's key list (RegularImmutableMap.KeysOrValuesAsList): shares ImmutableListBase.
package app.metrics;

public abstract class KeyList extends ImmutableListBase {
}
