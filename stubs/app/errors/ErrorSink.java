// Stands for firebase-encoders' ObjectEncoder (encode = fail).
package app.errors;

public interface ErrorSink {
    void fail(Object value, Object context);
}
