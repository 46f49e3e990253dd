// Alias of kotlin.jvm.functions.Function0: shares functions.Action0.
package app.functions;

public interface Action0 extends functions.Action0 {
}
