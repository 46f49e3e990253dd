/*
 * Immutable pair of a text and a boolean flag; the two constructors set the same fields and differ
 * only in parameter order.
 */
package app.ui;

public final class TextFlag {
    public final String text;
    public final boolean flag;

    public TextFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }

    public TextFlag(boolean flag, String text) {
        this.flag = flag;
        this.text = text;
    }
}
