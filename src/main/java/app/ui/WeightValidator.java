/*
 * Validates weight text typed into a dialog. The first entry of the value list is read, blank text
 * becomes -1.0, and text parseWeight rejects returns a localized error without calling the
 * callback. Otherwise the parsed weight goes to the callback and null is returned. Both kinds
 * follow the same steps.
 */
package app.ui;

import app.util.LocalizedText;
import app.util.WeighbridgeDialogs;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class WeightValidator implements Function1 {
    public final int kind;
    public final Function1 callback;

    public WeightValidator(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                List list = (List) obj;
                // An empty list or a null first entry is treated as empty text.
                String str = (String) CollectionsKt.firstOrNull(list);
                if (str == null) {
                    str = "";
                }
                // Blank input such as "  " is not an error: -1.0 is passed to the callback, so the
                // callback receives -1.0 for an empty field.
                Double d = StringsKt.isBlank(str) ? Double.valueOf(-1.0d) : WeighbridgeDialogs.parseWeight(str);
                if (d == null) {
                    return LocalizedText.of("Geçerli bir ağırlık girin (kg)", "Enter a valid weight (kg)");
                }
                callback.invoke(d);
                return null;
            // Runs the same steps as kind 0.
            default:
                List values = (List) obj;
                String text = (String) CollectionsKt.firstOrNull(values);
                if (text == null) {
                    text = "";
                }
                Double weight = StringsKt.isBlank(text) ? Double.valueOf(-1.0d) : WeighbridgeDialogs.parseWeight(text);
                if (weight == null) {
                    return LocalizedText.of("Geçerli bir ağırlık girin (kg)", "Enter a valid weight (kg)");
                }
                callback.invoke(weight);
                return null;
        }
    }
}
