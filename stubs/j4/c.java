// Stands for firebase-encoders' FieldDescriptor: a field name and its properties.
package j4;

import java.util.Map;

public final class c {
    public final String name;
    public final Map properties;

    public c(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
