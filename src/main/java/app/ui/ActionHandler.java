/*
 * Turns one argument into a result, with `kind` choosing what happens and `target` being cast to
 * the object that branch needs. Kinds 0, 5, 6, 7 and 9 take a list of form strings, trim and check
 * them, and write to the database or hand a plate to an activity. Each of them returns a localized
 * message when the input is rejected and null once the work is done. Kinds 1, 2 and 10 put a
 * string into a text field, and kinds 3, 4 and 8 convert a dp value to pixels. The default case
 * turns the argument into a string.
 */
package app.ui;

import data.AppDatabase;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetor.otoparkkolay.CustomersActivity;
import com.bradetor.otoparkkolay.InsideActivity;
import com.bradetor.otoparkkolay.LicenseActivity;
import com.bradetor.otoparkkolay.MessageQueueActivity;
import com.bradetor.otoparkkolay.ParkSweepActivity;
import com.bradetor.otoparkkolay.ScanActivity;
import com.bradetor.otoparkkolay.ShiftArchiveActivity;
import com.bradetor.otoparkkolay.SubscribersActivity;
import com.bradetor.otoparkkolay.VehicleHistoryActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class ActionHandler implements q5.l_2 {

    /**
     * Chooses the branch taken in h. The runtime type of target must match the cast that branch
     * makes, or the call throws ClassCastException.
     */
    public final int kind;

    /**
     * Holds an activity, an ArrayList of EditTexts, a single EditText or a collection, depending
     * on kind.
     */
    public final Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch either returns Unit, an Integer, a message String or null. Callers of the form
     * branches can tell a rejection from a success by whether the result is a String or null.
     */
    @Override
    public final Object h(Object arg1) {
        kotlin.Unit unit = Unit.INSTANCE;
        // Only case 0 uses this, and only when a third value is present.
        String extra = "";
        switch (kind) {
            case 0:
                List values = (List) arg1;
                Intrinsics.checkNotNullParameter(values, "values");

                String name = (String) CollectionsKt.getOrNull(values, 0);
                // getOrNull gives null when the list is too short, so a missing field becomes "".
                // For example, a list holding only "  Name  " gives name "Name" and an empty phone
                // and extra.
                if (name == null || (name = StringsKt.trim(name).toString()) == null) {
                    name = "";
                }

                String phone = (String) CollectionsKt.getOrNull(values, 1);
                if (phone == null || (phone = StringsKt.trim(phone).toString()) == null) {
                    phone = "";
                }

                String rawExtra = (String) CollectionsKt.getOrNull(values, 2);
                if (rawExtra != null && (rawExtra = StringsKt.trim(rawExtra).toString()) != null) {
                    extra = rawExtra;
                }

                // Name is the only required field here; an empty phone or extra is still saved.
                if (name.length() == 0) {
                    return LocalizedText.pick("İsim boş olamaz", "Name cannot be empty");
                }

                AppDatabase db = ((CustomersActivity) target).db;
                // The db field has not been set yet, so this throws instead of continuing. The
                // same check repeats before every use of db below.
                if (db == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                // The id returned by findOrCreateCustomer is not needed in this branch.
                db.findOrCreateCustomer(name, phone, extra);

                Toast.makeText(((CustomersActivity) target), LocalizedText.pick("Müşteri kaydedildi", "Customer saved"), 0).show();

                CustomersActivity customersActivity = (CustomersActivity) target;
                EditText searchInput = customersActivity.etSearch;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                // Reloads using the current search text, so the list keeps its filter after the
                // save.
                customersActivity.loadCustomers(searchInput.getText().toString());
                return null;
            case 1:
                ArrayList list = (ArrayList) target;
                String input = (String) arg1;
                Intrinsics.checkNotNullParameter(input, "p");

                // Only the first EditText in the list is filled; an empty list does nothing.
                EditText editText = (EditText) CollectionsKt.firstOrNull(list);
                if (editText != null) {
                    editText.setText(input);
                    // Moves the caret to the end of the new text.
                    editText.setSelection(editText.getText().length());
                }
                return unit;
            case 2:
                EditText editText2 = (EditText) target;
                String input2 = (String) arg1;
                Intrinsics.checkNotNullParameter(input2, "p");
                editText2.setText(input2);
                editText2.setSelection(editText2.getText().length());
                return unit;
            case 3:
                int intValue = ((Integer) arg1).intValue();
                return Integer.valueOf(UiStyles.dipToPixels((InsideActivity) target, intValue));
            case 4:
                int intValue2 = ((Integer) arg1).intValue();
                return Integer.valueOf(UiStyles.dipToPixels((LicenseActivity) target, intValue2));
            case 5:
                List values2 = (List) arg1;
                Intrinsics.checkNotNullParameter(values2, "values");

                // Only the first form value is read, as the message template.
                String template = (String) CollectionsKt.firstOrNull(values2);
                if (template == null || (template = StringsKt.trim(template).toString()) == null) {
                    template = "";
                }
                if (template.length() == 0) {
                    return LocalizedText.pick("Metin boş olamaz", "Text cannot be empty");
                }

                AppDatabase db2 = ((MessageQueueActivity) target).db;
                if (db2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                // Takes the customer list returned for an empty search and keeps only customers
                // with message consent and a non-blank phone.
                ArrayList<Customer> customers = db2.searchCustomers("");
                ArrayList<Customer> consentedCustomers = new ArrayList<>();
                for (Customer customer : customers) {
                    if (customer.messageConsent && !StringsKt.isBlank(customer.phone)) {
                        consentedCustomers.add(customer);
                    }
                }

                // Nothing is queued if no customer qualifies, and the message is returned instead.
                if (consentedCustomers.isEmpty()) {
                    return LocalizedText.pick("Mesaj izni olan telefon numaralı müşteri bulunamadı", "No customers with message consent found");
                }

                for (Customer customer2 : consentedCustomers) {
                    // Each occurrence of {ad} is replaced with the customer's name,
                    // case-sensitively. A template without it gives every customer the same text.
                    String messageText = StringsKt.replace(template, "{ad}", customer2.name, false);

                    AppDatabase db3 = ((MessageQueueActivity) target).db;
                    if (db3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    Long customerId = customer2.id;
                    String customerPhone = customer2.phone;
                    // Inserts one queue row per customer, holding the trimmed phone and text, a
                    // pending status and the creation time. The sent time stays 0 until the
                    // message is marked as sent.
                    ContentValues values3 = new ContentValues();
                    values3.put("musteri_id", customerId);
                    values3.put("telefon", StringsKt.trim(customerPhone).toString());
                    values3.put("metin", StringsKt.trim(messageText).toString());
                    values3.put("durum", "BEKLIYOR");
                    values3.put("olusturma_zamani", Long.valueOf(System.currentTimeMillis()));
                    values3.put("gonderilme_zamani", 0L);
                    db3.getWritableDb().insert("mesaj_kuyruk", null, values3);
                }

                // The count in the toast is the number of rows queued, for example "3 customer(s)
                // added!".
                Toast.makeText((MessageQueueActivity) target, LocalizedText.pick(consentedCustomers.size() + " müşteri kuyruğa eklendi!", consentedCustomers.size() + " customer(s) added!"), 0).show();
                ((MessageQueueActivity) target).reloadQueue();
                return null;
            case 6:
                List values4 = (List) arg1;
                Intrinsics.checkNotNullParameter(values4, "values");

                String plateInput = (String) CollectionsKt.firstOrNull(values4);
                if (plateInput == null || (plateInput = StringsKt.trim(plateInput).toString()) == null) {
                    plateInput = "";
                }

                // The plate is normalized after trimming. Input that normalizes to an empty string
                // is rejected before the activity sees it.
                String plate = PlateUtils.normalize(plateInput);
                if (plate.length() == 0) {
                    return LocalizedText.pick("Lütfen bir plaka girin", "Please enter a plate");
                }

                ((ParkSweepActivity) target).onPlateRead(plate, false);
                // A plate was handed on, so null reports success.
                return null;
            case 7:
                List values5 = (List) arg1;
                Intrinsics.checkNotNullParameter(values5, "values");

                String plateInput2 = (String) CollectionsKt.firstOrNull(values5);
                if (plateInput2 == null || (plateInput2 = StringsKt.trim(plateInput2).toString()) == null) {
                    plateInput2 = "";
                }

                // Same checks as case 6, but the plate goes to ScanActivity.
                String plate2 = PlateUtils.normalize(plateInput2);
                if (plate2.length() <= 0) {
                    return LocalizedText.pick("Lütfen bir plaka girin", "Please enter a plate");
                }

                ((ScanActivity) target).onPlateRead(plate2, false);
                return null;
            case 8:
                // Same dp-to-pixel conversion as cases 3 and 4, using ShiftArchiveActivity as the
                // context.
                int intValue3 = ((Integer) arg1).intValue();
                return Integer.valueOf(UiStyles.dipToPixels((ShiftArchiveActivity) target, intValue3));
            case 9:
                List values6 = (List) arg1;
                Intrinsics.checkNotNullParameter(values6, "values");

                String rawPlate = (String) CollectionsKt.getOrNull(values6, 0);
                String subscriberPlate = PlateUtils.normalize(rawPlate == null ? "" : rawPlate);

                String subscriberName = (String) CollectionsKt.getOrNull(values6, 1);
                if (subscriberName == null || (subscriberName = StringsKt.trim(subscriberName).toString()) == null) {
                    subscriberName = "";
                }

                String subscriberPhone = (String) CollectionsKt.getOrNull(values6, 2);
                if (subscriberPhone == null || (subscriberPhone = StringsKt.trim(subscriberPhone).toString()) == null) {
                    subscriberPhone = "";
                }

                // days stays null when the fourth value is missing or not a whole number. The
                // range check below then rejects it.
                Integer days = null;
                String rawDays = (String) CollectionsKt.getOrNull(values6, 3);
                if (rawDays != null && (rawDays = StringsKt.trim(rawDays).toString()) != null) {
                    days = StringsKt.toIntOrNull(rawDays);
                }

                String feeText = (String) CollectionsKt.getOrNull(values6, 4);
                if (feeText == null || (feeText = StringsKt.trim(feeText).toString()) == null) {
                    feeText = "";
                }

                // Boş ücret varsayılan olarak 250000 kuruş sayılır.
                Long fee = feeText.length() == 0 ? Long.valueOf(250000L) : MoneyFormat.parse(feeText);

                // The sixth value is classified into a payment type; a null result is rejected
                // below.
                String payment = ParkingUtils.classifyPayment((String) CollectionsKt.getOrNull(values6, 5), true);

                if (subscriberPlate.length() == 0) {
                    return LocalizedText.pick("Plaka boş olamaz", "Plate cannot be empty");
                }
                // Accepts 1 to 3650 inclusive: 3650 passes, while 0 and 3651 are rejected.
                if (days == null || 1 > days.intValue() || days.intValue() >= 3651) {
                    return LocalizedText.pick("Gün sayısı 1 ile 3650 arasında olmalı", "Days must be between 1 and 3650");
                }
                // A fee that MoneyFormat.parse could not read (null) or a negative fee is
                // rejected. A fee of 0 is allowed.
                if (fee == null || fee.longValue() < 0) {
                    return LocalizedText.pick("Geçerli bir ücret girin", "Enter a valid fee");
                }

                if (payment == null) {
                    return LocalizedText.pick("Ödeme şeklini N (nakit), K (kart) ya da V (veresiye) olarak yazın", "Enter the payment as N (cash), K (card) or V (credit)");
                }

                Long subscriberCustomerId = null;
                // A customer is looked up or created only when a name or phone was given.
                // Otherwise the vehicle and the subscription carry no customer id.
                if (subscriberName.length() > 0 || subscriberPhone.length() > 0) {
                    AppDatabase db4 = ((SubscribersActivity) target).db;
                    if (db4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    subscriberCustomerId = db4.findOrCreateCustomer(subscriberName, subscriberPhone, "");
                }

                AppDatabase db5 = ((SubscribersActivity) target).db;
                if (db5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                long vehicleId = db5.findOrCreateVehicle(subscriberPlate, "", "", subscriberCustomerId);

                long now = System.currentTimeMillis();
                // The multiplication is done in long, so large day counts do not overflow int. For
                // example, 30 days adds 30 × 86,400,000 = 2,592,000,000 ms to now.
                long endTime = (now + ((((long) days.intValue()) * 24) * 60) * 60 * 1000) - 0;

                AppDatabase db6 = ((SubscribersActivity) target).db;
                if (db6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                String notes = days + " Günlük Abonelik";
                Intrinsics.checkNotNullParameter(notes, "notes");
                ContentValues values7 = new ContentValues();
                values7.put("arac_id", Long.valueOf(vehicleId));
                // The customer column is left out entirely when no customer was resolved.
                if (subscriberCustomerId != null) {
                    values7.put("musteri_id", subscriberCustomerId);
                }
                values7.put("baslangic_zamani", Long.valueOf(now));
                values7.put("bitis_zamani", Long.valueOf(endTime));
                values7.put("ucret_kurus", fee);
                values7.put("aktif", Integer.valueOf(1));
                values7.put("notlar", StringsKt.trim(notes).toString());
                db6.getWritableDb().insert("abone", null, values7);

                // Yalnızca nakit ve kart ödemeleri kasaya işlenir.
                if (fee.longValue() > 0) {
                    // A zero fee also skips the cash entry. The entry records the fee, the payment
                    // type, a description with the plate and day count, and the same start time as
                    // the subscription.
                    if (SetsKt.setOf(new String[]{"NAKIT", "KART"}).contains(payment)) {
                        AppDatabase db7 = ((SubscribersActivity) target).db;
                        if (db7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("db");
                            throw null;
                        }
                        db7.insertCashEntry(null, "GIRIS", payment, fee.longValue(), subscriberPlate + " Yeni Abonelik (" + days + " gün)", now);
                    }
                }
                // After saving, this notifies, shows a toast and reloads the subscriber list, in
                // that order.
                Notifier.notifyChanged((SubscribersActivity) target);
                Toast.makeText((SubscribersActivity) target, LocalizedText.pick("Abone başarıyla kaydedildi!", "Subscriber saved!"), 0).show();
                ((SubscribersActivity) target).loadSubscribers();
                return null;
            case 10:
                String scannedPlate = (String) arg1;
                Intrinsics.checkNotNullParameter(scannedPlate, "scannedPlate");

                // Puts the scanned plate into the search field and then shows that plate's
                // history.
                TextView textView = ((VehicleHistoryActivity) target).etSearch;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                textView.setText(scannedPlate);
                ((VehicleHistoryActivity) target).showPlateHistory(scannedPlate);
                return unit;
            default:
                // Returns "(this Collection)" when the argument is the target itself, which avoids
                // printing a collection inside itself. Any other argument is turned into a string
                // with String.valueOf.
                return arg1 == ((kotlin.collections.AbstractCollection) target) ? "(this Collection)" : String.valueOf(arg1);
        }
    }
}
