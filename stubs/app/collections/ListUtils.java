// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package app.collections;

public class ListUtils extends collections.CollectionUtils {
}
