/*
 * A lazy list view whose iterator maps elements of a backing list through a mapper, either a
 * Transformer or an i7. Size, emptiness and range removal go straight to the backing list, so
 * removals change that list.
 */
package app.util;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.i7;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.r7;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformingList extends AbstractSequentialList implements Serializable {
  public final List list;
  /**
   * Holds the mapper object, whose type is given by kind.
   */
  public final Object mapper; // Transformer or i7
  /**
   * Picks the iterator type in listIterator; the other methods act the same for both kinds.
   */
  public final int kind; // 0 = Transformer, 1 = i7

  public TransformingList(List list, Transformer transformer) {
    super();
    this.kind = 0;
    // Throws NullPointerException at construction if list is null, rather than on first use.
    list.getClass();
    this.list = list;
    this.mapper = transformer;
  }

  public TransformingList(List list, i7 converter) {
    super();
    this.kind = 1;
    list.getClass();
    this.list = list;
    this.mapper = converter;
  }

  @Override
  public int size() {
    switch (kind) {
      case 0:
        return list.size();
      default:
        return list.size();
    }
  }

  @Override
  public ListIterator listIterator(int index) {
    switch (kind) {
      case 0:
        return new WrappingListIterator(this, list.listIterator(index), 1);
      default:
        return new r7(this, list.listIterator(index), 1);
    }
  }

  @Override
  public void removeRange(int start, int end) {
    switch (kind) {
      case 0:
        list.subList(start, end).clear();
        break;
      default:
        list.subList(start, end).clear();
        break;
    }
  }

  @Override
  public boolean isEmpty() {
    switch (kind) {
      case 0:
        return list.isEmpty();
      default:
        return list.isEmpty();
    }
  }
}
