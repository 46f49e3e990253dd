/*
 * Click listener that serves two roles, chosen by the constructor used. Built with a
 * CheckInActivity, it runs a tab's action and then restyles every tab in the list so only the
 * clicked one looks selected. Built with an AlertDialog, it collects trimmed text from a list of
 * input fields and passes it to a validator function. It then either dismisses the dialog or shows
 * the returned message in an error label.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetor.otoparkkolay.CheckInActivity;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * 0 for the tab constructor and 1 for the dialog constructor; onClick uses it to decide how to
     * cast action, owner and items.
     */
    public final int kind;
    public final Function action;
    public final Object owner;
    /**
     * Holds TextView tabs for kind 0 and EditText fields for kind 1.
     */
    public final ArrayList items;
    /**
     * The clicked tab for kind 0, or the error label for kind 1.
     */
    public final TextView textView;

    public ViewClickHandler(Function0 function0, ArrayList arrayList, TextView textView, CheckInActivity checkInActivity) {
        this.kind = 0;
        this.action = function0;
        this.items = arrayList;
        this.textView = textView;
        this.owner = checkInActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        TextView textView = this.textView;
        Object owner = this.owner;
        ArrayList arrayList = this.items;
        Function function = this.action;
        switch (kind) {
            case 0:
                Function0 function0 = (Function0) function;
                CheckInActivity checkInActivity = (CheckInActivity) owner;
                // The action runs first, and then every tab is restyled by comparing it to the
                // clicked one.
                function0.invoke();
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    TextView tab = (TextView) next;
                    // Identity comparison: only the exact TextView bound to this handler counts as
                    // selected.
                    boolean selected = tab == textView;
                    // The selected tab keeps white text on navy, and the others get dark text on a white
                    // fill.
                    int textColor = Color.WHITE;
                    tab.setBackground(UiStyles.createRoundedBackground(selected ? UiStyles.navyBackground : Color.WHITE, 18, checkInActivity, UiStyles.borderGray));
                    if (tab != textView) {
                        textColor = UiStyles.textDark;
                    }
                    tab.setTextColor(textColor);
                }
                break;
            default:
                Function1 function1 = (Function1) function;
                AlertDialog dialog = (AlertDialog) owner;
                // The values list keeps the order of the fields, so the function sees each value
                // at the same index as its field.
                ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    Object field = arrayList.get(index);
                    index++;
                    // Each field's text is trimmed, so "  34 ABC 12 " reaches the function as "34
                    // ABC 12", and input of only spaces arrives as an empty string.
                    values.add(StringsKt.trim(((EditText) field).getText().toString()).toString());
                }
                // A null result means the input is accepted and the dialog closes; any string is
                // an error message, and the dialog stays open.
                String message = (String) function1.invoke(values);
                if (message == null) {
                    dialog.dismiss();
                } else {
                    textView.setText(message);
                    // 0 is View.VISIBLE, which reveals the error label if it was hidden.
                    textView.setVisibility(0);
                }
                break;
        }
    }

    public ViewClickHandler(Function1 function1, ArrayList arrayList, AlertDialog dialog, TextView textView) {
        this.kind = 1;
        this.action = function1;
        this.items = arrayList;
        this.owner = dialog;
        this.textView = textView;
    }
}
