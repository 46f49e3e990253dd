/*
 * Validates a two-field dialog about a customer's debt. When the input is valid, it writes the
 * result to the database. h returns a localized error string, or null once the write succeeds.
 * Mode 0 records a correction that needs a reason. Any other mode records a cash or card
 * collection, with a matching cash-book entry written in one transaction. Both paths check the
 * amount against the balance captured at construction, and again against the database total before
 * writing.
 */
package app.ui;

import data.AppDatabase;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.DebtActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class DebtEntryValidator implements q5.l_2 {
	public final int mode;

	/**
	 * The upper bound shown to the user. It is captured when the validator is built, so the
	 * database total is checked again before any write.
	 */
	public final long balance;

	public final DebtActivity activity;

	public final Customer customer;

	public DebtEntryValidator(long balance, DebtActivity activity, Customer customer, int mode) {
		this.mode = mode;
		this.balance = balance;
		this.activity = activity;
		this.customer = customer;
	}

	@Override
	public final Object h(Object obj) {
		String str;
		DebtActivity debtActivity;

		switch (this.mode) {
			case 0:
				List v = (List) obj;
				Intrinsics.checkNotNullParameter(v, "v");
				// A missing first field is treated as an empty string, and parseAmount then
				// decides whether that is a valid amount.
				String amountText = (String) CollectionsKt.getOrNull(v, 0);
				if (amountText == null) {
					amountText = "";
				}
				Long parsed = app.util.MoneyFormat.parseAmount(amountText);
				if (parsed == null) {
					str = LocalizedText.pick("Geçerli bir tutar girin", "Enter a valid amount");
				} else if (parsed.longValue() > 0 && parsed.longValue() <= this.balance) {
					String reasonText = (String) CollectionsKt.getOrNull(v, 1);
					// The reason is trimmed, so a reason made only of spaces counts as missing.
					if (reasonText == null || (reasonText = StringsKt.trim(reasonText).toString()) == null) {
						reasonText = "";
					}
					if (reasonText.length() == 0) {
						str = LocalizedText.pick("Neden yazın", "Enter a reason");
					} else {
						AppDatabase parkingDatabase = this.activity.db;
						if (parkingDatabase != null) {
							Customer customer2 = this.customer;
							long amount = parsed.longValue();
							String reason = reasonText;
							long id = customer2.id;
							long nowMs = System.currentTimeMillis();
							// The current total from the database must still cover the amount. A
							// total that has dropped below the captured balance therefore blocks
							// the correction.
							if (amount <= 0 || amount > parkingDatabase.getTotalDebt(id)) {
								str = LocalizedText.pick("Düzeltme kaydedilemedi", "Adjustment could not be saved");
							} else {
								// The correction is stored as a negative amount tagged "DUZELTME",
								// with the reason as the last argument. The list is then
								// refreshed.
								parkingDatabase.insertDebt(id, -amount, nowMs, null, "DUZELTME", "", reason);
								this.activity.refreshList();
								str = null;
							}
						} else {
							// An unset db raises Kotlin's uninitialized-property exception. The
							// throw null after it is never reached.
							Intrinsics.throwUninitializedPropertyAccessException("db");
							throw null;
						}
					}
				} else {
					str = LocalizedText.pick("Tutar 0'dan büyük ve borçtan fazla olmayan bir değer olmalı", "Amount must be above 0 and not exceed the balance");
				}
				return str;
			default:
				List v2 = (List) obj;
				Intrinsics.checkNotNullParameter(v2, "v");
				String amountText2 = (String) CollectionsKt.getOrNull(v2, 0);
				if (amountText2 == null) {
					amountText2 = "";
				}
				Long parsed2 = app.util.MoneyFormat.parseAmount(amountText2);
				if (parsed2 == null) {
					str = LocalizedText.pick("Geçerli bir tutar girin", "Enter a valid amount");
				} else if (parsed2.longValue() <= 0) {
					str = LocalizedText.pick("Tutar sıfırdan büyük olmalı", "Amount must be greater than zero");
				} else if (parsed2.longValue() > this.balance) {
					str = LocalizedText.pick("Tutar borçtan fazla olamaz", "Amount cannot exceed the balance");
				} else {
					String paymentText = (String) CollectionsKt.getOrNull(v2, 1);
					// Only a classification of "NAKIT" or "KART" leads to a write. A null result
					// is rejected here, and any other value is rejected below.
					String classifyPayment = ParkingUtils.classifyPayment(paymentText, false);
					if (classifyPayment == null) {
						str = LocalizedText.pick("Ödeme şeklini N (nakit) ya da K (kart) olarak yazın", "Enter the payment as N (cash) or K (card)");
					} else {
						AppDatabase parkingDatabase2 = this.activity.db;
						if (parkingDatabase2 != null) {
							Customer customer3 = this.customer;
							long amount2 = parsed2.longValue();
							long id2 = customer3.id;
							long nowMs2 = System.currentTimeMillis();
							if (amount2 <= 0 || !SetsKt.setOf(new String[]{"NAKIT", "KART"}).contains(classifyPayment)) {
								str = LocalizedText.pick("Tahsilat kaydedilemedi", "Payment could not be saved");
							} else {
								// The total-debt check and both inserts happen inside one
								// transaction. The early return skips setTransactionSuccessful,
								// and the finally block still ends the transaction.
								parkingDatabase2.getWritableDb().beginTransaction();
								try {
									if (amount2 > parkingDatabase2.getTotalDebt(id2)) {
										return LocalizedText.pick("Tahsilat kaydedilemedi", "Payment could not be saved");
									}
									parkingDatabase2.insertDebt(id2, -amount2, nowMs2, null, "TAHSILAT", classifyPayment, "");
									Customer findCustomer = parkingDatabase2.findCustomer(id2);
									// The cash entry's note is "Veresiye tahsilatı " plus the
									// customer's name. Trimming removes the trailing space when
									// the customer cannot be found.
									parkingDatabase2.insertCashEntry(null, "GIRIS", classifyPayment, amount2, StringsKt.trim("Veresiye tahsilatı " + (findCustomer != null ? findCustomer.name : "")).toString(), nowMs2);
									parkingDatabase2.getWritableDb().setTransactionSuccessful();
								} finally {
									parkingDatabase2.getWritableDb().endTransaction();
								}
								// Notification, toast and refresh run only after the transaction
								// has ended on the success path.
								app.util.Notifier.notifyChange(this.activity);
								debtActivity = this.activity;
								android.widget.Toast.makeText(debtActivity, LocalizedText.pick("Tahsilat kaydedildi", "Payment recorded"), android.widget.Toast.LENGTH_SHORT).show();
								this.activity.refreshList();
								return null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("db");
							throw null;
						}
					}
				}
				return str;
		}
	}
}
