// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package collections;

public class ListFactory extends collections.CollectionUtils {
}
