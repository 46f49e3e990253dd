// Stands for firebase-encoders' ObjectEncoder (encode = handle).
package app.sink;

public interface ErrorSink {
    void handle(Object value, Object context);
}
