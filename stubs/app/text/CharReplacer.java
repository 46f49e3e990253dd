// Alias of kotlin.text.StringsKt: shares text.StringUtils.
package app.text;

public class CharReplacer extends text.StringUtils {
}
