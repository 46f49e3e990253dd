/*
 * One Function1 callback for the field-check screen whose behaviour is chosen by kind. Kind 0
 * takes a list of text inputs and opens a quick plate view for the first one. Any other kind takes
 * an index, sets the activity's photo type and starts a capture, writing straight to the shared
 * activity.
 */
package app.ui;

import com.bradetor.otoparkkolay.FieldCheckActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Sahada hızlı plaka sorgusu ve fotoğraf türü seçimi geri çağrıları.
public final class FieldCheckHandler implements Function1<Object, Object> {
    public final int kind;
    public final FieldCheckActivity activity;

    public FieldCheckHandler(FieldCheckActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List values = (List) obj;
                String first = (String) kotlin.collections.CollectionsKt.firstOrNull(values);
                String trimmed;
                // A missing first value, as with an empty list, leads to an empty string, which
                // then fails the length check below.
                if (first == null || (trimmed = kotlin.text.StringsKt.trim(first).toString()) == null) {
                    trimmed = "";
                }
                String plate = PlateUtils.normalize(trimmed);
                if (plate.length() == 0) {
                    // A message string is returned when the input is empty. null is returned once
                    // the plate view has been opened.
                    return app.util.LocalizedText.pick("Lütfen bir plaka girin", "Please enter a plate");
                }
                FieldCheckActivity.showPlateQuick(this.activity, plate, false, false, 30);
                return null;
            default:
                // photoType must be set before capturePhoto, which runs straight after. The index
                // selects from PhotoStore.PHASES.
                this.activity.photoType = (String) PhotoStore.PHASES.get(((Number) obj).intValue());
                this.activity.capturePhoto();
                return kotlin.Unit.INSTANCE;
        }
    }
}
