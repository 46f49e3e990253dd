// Readable alias of androidx.appcompat.app.AlertDialog.Builder (params = its AlertParams), one with its R8 name e.g_2: its dialogs are the real appcompat ones, as e.h_2.
package alert;

import android.content.Context;

import e.h_2;

public class AlertBuilder extends e.g_2 {
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Context context) {
        super(context);
    }

    @Override
    public h_2 create() {
        params.apply(this);
        return super.create();
    }
}
