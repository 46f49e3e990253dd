// R8 name of androidx.appcompat.app.AlertDialog: the real appcompat dialog that e.g_2 makes (its constructor is protected).
package e;

import android.content.Context;

public class h_2 extends androidx.appcompat.app.AlertDialog {
    public h_2(Context context) {
        super(context);
    }
}
