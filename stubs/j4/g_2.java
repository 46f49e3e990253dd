// Stands for firebase-encoders' ValueEncoderContext (add(String) = b, add(boolean) = c).
package j4;

import java.io.IOException;

public interface g_2 {
    g_2 b(String value) throws IOException;

    g_2 c(boolean value) throws IOException;
}
