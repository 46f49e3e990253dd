// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package app.collections;

public class ListFactory extends collections.CollectionUtils {
}
