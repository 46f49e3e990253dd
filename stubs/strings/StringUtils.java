// Alias of kotlin.text.StringsKt: shares text.StringUtils.
package strings;

public class StringUtils extends text.StringUtils {
}
