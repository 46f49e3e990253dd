// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package app.collections;

public class Iterables extends collections.CollectionUtils {
}
