/*
 * Saves an expense from the dialog inputs. It checks the amount, inserts one row into the "gider"
 * table and then records a matching outgoing cash entry. Both writes use the same timestamp, and
 * the notifier and on-screen summary are refreshed afterwards.
 */
package app.ui;

import data.AppDatabase;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;

import com.bradetor.otoparkkolay.ExpensesActivity;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ExpenseSaveListener implements DialogInterface.OnClickListener {
    public final Spinner categorySpinner;
    public final EditText descriptionInput;
    public final RadioButton cashButton;
    public final EditText amountInput;
    public final ExpensesActivity activity;

    public ExpenseSaveListener(Spinner categorySpinner, EditText descriptionInput, RadioButton cashButton,
            EditText amountInput, ExpensesActivity activity) {
        this.categorySpinner = categorySpinner;
        this.descriptionInput = descriptionInput;
        this.cashButton = cashButton;
        this.amountInput = amountInput;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String category = this.categorySpinner.getSelectedItem().toString();
        String description = StringsKt.trim(this.descriptionInput.getText().toString()).toString();
        // The payment type is "NAKIT" when the cash button is checked and "KART" otherwise.
        String payment = this.cashButton.isChecked() ? "NAKIT" : "KART";
        String text = this.amountInput.getText().toString();

        long amountKurus = 0L;
        // A null result, meaning the text could not be parsed, leaves the amount at 0.
        Long parsed = MoneyFormat.parse(text);
        if (parsed != null) {
            amountKurus = parsed;
        }

        // Zero, negative and unparseable amounts only show a toast and return before anything is
        // written.
        if (amountKurus <= 0L) {
            Toast.makeText(this.activity,
                LocalizedText.select("Lütfen geçerli bir tutar girin!", "Please enter a valid amount!"), 0).show();
            return;
        }

        final ExpensesActivity act = this.activity;
        AppDatabase db = act.db;
        if (db == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }

        // One timestamp is shared so the expense row and its cash entry carry the same time.
        long now = System.currentTimeMillis();

        // direct insert into "gider" table
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(description, "description");

        ContentValues cv = new ContentValues();
        cv.put("kategori", StringsKt.trim(category).toString());
        cv.put("tutar_kurus", amountKurus);
        cv.put("aciklama", StringsKt.trim(description).toString());

        // Locale.ROOT keeps the uppercase form the same on every device locale, including Turkish,
        // where the default case mapping of "i" differs.
        String paymentUpper = StringsKt.trim(payment).toString().toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(paymentUpper, "toUpperCase(...)");
        cv.put("odeme_turu", paymentUpper);
        cv.put("zaman", now);

        // The cash entry that follows is written as "CIKIS" with the same payment type and amount,
        // and its text is built as "[Gider: " + category + "] " + description; for example,
        // category Yakıt and description depo give "[Gider: Yakıt] depo".
        db.getWritableDb().insert("gider", (String) null, cv);

        // cash entry
        db.insertCashEntry(
            (Long) null,
            "CIKIS",
            StringsKt.trim(payment).toString().toUpperCase(Locale.ROOT),
            amountKurus,
            "[Gider: " + StringsKt.trim(category).toString() + "] " + StringsKt.trim(description).toString(),
            now
        );

        // Refreshes run only after both inserts have been issued.
        Notifier.refresh(act);
        Toast.makeText(act, LocalizedText.select("Gider başarıyla kaydedildi", "Expense saved"), 0).show();
        act.refreshSummary();
    }
}
