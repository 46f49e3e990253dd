/*
 * Confirms deletion of one damage marker: it removes the marker at the stored index, redraws the
 * view, passes the list to the view's change listener if one is set and shows a short toast.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import app.util.LocalizedText;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class DamageMarkerDeleteListener implements DialogInterface.OnClickListener {
    public final VehicleDamageView view;
    public final int index;
    public final Activity activity;

    public DamageMarkerDeleteListener(VehicleDamageView view, int index, Activity activity) {
        this.view = view;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final VehicleDamageView view = this.view;
        final ArrayList<DamageMarker> markers = view.markers;
        // index must still point to the same marker when the button is tapped; if the list changed
        // since the dialog opened, a different marker is removed or remove throws.
        markers.remove(this.index);
        view.invalidate();
        Function1 listener = view.onMarkersChangedListener;
        if (listener != null) {
            // The listener receives the view's own list after the removal, not a copy made here.
            listener.invoke(markers);
        }

        String message = LocalizedText.select("Hasar işareti silindi", "Damage marker deleted");
        Toast.makeText(this.activity, message, 0).show();
    }
}
