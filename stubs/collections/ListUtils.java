// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package collections;

public class ListUtils extends collections.CollectionUtils {
}
