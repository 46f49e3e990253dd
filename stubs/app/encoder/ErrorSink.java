// Stands for firebase-encoders' ObjectEncoder (encode = handle).
package app.encoder;

public interface ErrorSink {
    void handle(Object value, Object context);
}
