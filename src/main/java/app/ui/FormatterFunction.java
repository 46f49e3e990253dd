/*
 * Single-function adapter whose behaviour is chosen by caseIndex, with each index mapping one
 * input object to one result. The cases cover quoting and trimming strings, formatting debt
 * entries, and parsing JSON into resident, guest and blocked-plate records. They also cover hex
 * bytes, trip report lines, sort keys and loading the stored license. Case 10 builds a text block
 * from a map entry of heading and trips, formatting each trip with a new instance set to index 11.
 * The input must have the type its case casts to, and any index outside 0–17 treats it as a
 * service record.
 */
package app.ui;

import android.content.Context;

import format.StringFormat;
import app.util.HashUtils;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.DebtActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public final class FormatterFunction implements q5.l_2 {

    public final int caseIndex;

    public FormatterFunction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The activity argument is not kept; only the index matters.
     */
    public FormatterFunction(DebtActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object h(Object object) {
        switch (caseIndex) {
            case 0: {
                String it = (String) object;
                Intrinsics.checkNotNullParameter(it, "it");
                // Nothing is escaped, so an input of a"b becomes "a"b" with the inner quote left
                // as is.
                return "\"" + it + "\"";
            }
            case 1: {
                Intrinsics.checkNotNullParameter((String) object, "it");
                // Every string maps to "?", so mapping n values gives n question marks.
                return "?";
            }
            case 2: {
                // Cases 2 and 3 behave identically.
                DebtEntry item = (DebtEntry) object;
                Intrinsics.checkNotNullParameter(item, "it");
                return DebtActivity.formatEntry(item);
            }
            case 3: {
                DebtEntry item = (DebtEntry) object;
                Intrinsics.checkNotNullParameter(item, "it");
                return DebtActivity.formatEntry(item);
            }
            case 4: {
                JSONObject object2 = (JSONObject) object;
                Intrinsics.checkNotNullParameter(object2, "it");
                // optString returns "" and optBoolean returns false for missing keys, so a sparse
                // object still yields a Resident. Only the plate is normalised.
                return new Resident(
                        PlateUtils.normalize(object2.optString("plate")),
                        object2.optString("unit"),
                        object2.optString("owner"),
                        object2.optString("kind"),
                        object2.optString("vehicle"),
                        object2.optString("color"),
                        object2.optBoolean("inside"),
                        object2.optBoolean("blocked"),
                        object2.optString("phone"),
                        object2.optString("last_action"));
            }
            case 5: {
                JSONObject object3 = (JSONObject) object;
                Intrinsics.checkNotNullParameter(object3, "it");
                String plate = PlateUtils.normalize(object3.optString("plate"));
                String str = object3.optString("kind");
                Intrinsics.checkNotNullExpressionValue(str, "optString(...)");
                String str2 = object3.optString("visited_unit");
                Intrinsics.checkNotNullExpressionValue(str2, "optString(...)");
                String str3 = object3.optString("visited_owner");
                Intrinsics.checkNotNullExpressionValue(str3, "optString(...)");
                String str4 = object3.optString("visitor");
                Intrinsics.checkNotNullExpressionValue(str4, "optString(...)");
                String str5 = object3.optString("note");
                Intrinsics.checkNotNullExpressionValue(str5, "optString(...)");
                String str6 = object3.optString("entry");
                Intrinsics.checkNotNullExpressionValue(str6, "optString(...)");
                String str7 = object3.optString("exit");
                Intrinsics.checkNotNullExpressionValue(str7, "optString(...)");
                boolean inside = object3.optBoolean("inside");
                String str8 = object3.optString("visited_phone");
                Intrinsics.checkNotNullExpressionValue(str8, "optString(...)");
                String str9 = object3.optString("company");
                Intrinsics.checkNotNullExpressionValue(str9, "optString(...)");
                String str10 = object3.optString("vehicle_type");
                Intrinsics.checkNotNullExpressionValue(str10, "optString(...)");
                String str11 = object3.optString("trailer");
                Intrinsics.checkNotNullExpressionValue(str11, "optString(...)");
                // Both plate and trailer are normalised. scale_in and scale_out fall back to -1.0
                // when absent or not numeric, so a missing reading differs from a reading of 0.
                return new GuestRecord(plate, str, str2, str3, str4, str5, str6, str7, inside, str8, str9, str10, PlateUtils.normalize(str11), object3.optString("waybill"), object3.optDouble("scale_in", -1.0), object3.optDouble("scale_out", -1.0));
            }
            case 6: {
                JSONObject object4 = (JSONObject) object;
                Intrinsics.checkNotNullParameter(object4, "it");
                String plate2 = PlateUtils.normalize(object4.optString("plate"));
                String reason = object4.optString("reason");
                Intrinsics.checkNotNullExpressionValue(reason, "optString(...)");
                return new BlockedPlate(plate2, reason);
            }
            case 7: {
                String it2 = (String) object;
                Intrinsics.checkNotNullParameter(it2, "it");
                return StringsKt.trim(it2).toString();
            }
            case 8: {
                String it3 = (String) object;
                Intrinsics.checkNotNullParameter(it3, "it");
                return it3.length() > 0;
            }
            case 9: {
                // Formats as two lowercase hex digits; for example, 10 gives "0a" and a negative
                // byte -1 gives "ff".
                Object[] copyOf = Arrays.copyOf(new Object[]{(Byte) object}, 1);
                return String.format("%02x", copyOf);
            }
            case 10: {
                Map.Entry entry = (Map.Entry) object;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String str12 = (String) entry.getKey();
                List<Trip> value = (List) entry.getValue();
                // The heading comes first, then each trip on its own line. A limit of -1 means the
                // list is never truncated, so "..." is not used.
                return HashUtils.concat(str12, "\n", CollectionsKt.joinToString(
                        value,
                        "\n", "", "", -1, "...",
                        new FormatterFunction(11)));
            }
            case 11: {
                Trip t = (Trip) object;
                Intrinsics.checkNotNullParameter(t, "it");
                String company = t.company;
                String type = t.vehicleType;
                int count = t.count;
                String entryLabel = LocalizedText.of("giriş", "entries");
                int vehicles = t.vehicles;
                String vehicleLabel = LocalizedText.of("araç", "vehicles");
                // For example, company "X", type "Truck", count 5 and vehicles 3 give "• X ·
                // Truck: 5 entries (3 vehicles)" in English.
                return StringFormat.newBuilder("• ", company, " · ", type, ": ").append(count).append(" ").append(entryLabel)
                        .append(" (").append(vehicles).append(" ").append(vehicleLabel).append(")").toString();
            }
            case 12: {
                Trip t4 = (Trip) object;
                Intrinsics.checkNotNullParameter(t4, "it");
                return t4.day;
            }
            case 13: {
                Trip t4 = (Trip) object;
                Intrinsics.checkNotNullParameter(t4, "it");
                return t4.company;
            }
            case 14: {
                Trip t4 = (Trip) object;
                Intrinsics.checkNotNullParameter(t4, "it");
                return t4.vehicleType;
            }
            case 15: {
                Map.Entry entry2 = (Map.Entry) object;
                Intrinsics.checkNotNullParameter(entry2, "it");
                // The key's length is returned as the result.
                return ((String) entry2.getKey()).length();
            }
            case 16: {
                Map.Entry entry4 = (Map.Entry) object;
                Intrinsics.checkNotNullParameter(entry4, "it");
                // Returns the key itself as a Comparable for ordering.
                return (Comparable) entry4.getKey();
            }
            case 17: {
                Context it4 = (Context) object;
                Intrinsics.checkNotNullParameter(it4, "it");
                return LicenseClient.loadStoredLicense(it4);
            }
            default: {
                ServiceRecord it4 = (ServiceRecord) object;
                Intrinsics.checkNotNullParameter(it4, "it");
                // Default for every index not listed above, including any index beyond 17.
                return it4.serviceName;
            }
        }
    }
}
