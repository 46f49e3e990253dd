// Stands for firebase-encoders' ObjectEncoder (encode = accept).
package app.report;

public interface ErrorSink {
    void accept(Object value, Object context);
}
