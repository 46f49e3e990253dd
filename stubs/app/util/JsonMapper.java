// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package app.util;

public class JsonMapper extends collections.CollectionUtils {
}
