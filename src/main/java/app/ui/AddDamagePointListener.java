/*
 * Handles the confirm button of a dialog that adds a damage point to a VehicleDamageView. It reads
 * the selected type and the trimmed note, then appends a new DamageMarker at the stored tap
 * position to the view's own markers list. It then redraws the view, passes the list to the view's
 * markers-changed listener if one is set, and shows a short toast with the new marker count.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.util.LocalizedText;

import java.util.ArrayList;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AddDamagePointListener implements DialogInterface.OnClickListener {

    public final Spinner typeSpinner;

    public final EditText noteField;

    public final VehicleDamageView view;

    /**
     * Tap position across the width as a ratio; it is copied unchanged into the new marker, and
     * yRatio does the same for the height.
     */
    public final float xRatio;

    public final float yRatio;

    public final Activity activity;

    public AddDamagePointListener(Spinner typeSpinner, EditText noteField, VehicleDamageView view, float xRatio, float yRatio, Activity activity) {
        this.typeSpinner = typeSpinner;
        this.noteField = noteField;
        this.view = view;
        this.xRatio = xRatio;
        this.yRatio = yRatio;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // The spinner's selected item is turned into a string with toString, so this line throws
        // if nothing is selected.
        String type = this.typeSpinner.getSelectedItem().toString();
        String note = StringsKt.trim(this.noteField.getText().toString()).toString();
        VehicleDamageView vehicleDamageView = this.view;
        ArrayList itemStack = vehicleDamageView.markers;
        // The marker id is the first 8 characters of a random UUID string, which is the first
        // group of hex digits before the first dash.
        String id = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
        String shortId = id.substring(0, 8);
        Intrinsics.checkNotNullExpressionValue(shortId, "substring(...)");
        itemStack.add(new DamageMarker(shortId, this.xRatio, this.yRatio, type, note));
        // The list is changed in place, so the view is invalidated to draw the new marker; the
        // listener, when set, gets that same list object.
        vehicleDamageView.invalidate();
        kotlin.jvm.functions.Function1 listener = vehicleDamageView.onMarkersChangedListener;
        if (listener != null) {
            listener.invoke(itemStack);
        }
        // The count is the list size after the add, so the first marker gives "#1".
        String message = LocalizedText.pick(o.s_2.b(itemStack.size(), "Kusur noktası eklendi (#", ")"), "Damage point added (#" + itemStack.size() + ")");
        Activity activity = this.activity;
        Toast.makeText(activity, message, 0).show();
    }
}
