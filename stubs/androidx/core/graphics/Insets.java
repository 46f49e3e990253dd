// Stand-in for androidx.core.graphics.Insets.
package androidx.core.graphics;

public final class Insets {
    public final int top;
    public final int bottom;

    private Insets(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public static Insets of(int left, int top, int right, int bottom) {
        return new Insets(top, bottom);
    }
}
