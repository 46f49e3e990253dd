// Stands for firebase-encoders' ObjectEncoder (encode = a).
package j4;

import java.io.IOException;

public interface d_2 {
    void a(Object value, Object context) throws IOException;
}
