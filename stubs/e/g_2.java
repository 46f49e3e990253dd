// R8 name of androidx.appcompat.app.AlertDialog.Builder (b = its AlertParams e.c): the setters the app calls fill b, and create() makes the real appcompat dialog under its R8 name e.h_2.
package e;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog.Builder {
    public final c b = new c();

    public g_2(Context context) {
        super(context);
    }

    @Override
    public g_2 setTitle(CharSequence title) {
        b.d = title;
        return this;
    }

    @Override
    public g_2 setMessage(CharSequence message) {
        b.f = message;
        return this;
    }

    @Override
    public g_2 setView(View view) {
        b.r = view;
        return this;
    }

    @Override
    public g_2 setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        b.o = items;
        b.q = listener;
        return this;
    }

    @Override
    public g_2 setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        b.positiveText = text;
        b.positiveListener = listener;
        return this;
    }

    @Override
    public g_2 setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        b.i = text;
        b.negativeListener = listener;
        return this;
    }

    @Override
    public g_2 setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        b.j = text;
        b.k = listener;
        return this;
    }

    @Override
    public g_2 setCancelable(boolean cancelable) {
        b.l = cancelable;
        return this;
    }

    @Override
    public h_2 create() {
        h_2 dialog = new h_2(getContext());
        b.apply(dialog);
        return dialog;
    }

    @Override
    public h_2 show() {
        h_2 dialog = create();
        dialog.show();
        return dialog;
    }
}
