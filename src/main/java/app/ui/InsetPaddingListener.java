/*
 * Sets a view's padding from fixed base values plus, when enabled, the top and bottom system
 * insets; left and right padding never include insets.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class InsetPaddingListener implements androidx.core.view.OnApplyWindowInsetsListener {
    public final boolean applyBottomInset;
    public final boolean applyTopInset;
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;

    /**
     * Parameter order is left, top, top flag, right, bottom, bottom flag.
     */
    public InsetPaddingListener(int i, int i2, boolean z, int i3, int i4, boolean z2) {
        this.paddingLeft = i;
        this.paddingTop = i2;
        this.applyTopInset = z;
        this.paddingRight = i3;
        this.paddingBottom = i4;
        this.applyBottomInset = z2;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        androidx.core.graphics.Insets insets = windowInsets.getInsets(135);
        Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
        // Example: a base top of 16 with a 24 pixel inset and the flag set gives top padding 40;
        // with the flag clear it stays 16.
        int i = this.applyTopInset ? insets.top : 0;
        int i2 = this.paddingTop;
        view.setPadding(this.paddingLeft, i2 + i, this.paddingRight, this.paddingBottom + (this.applyBottomInset ? insets.bottom : 0));
        // The insets are returned unchanged rather than consumed.
        return windowInsets;
    }
}
