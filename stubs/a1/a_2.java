// Stands for androidx.core.util.Consumer.
package a1;

public interface a_2 {
    void accept(Object value);
}
