// Readable alias of androidx.appcompat.app.AlertDialog.Builder (params = its AlertParams); its dialogs are e.h_2 like e.g_2's.
package alert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import e.h_2;

public class AlertBuilder extends AlertDialog.Builder {
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Context context) {
        super(context);
    }

    @Override
    protected AlertDialog newDialog(Context context) {
        return new h_2(context);
    }

    @Override
    public h_2 create() {
        params.apply(this);
        return (h_2) super.create();
    }
}
