// Stands for firebase-components' DependencyCycleException.
package h4;

public final class l_2 extends RuntimeException {
    public l_2(String message) { super(message); }
}
