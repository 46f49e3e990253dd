// Stands for a WorkManager operation's state callback.
package k2;

public interface l_2 {
    void c(Object state);
}
