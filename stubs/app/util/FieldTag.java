// Stands for firebase-encoders-proto's AtProtobuf.ProtobufImpl: the protobuf tag of one field descriptor.
package app.util;

public final class FieldTag {
    public final int tag;

    public FieldTag(int tag) { this.tag = tag; }
}
