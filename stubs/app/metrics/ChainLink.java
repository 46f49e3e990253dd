// Stands for firebase-encoders-proto's AtProtobuf.ProtobufImpl: the protobuf tag of one field descriptor.
package app.metrics;

public final class ChainLink {
    public final int tag;

    public ChainLink(int tag) { this.tag = tag; }
}
