// Alias of kotlin.text.StringsKt: shares text.StringUtils.
package text;

public class CharReplacer extends text.StringUtils {
}
