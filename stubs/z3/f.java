// Stands for firebase-encoders-proto's ProtobufDataEncoderContext: add(field, String, skipDefault) = b, add(field, int, skipDefault) = c.
package z3;

import java.io.IOException;

public interface f extends j4.e_2 {
    void b(j4.c field, String value, boolean inline) throws IOException;

    void c(j4.c field, int value, boolean inline) throws IOException;
}
