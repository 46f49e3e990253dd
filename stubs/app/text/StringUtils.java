// Alias of kotlin.text.StringsKt: shares text.StringUtils.
package app.text;

public class StringUtils extends text.StringUtils {
}
