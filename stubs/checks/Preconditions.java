// Alias of kotlin.jvm.internal.Intrinsics: shares r5.g_2.
package checks;

public class Preconditions extends r5.g_2 {
}
