// Stands for firebase-encoders-proto's AtProtobuf.ProtobufImpl: the protobuf tag of one field descriptor.
package app.util;

public final class IntValueRef {
    public final int tag;

    public IntValueRef(int tag) { this.tag = tag; }
}
