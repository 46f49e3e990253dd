/*
 * Value type holding a text string with a rectangle given by integer left, top, right and bottom
 * edges. Equality compares all five fields, and hashCode combines them in that same order.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final /* data */ class TextBox {

    public final String text;

    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    /**
     * Nothing is checked: the edges are stored as given, with no requirement that left <= right or
     * top <= bottom.
     */
    public TextBox(String text, int left, int top, int right, int bottom) {
        this.text = text;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextBox)) {
            return false;
        }
        TextBox textBox = (TextBox) obj;
        if (!Intrinsics.areEqual(this.text, textBox.text)) {
            return false;
        }
        if (this.left != textBox.left) {
            return false;
        }
        if (this.top != textBox.top) {
            return false;
        }
        if (this.right != textBox.right) {
            return false;
        }
        return this.bottom == textBox.bottom;
    }

    @Override
    public final int hashCode() {
        // The hash starts from text.hashCode(), then for each of left, top, right and bottom it
        // multiplies the running value by 31 and adds the edge. For example, a text hash of 1 with
        // all edges 0 gives 31^4 = 923521.
        return Integer.hashCode(this.bottom) + ((Integer.hashCode(this.right) + ((Integer.hashCode(this.top) + ((Integer.hashCode(this.left) + (this.text.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The printed form starts with "Item(" and lists the fields in declaration order.
        return "Item(text=" + this.text + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
