// Stands for firebase-encoders-proto's AtProtobuf.ProtobufImpl (the protobuf tag of one field descriptor); not data.AppDatabase.
package app.util;

public final class AppDatabase {
    public final int tag;

    public AppDatabase(int tag) { this.tag = tag; }
}
