/*
 * Adapts a Kotlin no-argument function to a click listener. Both modes ignore the clicked view and
 * invoke the same delegate once per click, so the mode value does not change behavior.
 */
package app.ui;

import android.view.View;


public final class ClickDelegate implements android.view.View.OnClickListener {
    public final kotlin.jvm.functions.Function0 delegate;
    public final int mode;
    public ClickDelegate(kotlin.jvm.functions.Function0 delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }
    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        kotlin.jvm.functions.Function0 delegate = this.delegate;
        switch (mode) {
            case 0: onClick(delegate, view); break;
            default: onClickDefault(delegate, view); break;
        }
    }
    public static void onClick(kotlin.jvm.functions.Function0 delegate, View ignored) {
        delegate.invoke();
    }
    public static void onClickDefault(kotlin.jvm.functions.Function0 delegate, View ignored) {
        delegate.invoke();
    }
}
