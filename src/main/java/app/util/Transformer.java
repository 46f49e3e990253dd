/*
 * A single-method mapping from one object to another, used as the element mapper of a
 * TransformingList.
 */
package app.util;

public interface Transformer {
    Object transform(Object p0);
}
