// Stands for the transport runtime's synchronization guard over the event store.
package app.cache;

public interface Cache {
}
