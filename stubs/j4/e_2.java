// Stands for firebase-encoders' ObjectEncoderContext (add(FieldDescriptor, Object) = d).
package j4;

import java.io.IOException;

public interface e_2 {
    e_2 d(c field, Object value) throws IOException;
}
