// Stands for Guava's TransformedListIterator: the iterator of a TransformedList (kind 0) or TransformingList (kind 1), mapping each element through the view's mapper.
package app.util;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.i7;
import java.util.List;
import java.util.ListIterator;

public class WrappingListIterator implements ListIterator {
    public final List view;
    public final ListIterator it;
    public final int kind;

    public WrappingListIterator(List view, ListIterator it, int kind) {
        this.view = view;
        this.it = it;
        this.kind = kind;
    }

    private Object map(Object value) {
        Object mapper = kind == 0 ? ((TransformedList) view).delegate : ((TransformingList) view).mapper;
        return mapper instanceof Transformer ? ((Transformer) mapper).transform(value) : ((i7) mapper).f(value);
    }

    @Override public boolean hasNext() { return it.hasNext(); }
    @Override public Object next() { return map(it.next()); }
    @Override public boolean hasPrevious() { return it.hasPrevious(); }
    @Override public Object previous() { return map(it.previous()); }
    @Override public int nextIndex() { return it.nextIndex(); }
    @Override public int previousIndex() { return it.previousIndex(); }
    @Override public void remove() { it.remove(); }
    @Override public void set(Object value) { throw new UnsupportedOperationException(); }
    @Override public void add(Object value) { throw new UnsupportedOperationException(); }
}
