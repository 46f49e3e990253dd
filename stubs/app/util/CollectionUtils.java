// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package app.util;

public class CollectionUtils extends collections.CollectionUtils {
}
