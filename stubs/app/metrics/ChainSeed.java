// Stands for firebase-encoders-proto's AtProtobuf.ProtobufImpl: the protobuf tag of one field descriptor.
package app.metrics;

public final class ChainSeed {
    public final int tag;

    public ChainSeed(int tag) { this.tag = tag; }
}
