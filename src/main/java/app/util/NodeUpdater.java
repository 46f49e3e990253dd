/*
 * Declares three abstract boolean compare-and-set operations on a p0.g_2 and two lazy-set
 * operations on a p0.f; subclasses supply all five.
 */
package app.util;

public abstract class NodeUpdater {
    public abstract boolean compareAndSetNext(p0.g_2 future, p0.f expectedValue, p0.f updateValue);

    public abstract boolean compareAndSetOwner(p0.g_2 future, p0.c expectedValue, p0.c updateValue);

    public abstract boolean compareAndSetValue(p0.g_2 future, Object expect, Object update);

    public abstract void lazySetNext(p0.f node, p0.f next);

    public abstract void lazySetThread(p0.f node, Thread thread);
}
