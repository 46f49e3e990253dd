/*
 * Dismisses whatever dialog the shared holder contains when run, then passes the stored int, boxed
 * as an Integer, to the callback.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ShowCallbackTask implements Function0 {
    public final Ref.ObjectRef holder;
    public final Function1 callback;
    public final int value;

    public ShowCallbackTask(Ref.ObjectRef dialogHolder, Function1 callback, int value) {
        this.holder = dialogHolder;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Reading the holder at run time, not in the constructor, lets the dialog be stored after
        // this task is created.
        AlertDialog dialog = (AlertDialog) this.holder.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.callback.invoke(Integer.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
