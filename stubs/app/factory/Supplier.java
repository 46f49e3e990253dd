// Stands for a Dagger factory (a Provider of a new object on each get).
package app.factory;

public interface Supplier extends app.provider.Provider {
}
