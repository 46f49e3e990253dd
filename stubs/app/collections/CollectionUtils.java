// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package app.collections;

public class CollectionUtils extends collections.CollectionUtils {
}
