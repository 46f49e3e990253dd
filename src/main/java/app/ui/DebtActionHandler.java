/*
 * Handles a menu choice made for one customer's debt. The chosen index either opens a payment
 * dialog, opens a debt-adjustment dialog, shares a plain-text statement, or opens a WhatsApp
 * reminder. The handler is built with the activity, the customer, the current balance and the
 * entry list, and all four actions read that same balance, so the dialogs, statement and reminder
 * show one figure. The two dialog actions hand their input to a DebtEntryValidator built from the
 * same values except its last argument, 1 for payment and 0 for adjustment. invoke returns Unit on
 * every path that does not throw.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import kotlin.Unit;
import app.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import format.StringFormat;
import app.util.LocalizedText;
import app.util.MoneyFormat;

import com.bradetor.otoparkkolay.DebtActivity;

import java.util.ArrayList;

public final class DebtActionHandler implements Function1 {
    public final ArrayList entries;
    public final Customer customer;
    public final DebtActivity debtActivity;
    /**
     * Balance supplied by the caller; it is shown and used as the prefilled amount, and is never
     * recomputed here.
     */
    public final long amount;

    public DebtActionHandler(DebtActivity debtActivity, Customer customer, long amount, ArrayList entries) {
        this.debtActivity = debtActivity;
        this.customer = customer;
        this.amount = amount;
        this.entries = entries;
    }

    // 0 = collect payment, 1 = adjust debt, 2 = share statement, 3 = WhatsApp reminder
    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        Customer customer = this.customer;
        String name = customer.name;
        // The argument must be an Integer or a ClassCastException is thrown; any value other than
        // 0 to 3 does nothing and still returns Unit.
        int intValue = ((Integer) obj).intValue();
        DebtActivity activity = this.debtActivity;
        long balance = this.amount;
        if (intValue != 0) {
            if (intValue != 1) {
                if (intValue == 2) {
                    // Builds a title line, then the entries in the reverse of their list order,
                    // one per line and each formatted by FormatterFunction in mode 3, then a
                    // closing balance line; the limit of -1 means no entry is cut off.
                    String statement = LocalizedText.localize("Veresiye ekstresi — ".concat(name), "Account statement — ".concat(name))
                            + "\n" + CollectionsKt.joinToString(CollectionsKt.reversed(this.entries), "\n", "", "", -1, "...", new FormatterFunction(activity, 3)) + "\n"
                            + LocalizedText.localize("Güncel borç: ", "Balance due: ") + MoneyFormat.format(balance);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", statement);
                    // Any failure to start the chooser is swallowed, so the user sees nothing if
                    // no app can take the text.
                    try {
                        activity.startActivity(Intent.createChooser(intent, LocalizedText.localize("Ekstreyi paylaş", "Share statement")));
                    } catch (Exception ignored) {
                    }
                } else if (intValue == 3) {
                    // Spaces and dashes are stripped so the number fits the wa.me path; for
                    // example " 555-12 34 " becomes "5551234", while other characters such as a
                    // plus sign or parentheses are left in place.
                    String phone = StringsKt.replace(StringsKt.replace(StringsKt.trim(customer.phone).toString(), " ", "", false), "-", "", false);
                    String message = LocalizedText.localize(StringFormat.concatAll("Sayın ", name, ", hesabınızda ", MoneyFormat.format(balance), " tutarında ödenmemiş bakiye bulunmaktadır. Bilginize."), StringFormat.concatAll("Dear ", name, ", there is an unpaid balance of ", MoneyFormat.format(balance), " on your account. For your information."));
                    try {
                        // The message is URI-encoded so that spaces and non-ASCII letters survive
                        // as the text query parameter.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/" + phone + "?text=" + Uri.encode(message))));
                    } catch (Exception ignored) {
                        // Any failure to launch the link, not only a missing app, shows this short
                        // toast.
                        Toast.makeText(activity, LocalizedText.localize("WhatsApp bulunamadı", "WhatsApp not found"), 0).show();
                    }
                }
            } else {
                String title = LocalizedText.localize("Borcu Düzelt — ".concat(name), "Adjust Debt — ".concat(name));
                String message = LocalizedText.localize(StringFormat.concat("Hatalı yazılan ya da silinen borç için. Kasaya para girişi yazılmaz. Güncel borç: ", MoneyFormat.format(balance)), "For a wrongly entered or forgiven debt. No cash entry is made. Current balance: " + MoneyFormat.format(balance));
                // The deduction field is prefilled with the full balance, so confirming without
                // editing offers to clear the whole debt, subject to the validator.
                Notice formField = new Notice(8194, 24, LocalizedText.localize("Düşülecek tutar (TL)", "Amount to deduct (TL)"), MoneyFormat.formatPlain(balance), null);
                Notice formField2 = new Notice(0, 30, LocalizedText.localize("Neden (zorunlu)", "Reason (required)"), null, null);
                String confirmLabel = LocalizedText.localize("Düzelt", "Adjust");
                // The validator receives the same arguments as in the payment branch except the
                // last one, which is 0 here and 1 there.
                ParkingUtils.showPlateDialog(activity, title, CollectionsKt.listOf(formField, formField2), confirmLabel, message, null, null, false, new DebtEntryValidator(balance, activity, customer, 0), 480);
            }
        } else {
            String title = LocalizedText.localize("Tahsilat — ".concat(name), "Payment — ".concat(name));
            String message = LocalizedText.localize(StringFormat.concat("Güncel borç: ", MoneyFormat.format(balance)), "Current balance: " + MoneyFormat.format(balance));
            Notice formField3 = new Notice(8194, 24, LocalizedText.localize("Alınan tutar (TL)", "Amount received (TL)"), MoneyFormat.formatPlain(balance), null);
            // The payment letter defaults to N and is not checked here; it is read back only after
            // the dialog submits.
            Notice formField4 = new Notice(0, 26, LocalizedText.localize("Ödeme: N = Nakit, K = Kart", "Payment: N = Cash, K = Card"), "N", null);
            String confirmLabel = LocalizedText.localize("Tahsil Et", "Collect");
            ParkingUtils.showPlateDialog(activity, title, CollectionsKt.listOf(formField3, formField4), confirmLabel, message, null, null, false, new DebtEntryValidator(balance, activity, customer, 1), 480);
        }
        return Unit.INSTANCE;
    }
}
