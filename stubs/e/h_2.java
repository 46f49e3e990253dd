// R8 name of androidx.appcompat.app.AlertDialog (d = getButton): the real appcompat dialog that e.g_2 makes.
package e;

import android.content.Context;
import android.widget.Button;

public class h_2 extends androidx.appcompat.app.AlertDialog {
    public h_2(Context context) {
        super(context);
    }

    public final Button d(int which) {
        return getButton(which);
    }
}
