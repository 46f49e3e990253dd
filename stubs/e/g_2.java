// R8 name of androidx.appcompat.app.AlertDialog.Builder (b = its AlertParams e.c, c = setPositiveButton, d = show).
package e;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog.Builder {
    public final c b = new c();

    public g_2(Context context) {
        super(context);
    }

    public final g_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public final h_2 d() {
        return (h_2) show();
    }

    @Override
    protected AlertDialog newDialog(Context context) {
        return new h_2(context);
    }

    @Override
    public AlertDialog create() {
        b.apply(this);
        return super.create();
    }
}
