// Stands for the transport runtime's BackendRegistry.
package app.work;

public interface Registry {
}
