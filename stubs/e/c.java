// R8 name of androidx.appcompat.app.AlertController.AlertParams: what e.g_2 (AlertDialog.Builder) is given, applied to the real dialog in create().
package e;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class c {
    public CharSequence d;
    public CharSequence f;
    CharSequence positiveText;
    DialogInterface.OnClickListener positiveListener;
    public CharSequence i;
    DialogInterface.OnClickListener negativeListener;
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    public boolean l = true;
    public DialogInterface.OnDismissListener m;
    public CharSequence[] o;
    public DialogInterface.OnClickListener q;
    public View r;

    /** As AlertParams.apply: the items become a list that picks and dismisses. */
    final void apply(h_2 dialog) {
        dialog.setTitle(d);
        if (f != null) dialog.setMessage(f);
        View content = r;
        if (o != null) {
            ListView list = new ListView(dialog.getContext());
            // Rows use the platform's simple_list_item_1, while appcompat uses its own dialog item
            // layout, so the rows may look different.
            list.setAdapter(new ArrayAdapter<>(dialog.getContext(), android.R.layout.simple_list_item_1, o));
            list.setOnItemClickListener((parent, row, position, id) -> {
                if (q != null) q.onClick(dialog, position);
                dialog.dismiss();
            });
            // Items replace any custom view set with setView, while appcompat shows both, with the
            // list in its own area.
            content = list;
        }
        if (content != null) dialog.setView(content);
        if (positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        if (i != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, i, negativeListener);
        if (j != null) dialog.setButton(DialogInterface.BUTTON_NEUTRAL, j, k);
        dialog.setCancelable(l);
        dialog.setOnDismissListener(m);
    }
}
