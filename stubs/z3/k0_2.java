// Stands for ML Kit's outlined step that builds the last FieldDescriptor of an encoder from its property map (static b).
package z3;

import app.metrics.ChainHelper;
import java.util.HashMap;

public final class k0_2 {
    public static void b(HashMap properties) { ChainHelper.register(properties); }
}
