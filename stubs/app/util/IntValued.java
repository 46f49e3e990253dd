// Stands for protobuf's Internal.EnumLite as ML Kit's log enums use it (getValue = getNumber).
package app.util;

public interface IntValued {
    int getValue();
}
