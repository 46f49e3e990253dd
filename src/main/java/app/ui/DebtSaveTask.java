/*
 * Puts an amount on a customer's account for one parking record and then signals completion.
 * invoke takes the database from the detail screen and calls AppDatabase.addCredit with the record
 * id, customer id, amount and extra value. Only then does it run the onDone listener, so the
 * listener runs after the write.
 */
package app.ui;

import data.AppDatabase;
import com.bradetor.otoparkkolay.RecordDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DebtSaveTask implements Function0 {
    public final RecordDetailActivity activity;
    public final ParkingRecord record;
    public final Long customerId;
    public final long amount;
    public final long extra;
    public final ActionListener onDone;

    public DebtSaveTask(RecordDetailActivity recordDetailActivity, ParkingRecord record, Long customerId, long amount, long extra, ActionListener actionListener) {
        this.activity = recordDetailActivity;
        this.record = record;
        this.customerId = customerId;
        this.amount = amount;
        this.extra = extra;
        this.onDone = actionListener;
    }

    @Override
    public final Object invoke() {
        AppDatabase db = this.activity.database;
        // A null database means the screen never set it up; this throws before any write is tried.
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        AppDatabase.addCredit(db, this.record.recordId, this.customerId, this.amount, this.extra);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
