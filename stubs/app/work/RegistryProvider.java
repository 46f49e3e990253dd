// Stands for the Dagger provider of the transport backend registry.
package app.work;

public interface RegistryProvider extends app.provider.Provider {
}
