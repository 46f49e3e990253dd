// Stands for javax.inject.Provider (a Dagger provider).
package app.provider;

public interface Provider {
    Object get();
}
