package app.metrics;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;

/** A read-only {@link Collection}. */
public abstract class FixedArrayCollection extends AbstractCollection implements Serializable {

  public FixedArrayCollection() {}

  @Override
  public final Object[] toArray(Object[] a) {
    // Null check.
    a.getClass();
    int size = size();
    // When a is too small, a new array of a's component type is returned and a is left unchanged.
    if (a.length < size) {
      // Make a new array of a's runtime type, but my contents:
      Object[] backingArray = getBackingArray();
      if (backingArray != null) {
        // Start is inclusive and end exclusive; a.getClass() keeps the result's array type.
        return Arrays.copyOfRange(backingArray, getStartIndex(), getEndIndex(), a.getClass());
      }
      a = (Object[]) Array.newInstance(a.getClass().getComponentType(), size);
    } else if (a.length > size) {
      // A null marks the end of the elements when a has spare room.
      a[size] = null;
    }
    // Subclasses must write indexes 0 to size-1.
    copyIntoArray(a);
    return a;
  }

  /** Copies this collection's elements into {@code array}. */
  public abstract int copyIntoArray(Object[] array);

  /**
   * Backing array for this collection.
   *
   * <p>This implementation always returns {@code null}.
   */
  public Object[] getBackingArray() {
    // A subclass returning non-null must also override getStartIndex and getEndIndex, which
    // otherwise throw.
    return null;
  }

  /** Returns the starting index in the array this instance is backed by. */
  public int getStartIndex() {
    throw new UnsupportedOperationException();
  }

  /** Returns the ending index in the array this instance is backed by. */
  public int getEndIndex() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean add(Object e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean removeAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object[] toArray() {
    // For size 0 the shared EMPTY_ARRAY itself is returned; otherwise a new array is built.
    return toArray(EMPTY_ARRAY);
  }

  public static final Object[] EMPTY_ARRAY = new Object[0];
}
