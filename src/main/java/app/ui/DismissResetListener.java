/*
 * Sets the static SizeFormatter.disabled flag back to false each time the dialog it is attached to
 * is dismissed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissResetListener implements DialogInterface.OnDismissListener {
    public DismissResetListener() {
    }
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SizeFormatter.disabled = false;
    }
}
