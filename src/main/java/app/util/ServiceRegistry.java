package app.util;

import java.util.Set;

import n4.Provider;

/**
 * Looks up instances and sets of instances by class through the providers
 * supplied by subclasses.
 */
public abstract class ServiceRegistry {
    /**
     * Returns null when no provider matches.
     */
    public Object getService(Class clazz) {
        Provider provider = findProvider(clazz);

        if (provider == null) return null;

        return provider.get();
    }

    public abstract Provider findProvider(Class clazz);

    public Set getServiceSet(Class clazz) {
        Provider provider = findSetProvider(clazz);

        // findSetProvider must not return null, because no null check happens here.
        return (Set) provider.get();
    }

    public abstract Provider findSetProvider(Class clazz);
}
