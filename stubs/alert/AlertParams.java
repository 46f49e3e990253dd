// Readable alias of androidx.appcompat.app.AlertController.AlertParams: the fields alert.AlertBuilder applies in create().
package alert;

import android.content.DialogInterface;
import android.view.View;

public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public boolean cancelable = true;

    final void apply(AlertBuilder builder) {
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        if (view != null) builder.setView(view);
        if (positiveButtonText != null) builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        // The negative button gets no listener here, so a click only dismisses; the real
        // AlertParams also holds a negative listener.
        if (negativeButtonText != null) builder.setNegativeButton(negativeButtonText, null);
        if (neutralButtonText != null) builder.setNeutralButton(neutralButtonText, neutralButtonListener);
        builder.setCancelable(cancelable);
    }
}
