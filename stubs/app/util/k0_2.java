// Stands for firebase-encoders-proto's AtProtobuf.ProtobufImpl: the protobuf tag of one field descriptor.
package app.util;

public final class k0_2 {
    public final int tag;

    public k0_2(int tag) { this.tag = tag; }
}
