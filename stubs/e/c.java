// R8 name of androidx.appcompat.app.AlertController.AlertParams, the fields e.g_2 (AlertDialog.Builder) applies in create().
package e;

import android.content.DialogInterface;
import android.view.View;

public class c {
    public CharSequence d;
    public CharSequence f;
    public CharSequence i;
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    public boolean l = true;
    public DialogInterface.OnDismissListener m;
    public CharSequence[] o;
    public DialogInterface.OnClickListener q;
    public View r;

    final void apply(g_2 builder) {
        if (d != null) builder.setTitle(d);
        if (f != null) builder.setMessage(f);
        if (i != null) builder.setNegativeButton(i, null);
        if (j != null) builder.setNeutralButton(j, k);
        builder.setCancelable(l);
        if (m != null) builder.setOnDismissListener(m);
        if (o != null) builder.setItems(o, q);
        if (r != null) builder.setView(r);
    }
}
