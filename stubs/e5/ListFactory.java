// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package e5;

public class ListFactory extends collections.CollectionUtils {
}
