// Alias of kotlin.jvm.functions.Function1: shares functions.Function1.
package app.functions;

public interface Function1 extends functions.Function1 {
}
