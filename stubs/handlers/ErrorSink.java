// Stands for firebase-encoders' ObjectEncoder (encode = accept).
package handlers;

public interface ErrorSink {
    void accept(Object value, Object context);
}
