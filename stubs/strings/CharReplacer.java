// Alias of kotlin.text.StringsKt: shares text.StringUtils.
package strings;

public class CharReplacer extends text.StringUtils {
}
