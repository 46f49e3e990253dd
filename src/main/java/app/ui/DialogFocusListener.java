package app.ui;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogFocusListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ArrayList editTexts;
    public final kotlin.jvm.functions.Function1 listener;
    public final Object neutralHint;
    public final TextView plateText;

    public DialogFocusListener(Object pair, AlertDialog alertDialog, ArrayList arrayList, kotlin.jvm.functions.Function1 function1, TextView textView) {
        this.neutralHint = pair;
        this.dialog = alertDialog;
        this.editTexts = arrayList;
        this.listener = function1;
        this.plateText = textView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TextView d;
        ArrayList arrayList = this.editTexts;
        AlertDialog alertDialog = this.dialog;
        // The neutral button is coloured red only when a neutral hint was given.
        if (this.neutralHint != null && (d = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)) != null) {
            d.setTextColor(PlateBadgeFactory.dangerRed);
        }
        // The positive button's click is routed to ViewClickHandler with the same
        // fields, dialog and plate view.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewClickHandler(this.listener, arrayList, alertDialog, this.plateText));
        // Focus the first empty field, or else the fallback field from the list.
        EditText editText = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            CharSequence text = ((EditText) next).getText();
            Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
            // An empty field is preferred so the user lands on the first value still missing.
            if (text.length() == 0) {
                editText = (EditText) next;
                break;
            }
        }
        if (editText != null) {
            editText.requestFocus();
        } else {
            EditText editText2 = (EditText) CollectionsKt.firstOrNull(arrayList);
            if (editText2 != null) {
                editText2.requestFocus();
            }
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            // The keyboard opens along with the focused field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
