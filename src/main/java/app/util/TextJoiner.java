/*
 * Joins list elements into one string with a newline between neighbours, using each CharSequence
 * as is and toString() for any other object.
 */
package app.util;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;

public abstract class TextJoiner {
    /**
     * An empty list gives an empty string; ["a", 2] gives "a\n2". A null element stops the join,
     * since throw null raises NullPointerException.
     */
    public static String join(AbstractList abstractList) {
        Iterator iterator = abstractList.iterator();
        StringBuilder sb = new StringBuilder();
        try {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (next == null) {
                    throw null;
                }
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (iterator.hasNext()) {
                    ((Appendable) sb).append((CharSequence) "\n");
                    Object next2 = iterator.next();
                    if (next2 == null) {
                        throw null;
                    }
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
            return sb.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
