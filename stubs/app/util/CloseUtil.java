// Alias of kotlin.io.CloseableKt: shares app.util.Closeables.
package app.util;

public class CloseUtil extends app.util.Closeables {
}
