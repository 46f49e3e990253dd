// Stands for firebase's com.google.firebase.inject.Provider.
package n4;

public interface Provider {
    Object get();
}
