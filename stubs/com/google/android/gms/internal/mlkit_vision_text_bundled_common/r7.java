// Alias of Guava's TransformedListIterator as shaded into ML Kit: shares app.util.WrappingListIterator.
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

import app.util.WrappingListIterator;
import java.util.List;
import java.util.ListIterator;

public final class r7 extends WrappingListIterator {
    public r7(List view, ListIterator it, int kind) { super(view, it, kind); }
}
