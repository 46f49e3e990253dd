/*
 * Joins the string forms of a list's items with newline separators and no trailing newline. An
 * empty list yields an empty string, and a null item throws NullPointerException.
 */
package app.util;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Objects;

public abstract class ListJoiner {

    public static String join(AbstractList list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        try {
            if (it.hasNext()) {
                Object first = it.next();
                Objects.requireNonNull(first);
                ((Appendable) sb).append(first instanceof CharSequence ? (CharSequence) first : first.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append("\n");
                    Object item = it.next();
                    Objects.requireNonNull(item);
                    ((Appendable) sb).append(item instanceof CharSequence ? (CharSequence) item : item.toString());
                }
            }
            return sb.toString();
        } catch (IOException e) {
            // StringBuilder does not throw IOException, so this only satisfies the Appendable
            // signature.
            throw new AssertionError(e);
        }
    }
}
