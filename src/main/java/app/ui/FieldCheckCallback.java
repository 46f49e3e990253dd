/*
 * Turns the result of a plate-related dialog into data changes for one plate, with the action
 * chosen by the `variant` fixed at construction. Each branch casts its argument to the type that
 * variant expects (an Integer choice, a Double amount or a List of field strings), so passing
 * another type throws ClassCastException. The write goes through `DialogHelper`, after which most
 * branches reload the activity's `fieldList`, refresh its info text and call
 * `processPlate$default` again for the same plate. Branches 2 and 3 return null and the rest
 * return `Unit.INSTANCE`.
 */
package app.ui;

import android.widget.Toast;

import app.util.LocalizedText;
import app.util.Notifier;

import com.bradetor.otoparkkolay.FieldCheckActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class FieldCheckCallback implements Function1 {
    /**
     * Selects the branch in `invoke`: 0 to 5 each have their own handling, and any other value
     * takes the default fee-update branch.
     */
    public final int variant;
    public final FieldCheckActivity activity;

    public final String plate;

    public FieldCheckCallback(FieldCheckActivity activity, String plate, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.plate = plate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        double doubleValue;
        List list;
        switch (this.variant) {
            case 0: {
                // Choice index: 0 processes the plate as "in", 1 as "out", 2 through the defaulted
                // overload; any other value falls through and changes nothing.
                int intValue = ((Integer) obj).intValue();
                if (intValue == 0) {
                    this.activity.processPlate(this.plate, true, true, "in", true);
                    break;
                } else if (intValue == 1) {
                    this.activity.processPlate(this.plate, true, true, "out", true);
                    break;
                } else if (intValue == 2) {
                    FieldCheckActivity.processPlate$default(this.activity, this.plate, true, false, 24);
                    break;
                }
                break;
            }
            case 1: {
                // Same sequence as variant 4: store the fee, notify listeners, refresh, then
                // record an "out" movement for the plate.
                doubleValue = ((Double) obj).doubleValue();
                FieldCheckActivity activity = this.activity;
                DialogHelper.INSTANCE.setGuestFee(activity, this.plate, doubleValue);
                Notifier.notifyDataChanged(activity);
                activity.fieldList = activity.loadFieldList();
                activity.updateInfoText();
                FieldCheckActivity.processPlate$default(activity, this.plate, false, false, 28);
                activity.recordMovement(this.plate, "out");
                return Unit.INSTANCE;
            }
            case 2: {
                list = (List) obj;
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                FieldCheckActivity activity = this.activity;
                // List slots map as follows: 0 and 1 fill the second and third arguments, 3 and 4
                // the fifth and sixth, and 2 the last, with the localized "Resident" label in
                // fourth place. Missing slots become "", so a two-item list leaves the last three
                // fields empty. Every value is trimmed.
                dialogHelper.upsertResident(activity, new Resident(this.plate, StringsKt.trim(list.size() > 0 ? (String) list.get(0) : "").toString(), StringsKt.trim(1 < list.size() ? (String) list.get(1) : "").toString(), LocalizedText.pick("Sakin", "Resident"), StringsKt.trim(3 < list.size() ? (String) list.get(3) : "").toString(), StringsKt.trim(4 < list.size() ? (String) list.get(4) : "").toString(), StringsKt.trim(2 < list.size() ? (String) list.get(2) : "").toString()));
                activity.fieldList = activity.loadFieldList();
                activity.updateInfoText();
                FieldCheckActivity.processPlate$default(activity, this.plate, false, false, 28);
                return null;
            }
            case 3: {
                list = (List) obj;
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                FieldCheckActivity activity = this.activity;
                String first = (String) CollectionsKt.firstOrNull(list);
                // An empty list makes `firstOrNull` return null, and the removal then runs with ""
                // as the reason.
                String reason = first != null ? StringsKt.trim(first).toString() : null;
                dialogHelper.removeFromBlacklist(activity, this.plate, reason == null ? "" : reason);
                activity.fieldList = activity.loadFieldList();
                activity.updateInfoText();
                FieldCheckActivity.processPlate$default(activity, this.plate, false, false, 28);
                return null;
            }
            case 4: {
                doubleValue = ((Double) obj).doubleValue();
                FieldCheckActivity activity = this.activity;
                DialogHelper.INSTANCE.setGuestFee(activity, this.plate, doubleValue);
                Notifier.notifyDataChanged(activity);
                activity.fieldList = activity.loadFieldList();
                activity.updateInfoText();
                FieldCheckActivity.processPlate$default(activity, this.plate, false, false, 28);
                activity.recordMovement(this.plate, "out");
                return Unit.INSTANCE;
            }
            case 5: {
                doubleValue = ((Double) obj).doubleValue();
                FieldCheckActivity activity = this.activity;
                // Records a guest visit for the plate with the given amount and empty text fields,
                // then confirms it with a short toast.
                DialogHelper.saveVisitDefaults(activity, this.plate, LocalizedText.pick("Misafir", "Guest"), "", "", doubleValue, 3840);
                Notifier.notifyDataChanged(activity);
                Toast.makeText(activity, LocalizedText.pick(this.plate + " misafir girişi yapıldı", this.plate + " guest entry recorded"), 0).show();
                activity.fieldList = activity.loadFieldList();
                activity.updateInfoText();
                FieldCheckActivity.processPlate$default(activity, this.plate, false, false, 28);
                break;
            }
            default: {
                doubleValue = ((Double) obj).doubleValue();
                FieldCheckActivity activity = this.activity;
                // A negative amount skips the update, but the view is still refreshed below.
                if (doubleValue >= 0.0d) {
                    DialogHelper dialogHelper = DialogHelper.INSTANCE;
                    // The load, modify and save steps run under the `DialogHelper.INSTANCE`
                    // monitor, so other code that synchronizes on the same object cannot
                    // interleave a save.
                    synchronized (dialogHelper) {
                        String str = this.plate;
                        DataSnapshot snapshot = dialogHelper.loadSnapshot(activity);
                        String normalizedPlate = PlateUtils.normalize(str);
                        Iterable iterable = snapshot.guests;
                        ArrayList updatedGuests = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        Iterator it = iterable.iterator();
                        int updatedCount = 0;
                        while (it.hasNext()) {
                            GuestRecord guestRecord = (GuestRecord) it.next();
                            // The stored plate must equal the normalized form exactly, and only
                            // records still marked inside are changed. Example: one inside record
                            // and one exited record for the same plate give `updatedCount` 1.
                            if (guestRecord.plate.equals(normalizedPlate) && guestRecord.inside) {
                                guestRecord = GuestRecord.copy(guestRecord, null, doubleValue, 0.0d, 49151);
                                updatedCount++;
                            }
                            updatedGuests.add(guestRecord);
                        }
                        // When no record matched, nothing is written.
                        if (updatedCount > 0) {
                            dialogHelper.saveSiteState(activity, DataSnapshot.copy(snapshot, null, null, updatedGuests, null, 11));
                        }
                    }
                }
                activity.fieldList = activity.loadFieldList();
                activity.updateInfoText();
                FieldCheckActivity.processPlate$default(activity, this.plate, false, false, 28);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
