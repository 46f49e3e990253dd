// Alias of kotlin.collections.CollectionsKt: shares collections.CollectionUtils.
package util;

public class JsonMapper extends collections.CollectionUtils {
}
