/*
 * When its dialog is shown, puts a FeedbackSubmitListener on the positive button, handing it the
 * plate and notes inputs, the type group, the shared entries list, the activity and the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final EditText plateInput;
    public final ArrayList entries;
    public final Activity activity;
    public final EditText notesInput;
    public final RadioGroup typeGroup;

    public DialogShowListener(AlertDialog dialog, EditText plateInput, ArrayList entries, Activity activity, EditText notesInput, RadioGroup typeGroup) {
        this.dialog = dialog;
        this.plateInput = plateInput;
        this.entries = entries;
        this.activity = activity;
        this.notesInput = notesInput;
        this.typeGroup = typeGroup;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        // The positive button is only available once the dialog is shown, which is why this work
        // happens in onShow. A listener set directly on the button replaces the dialog's default
        // handling, so pressing it no longer closes the dialog automatically.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Intrinsics.checkNotNullExpressionValue(positiveButton, "getButton(...)");
        positiveButton.setOnClickListener(new FeedbackSubmitListener(this.plateInput, this.entries, positiveButton, this.activity, this.notesInput, this.typeGroup, dialog));
    }
}
