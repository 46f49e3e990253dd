// Stands for Guava's ListenableFuture (a: addListener).
package g4;

public interface a_2 extends java.util.concurrent.Future {
    void a(Runnable listener, java.util.concurrent.Executor executor);
}
