/*
 * Handles the fields returned by a gate-entry dialog for one plate. The first two list entries are
 * trimmed, and a missing entry becomes "". `variant` then decides between saving a visit with a
 * category label (1 for guest, 2 for courier, any value other than 1, 2 or 4 for service) and
 * removing the plate from the blacklist (4), which uses the first field as the reason. The stored
 * `task` runs after every branch.
 */
package app.ui;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.GateHomeActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class GateEntryCallback implements Function1 {
    public final int variant;
    public final GateHomeActivity activity;

    public final String plate;
    public final BackgroundTask task;

    public GateEntryCallback(int variant, GateHomeActivity activity, String plate, BackgroundTask task) {
        this.variant = variant;
        this.activity = activity;
        this.plate = plate;
        this.task = task;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list = (List) obj;
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String firstField = StringsKt.trim(list.size() > 0 ? (String) list.get(0) : "").toString();
        String secondField = StringsKt.trim(1 < list.size() ? (String) list.get(1) : "").toString();
        int variant = this.variant;
        GateHomeActivity gateHomeActivity = this.activity;
        if (variant != 1) {
            if (variant == 2) {
                DialogHelper.saveVisitDefaults(gateHomeActivity, this.plate, "Kurye", firstField, secondField, 0.0d, 7936);
            } else if (variant != 4) {
                DialogHelper.saveVisitDefaults(gateHomeActivity, this.plate, LocalizedText.pick("Servis/Usta", "Service"), firstField, secondField, 0.0d, 7936);
            } else {
                // Only the first field is used here; the second is ignored.
                dialogHelper.removeFromBlacklist(gateHomeActivity, this.plate, firstField);
            }
        } else {
            DialogHelper.saveVisitDefaults(gateHomeActivity, this.plate, LocalizedText.pick("Misafir", "Guest"), firstField, secondField, 0.0d, 7936);
        }
        // Runs whichever branch was taken, so follow-up work happens after the save or removal.
        this.task.invoke();
        return null;
    }
}
