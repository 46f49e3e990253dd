// Stands for firebase-encoders' ObjectEncoder (encode = fail).
package j4;

public interface ErrorSink {
    void fail(Object value, Object context);
}
