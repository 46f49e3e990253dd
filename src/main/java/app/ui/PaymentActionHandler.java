/*
 * Settles a parking record at checkout in two steps that both use this class. Kind 0 takes the
 * index picked in a payment menu. Indexes 0 (cash), 1 (card) and 4 (subscriber) check out at once,
 * as does any other unlisted index, which counts as a free exit. Index 2 opens a three-field form
 * whose answers go to a new kind-1 instance, and 3 puts the total on a customer account. Kind 1
 * checks the form and checks out with its values, returning an error text or null. Each checkout
 * then notifies changes, shows a toast, refreshes the screen and prints a receipt from the
 * reloaded record.
 */
package app.ui;

import android.widget.Toast;

import app.util.HashUtils;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;

import com.bradetor.otoparkkolay.RecordDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class PaymentActionHandler implements Function1 {

    // 0: handles the chosen payment option, 1: handles the custom amount form
    public final int kind;
    public final RecordDetailActivity activity;
    public final ParkingRecord record;
    /**
     * timeStamp is the checkout moment and amount the standard total. Both are passed to every
     * checkout and debt save below.
     */
    public final long timeStamp;
    public final long amount;

    public PaymentActionHandler(RecordDetailActivity recordDetailActivity, ParkingRecord record, long totalAmount, long now) {
        this.kind = 0;
        this.activity = recordDetailActivity;
        this.record = record;
        this.amount = totalAmount;
        this.timeStamp = now;
    }

    public PaymentActionHandler(long amount, ParkingRecord record, RecordDetailActivity recordDetailActivity, long timeStamp) {
        this.kind = 1;
        this.amount = amount;
        this.record = record;
        this.activity = recordDetailActivity;
        this.timeStamp = timeStamp;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                int choice = ((Integer) obj).intValue();

                if (choice == 2) {
                    // 2 = Manual amount (discount, custom, special payment)
                    String title = LocalizedText.get("İndirimli / Özel Tutar Tahsilatı", "Discount / Custom Amount");
                    String message = LocalizedText.get(
                            "Standart Tutar: ".concat(MoneyFormat.format(this.amount)),
                            "Standard Total: " + MoneyFormat.format(this.amount));

                    // Pre-filled with the standard total, so submitting the form unchanged charges
                    // the full price.
                    Notice amountField = new Notice(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL, 24,
                            LocalizedText.get("Tahsil Edilecek Tutar (TL)", "Amount to Collect (TL)"),
                            MoneyFormat.formatForInput(this.amount), null);
                    // Starts at "N", meaning cash; kind 1 reads this field through
                    // classifyPayment.
                    Notice methodField = new Notice(0, 26,
                            LocalizedText.get("Ödeme: N = Nakit, K = Kart", "Payment: N = Cash, K = Card"), "N", null);
                    Notice reasonField = new Notice(0, 26,
                            LocalizedText.get("İndirim / Düzenleme Nedeni", "Discount Reason / Note"),
                            LocalizedText.get("Özel İndirim", "Special Discount"), null);

                    // The new kind-1 handler keeps the same record, total and time, so the form's
                    // answers are checked out against them.
                    ParkingUtils.showPlateDialog(this.activity, title,
                            CollectionsKt.listOf(new Notice[]{amountField, methodField, reasonField}),
                            LocalizedText.get("Tahsil Et ve Teslim Et", "Collect & Deliver"), message, null, null, false,
                            new PaymentActionHandler(this.amount, this.record, this.activity, this.timeStamp), 480);
                } else if (choice == 3) {
                    // 3 = Add the price to a customer's account
                    if (this.amount <= 0L) {
                        // Reached when the total is zero or negative; only a dialog is shown and
                        // nothing is written.
                        String t = LocalizedText.get("Veresiye", "On account");
                        String m = LocalizedText.get("Tutarı 0 olan iş veresiyeye yazılamaz. Ücretsiz çıkışı kullanın.",
                                "A zero-amount job cannot be put on account. Use free exit.");
                        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                            e.g_2 builder = new e.g_2(this.activity);
                            e.c params = builder.b;
                            params.d = t;
                            params.f = m;
                            HashUtils.showWithButton("Tamam", "OK", builder, null);
                        }
                        return Unit.INSTANCE;
                    }

                    // Built once and handed to whichever save path runs below, so both paths end
                    // the same way.
                    ActionListener onDone = new ActionListener(this.activity, this.record, 8);
                    Long customerId = this.record.customerId;
                    String customerName = this.record.customerName;

                    // With a linked customer, the current debt is read first so the confirmation
                    // can show the balance before the new amount is added.
                    if (customerId != null) {
                        // Existing customer — confirm, then book the debt
                        long currentDebt = this.activity.database.getTotalDebt(customerId);
                        // Confirming runs DebtSaveTask, which writes the debt and then calls
                        // onDone.
                        ParkingUtils.showMessageDialogDefault(this.activity,
                                LocalizedText.get("Veresiyeye Yaz", "Put on Account"),
                                LocalizedText.get(
                                        (customerName == null ? "" : customerName) + " hesabına " + MoneyFormat.format(this.amount) + " borç yazılacak.\n" +
                                                "Mevcut borcu: " + MoneyFormat.format(currentDebt),
                                        MoneyFormat.format(this.amount) + " will be added to " + (customerName == null ? "" : customerName) +
                                                "'s account.\nCurrent balance: " + MoneyFormat.format(currentDebt)),
                                LocalizedText.get("Yaz ve Teslim Et", "Add & Deliver"), false, null,
                                new DebtSaveTask(this.activity, this.record, customerId, this.amount, this.timeStamp, onDone), 48);
                    } else {
                        // No customer yet on this card — ask for one (auto-match by phone), then save
                        String t = LocalizedText.get("Veresiye: Müşteri", "On Account: Customer");
                        String m = LocalizedText.get("Borç " + MoneyFormat.format(this.amount) + ". Borcu takip edebilmek için müşteri bilgisi gerekir (telefon varsa kayıtlı müşteri bulunur).",
                                "Debt " + MoneyFormat.format(this.amount) + ". A customer is needed to track it (an existing customer is matched by phone).");
                        // Both fields start from the name and phone already on the record, or
                        // empty when these are null.
                        Notice nameField = new Notice(0, 26,
                                LocalizedText.get("Müşteri adı", "Customer name"),
                                customerName == null ? "" : customerName, null);
                        Notice phoneField = new Notice(android.text.InputType.TYPE_CLASS_PHONE, 24,
                                LocalizedText.get("Telefon", "Phone"),
                                this.record.customerPhone == null ? "" : this.record.customerPhone, null);
                        // Saving is left to CustomerSaveAction, so no debt is written in this
                        // branch.
                        ParkingUtils.showPlateDialog(this.activity, t,
                                CollectionsKt.listOf(new Notice[]{nameField, phoneField}),
                                LocalizedText.get("Yaz ve Teslim Et", "Add & Deliver"), m, null, null, false,
                                new CustomerSaveAction(this.activity, this.record, this.amount, this.timeStamp, onDone), 480);
                    }
                } else {
                    String payType;
                    long paidAmt;
                    // Cash and card record the full total as paid. Subscriber and free exits
                    // record 0 paid while the total is still passed as the amount. Example: any
                    // index other than 0 to 4, such as 5, is saved as UCRETSIZ.
                    if (choice == 0) { paidAmt = this.amount; payType = "NAKIT"; }
                    else if (choice == 1) { paidAmt = this.amount; payType = "KART"; }
                    else if (choice == 4) { paidAmt = 0L; payType = "ABONE"; } // subscriber: nothing is charged
                    else { paidAmt = 0L; payType = "UCRETSIZ"; }

                    // This path passes an empty note, unlike the form path, which builds notes.
                    this.activity.database.checkout(this.record.recordId, this.timeStamp, this.amount, paidAmt, payType, "");

                    // UI Feedback
                    Notifier.notifyChanged(this.activity);
                    Toast.makeText(this.activity, LocalizedText.get("Teslimat ve ödeme kaydedildi!", "Payment and delivery recorded!"), Toast.LENGTH_SHORT).show();
                    this.activity.refreshView();

                    // The record is reloaded after checkout so the receipt uses the stored values;
                    // if the lookup returns null, no receipt prints.
                    ParkingRecord finalRecord = this.activity.database.findRecord(this.record.recordId);
                    if (finalRecord != null) {
                        this.activity.printReceipt(finalRecord);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                List<String> inputs = (List) obj;
                String validationError = null;
                // getOrNull handles a shorter list: a missing amount reads as empty, and so falls
                // back to the standard total.
                String amountStr = CollectionsKt.getOrNull(inputs, 0);
                String amountRaw = amountStr != null ? StringsKt.trim((CharSequence) amountStr).toString() : "";
                // An empty amount means the standard total
                Long paidAmount = amountRaw.length() == 0 ? Long.valueOf(this.amount) : MoneyFormat.parse(amountRaw);
                // A null from parse or a negative value is rejected, while 0 is allowed. For
                // example, "abc" gives an error and a blank field uses the standard total.
                if (paidAmount == null || paidAmount < 0L) validationError = LocalizedText.get("Geçerli bir tutar girin", "Enter a valid amount");
                else {
                    // classifyPayment maps the N/K answer to a method code; anything it returns
                    // null for is refused.
                    String method = ParkingUtils.classifyPayment(CollectionsKt.getOrNull(inputs, 1), false);
                    if (method == null) validationError = LocalizedText.get("Ödeme şeklini N (nakit) ya da K (kart) olarak yazın", "Enter the payment as N (cash) or K (card)");
                    else {
                        String reasonStr = CollectionsKt.getOrNull(inputs, 2);
                        String reason = reasonStr != null ? StringsKt.trim((CharSequence) reasonStr).toString() : "";
                        List<String> noteParts = new ArrayList<>();
                        // Joins the record's existing notes with a bracketed reason and the paid
                        // amount, skipping empty parts. Example: notes "VIP" and reason "Loyal"
                        // give "VIP • [Loyal: " followed by the formatted amount and "]"; an empty
                        // reason adds nothing.
                        for (Object part : CollectionsKt.listOf(new String[]{this.record.notes, reason.length() > 0 ? "[" + reason + ": " + MoneyFormat.format(paidAmount.longValue()) + "]" : ""})) {
                            if (((String) part).length() > 0) {
                                noteParts.add((String) part);
                            }
                        }
                        // A limit of -1 means no truncation, so every part is kept.
                        String updatedNotes = CollectionsKt.joinToString(noteParts, " • ", "", "", -1, "...", null);
                        RecordDetailActivity recordDetailActivity = this.activity;
                        // Here the paid amount comes from the form and can differ from the total
                        // passed alongside it.
                        recordDetailActivity.database.checkout(this.record.recordId, this.timeStamp, this.amount, paidAmount, method, updatedNotes);
                        Notifier.notifyChanged(recordDetailActivity);
                        Toast.makeText(recordDetailActivity, LocalizedText.get("Teslimat ve ödeme kaydedildi!", "Payment and delivery recorded!"), 0).show();
                        recordDetailActivity.refreshView();
                        ParkingRecord paidRecord = recordDetailActivity.database.findRecord(this.record.recordId);
                        if (paidRecord != null) {
                            recordDetailActivity.printReceipt(paidRecord);
                        }
                    }
                }
                // Returns the error text, or null once the checkout has been written.
                return validationError;
            }
        }
    }
}
