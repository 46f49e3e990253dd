/*
 * Validates a customer name and phone entered for a parking record, then finds or creates that
 * customer in the database. It then credits the record to the customer for the start–end period
 * and calls onDone. The result is an error message string when the name is missing and null once
 * the save has gone through.
 */
package app.ui;

import data.AppDatabase;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.RecordDetailActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class CustomerSaveAction implements q5.l_2 {

    public final RecordDetailActivity activity;
    public final ParkingRecord entry;
    public final long start;
    public final long end;
    public final kotlin.jvm.functions.Function0 onDone;

    public CustomerSaveAction(RecordDetailActivity activity, ParkingRecord entry, long start, long end, kotlin.jvm.functions.Function0 onDone) {
        this.activity = activity;
        this.entry = entry;
        this.start = start;
        this.end = end;
        this.onDone = onDone;
    }

    @Override
    public final Object h(Object obj) {
        List values = (List) obj;
        Intrinsics.checkNotNullParameter(values, "values");
        // getOrNull tolerates a short list. Missing entries become empty strings after trimming;
        // for example, ["  M1 "] gives name "M1" and phone "".
        String nameStr = (String) CollectionsKt.getOrNull(values, 0);
        String name = nameStr != null ? StringsKt.trim(nameStr).toString() : "";
        String phoneStr = (String) CollectionsKt.getOrNull(values, 1);
        String phone = phoneStr != null ? StringsKt.trim(phoneStr).toString() : "";

        // Only the name is required, and a blank phone passes. This return happens before any
        // database write.
        if (name.length() == 0) {
            return LocalizedText.of("Müşteri adı gerekli", "Customer name is required");
        }

        RecordDetailActivity recordActivity = activity;
        AppDatabase db = recordActivity.database;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        // The phone may be empty here; the third argument is always an empty string.
        long customerId = db.findOrCreateCustomer(name, phone, "");

        AppDatabase db2 = recordActivity.database;
        if (db2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        // Links the record, by recordId, to the customer id just obtained for the start..end
        // window.
        AppDatabase.addCredit(
                db2,
                entry.recordId,
                customerId,
                start,
                end
        );

        // Reached only when both database calls return normally; if either throws, onDone does not
        // run.
        onDone.invoke();
        return null;
    }
}
