/*
 * Handles a submitted list of form values for the plate fixed at construction. It returns a
 * localized error string when the weight text cannot be parsed and null once the visit has been
 * saved. The name comes from entry 4, or from fields.get(0) if that entry is blank. The weight is
 * read only when the "kantar" preference is on, and entries 5 to 8 are passed as extra fields only
 * when hasWeight is true. After the save it reloads the activity's list, refreshes the info text,
 * shows the plate and asks for a photo, in that order.
 */
package app.ui;

import com.bradetor.otoparkkolay.FieldCheckActivity;

import java.util.List;

import app.util.LocalizedText;
import app.util.WeighbridgeDialogs;
import kotlin.text.StringsKt;

public final class WeighInSubmitter implements q5.l_2 {
    public final FieldCheckActivity activity;
    /**
     * Decides both where the weight is read (index 9 or 5) and whether entries 5 to 8 are passed
     * on or replaced by "".
     */
    public final boolean hasWeight;
    public final String plate;
    public final List fields;

    public WeighInSubmitter(FieldCheckActivity activity, boolean hasWeight, String plate, List fields) {
        this.activity = activity;
        this.hasWeight = hasWeight;
        this.plate = plate;
        this.fields = fields;
    }

    @Override
    public final Object h(Object v) {
        List v2 = (List) v;
        // A missing position reads as "", so a short list never throws. Example: a four-element
        // list gives a blank name, and fields.get(0) is used instead.
        CharSequence charSequence = (CharSequence) (4 < v2.size() ? v2.get(4) : "");
        String name = (String) (StringsKt.isBlank(charSequence) ? (String) this.fields.get(0) : charSequence);
        FieldCheckActivity activity = this.activity;
        // Read from the "ayarlar" preferences; if the key is missing it is false, so no weight is
        // read.
        boolean z = activity.getSharedPreferences("ayarlar", 0).getBoolean("kantar", false);
        boolean hasWeight = this.hasWeight;
        String weightText;
        if (z) {
            // With the extra fields present the weight follows them at index 9, otherwise it sits at index 5.
            int index;
            if (hasWeight) {
                index = 9;
            } else {
                index = 5;
            }
            weightText = (String) (index < v2.size() ? v2.get(index) : "");
        } else {
            weightText = "";
        }
        Double d_0;
        // A blank weight, which includes the preference being off, becomes -1.0 and is saved as
        // is; only non-blank text that parseWeight rejects with null stops the submission.
        if (StringsKt.isBlank(weightText)) {
            d_0 = -1.0;
        } else {
            d_0 = WeighbridgeDialogs.parseWeight(weightText);
        }
        if (d_0 == null) {
            // Returning the message ends the call before anything is written.
            return LocalizedText.localize("Ge\u00e7erli bir a\u011f\u0131rl\u0131k girin (kg)", "Enter a valid weight (kg)");
        }
        ParkingUtils siteHub = ParkingUtils.siteHub;
        String trim = StringsKt.trim((String) (v2.size() > 0 ? v2.get(0) : "")).toString();
        String trim2 = StringsKt.trim((String) (1 < v2.size() ? v2.get(1) : "")).toString();
        String trim3 = StringsKt.trim((String) (2 < v2.size() ? v2.get(2) : "")).toString();
        String trim4 = StringsKt.trim((String) (3 < v2.size() ? v2.get(3) : "")).toString();
        Object empty5;
        if (5 < v2.size()) {
            empty5 = v2.get(5);
        } else {
            empty5 = "";
        }
        String str5 = (String) empty5;
        // Example: with hasWeight false, field5 to field8 are all "" even when the list holds
        // values at 5 to 8.
        String str8 = (String) (!hasWeight ? null : empty5);
        String field5 = str8 == null ? "" : str8;
        Object empty6;
        if (6 < v2.size()) {
            empty6 = v2.get(6);
        } else {
            empty6 = "";
        }
        String str6 = (String) empty6;
        String str10 = (String) (!hasWeight ? null : empty6);
        String field6 = str10 == null ? "" : str10;
        Object empty7;
        if (7 < v2.size()) {
            empty7 = v2.get(7);
        } else {
            empty7 = "";
        }
        String str7 = (String) empty7;
        String str12 = (String) (!hasWeight ? null : empty7);
        String field7 = str12 == null ? "" : str12;
        Object empty8;
        if (8 < v2.size()) {
            empty8 = v2.get(8);
        } else {
            empty8 = "";
        }
        String str9 = (String) empty8;
        String str14 = (String) (!hasWeight ? null : empty8);
        String field8 = str14 == null ? "" : str14;
        double doubleValue = d_0;
        String plate = this.plate;
        // An empty string is passed between trim4 and field5.
        siteHub.upsertGuestVisit(activity, plate, name, trim, trim2, trim3, trim4, "", field5, field6, field7, field8, doubleValue);
        // The list is reloaded before updateInfoText runs and before the plate is shown.
        activity.fieldList = activity.loadFieldList();
        activity.updateInfoText();
        FieldCheckActivity.showPlateQuick(activity, plate, false, false, 28);
        activity.promptSitePhoto(plate, "in");
        // null is returned only on this path, after the visit has been saved.
        return null;
    }
}
