// Stands for the transport runtime's event store (the codec of stored events).
package app.codec;

public interface Codec {
}
