// Stands for firebase-encoders' ObjectEncoder (encode = accept).
package sinks;

public interface ErrorSink {
    void accept(Object value, Object context);
}
