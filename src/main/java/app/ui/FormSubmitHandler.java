/*
 * Processes submitted form values for two unrelated screens, chosen by the constructor used. Kind
 * 0 records a guest vehicle visit from the field check screen. Kind 1 updates an existing parking
 * record's estimated stay and optional advance payment from the record detail screen. Both receive
 * the dialog's values as a list of strings read by position, so missing entries are tolerated. A
 * returned message reports bad input; null means the data was written and the screen refreshed.
 * The includeOptional flag decides whether the later fields are read at all.
 */
package app.ui;

import data.AppDatabase;
import android.content.ContentValues;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;
import app.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.WeighbridgeDialogs;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.RecordDetailActivity;

import java.util.List;

public final class FormSubmitHandler implements Function1 {
    /**
     * 0 for the field-check constructor and 1 for the record-detail one; invoke switches on it,
     * with 1 handled by the default branch.
     */
    public final int kind;
    public final boolean includeOptional;
    public final AppCompatActivity target;
    /**
     * Holds the plate string for kind 0 and the ParkingRecord for kind 1; invoke casts it to match
     * kind.
     */
    public final Object source;

    public FormSubmitHandler(FieldCheckActivity fieldCheckActivity, String plate, boolean includeOptional) {
        this.kind = 0;
        this.target = fieldCheckActivity;
        this.source = plate;
        this.includeOptional = includeOptional;
    }

    public FormSubmitHandler(ParkingRecord parkingRecord, RecordDetailActivity recordDetailActivity, boolean includeOptional) {
        this.kind = 1;
        this.includeOptional = includeOptional;
        this.target = recordDetailActivity;
        this.source = parkingRecord;
    }

    // Returns an error message to show, or null when the form was accepted
    @Override // app.functions.Function1
    public final Object invoke(Object obj) {
        AppCompatActivity activityBase = this.target;
        boolean z = this.includeOptional;
        switch (this.kind) {
            case 0: {
                String plate = (String) this.source;
                FieldCheckActivity fieldCheckActivity = (FieldCheckActivity) activityBase;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "v");
                // Each field is read by index with an empty fallback, so a list shorter than
                // expected never throws here.
                String weightText = (String) (list.size() > 0 ? list.get(0) : "");
                // A blank weight is saved as -1
                Double weight;
                if (StringsKt.isBlank(weightText)) {
                    weight = -1.0;
                } else {
                    weight = WeighbridgeDialogs.parseWeight(weightText);
                }
                String error;
                // Only non-blank text that parseWeight rejects reaches this error, since a blank
                // field has already become -1.
                if (weight == null) {
                    error = LocalizedText.localize("Geçerli bir ağırlık girin (kg)", "Enter a valid weight (kg)");
                } else {
                    CharSequence vehicleType = (CharSequence) (2 < list.size() ? list.get(2) : "");
                    if (StringsKt.isBlank(vehicleType)) {
                        // A blank vehicle type falls back to a localized default name.
                        vehicleType = LocalizedText.localize("Nakil Taşıtı", "Transport vehicle");
                    }
                    String vehicle = (String) vehicleType;
                    ParkingUtils parkingUtils = ParkingUtils.siteHub;
                    String fourthValue = StringsKt.trim((String) (3 < list.size() ? list.get(3) : "")).toString();
                    String secondValue = StringsKt.trim((String) (1 < list.size() ? list.get(1) : "")).toString();
                    // Fields 4 to 7 are read only when includeOptional is set; otherwise they stay
                    // null and are passed on as empty strings.
                    String fifthValue = z ? (String) (4 < list.size() ? list.get(4) : "") : null;
                    String sixthValue = z ? (String) (5 < list.size() ? list.get(5) : "") : null;
                    String seventhValue = z ? (String) (6 < list.size() ? list.get(6) : "") : null;
                    String eighthValue = z ? (String) (7 < list.size() ? list.get(7) : "") : null;
                    // Arguments go in a fixed positional order: fields 1 and 3 are trimmed, the
                    // optional ones are not, and three slots are always empty strings.
                    parkingUtils.upsertGuestVisit(fieldCheckActivity, plate, vehicle, fourthValue, "", "", "", secondValue, fifthValue == null ? "" : fifthValue, sixthValue == null ? "" : sixthValue, seventhValue == null ? "" : seventhValue, eighthValue == null ? "" : eighthValue, weight);
                    // After the write, the list is reloaded and the info text refreshed before the
                    // plate is shown and a photo is requested, so the screen already reflects the
                    // new visit.
                    fieldCheckActivity.fieldList = fieldCheckActivity.loadFieldList();
                    fieldCheckActivity.updateInfoText();
                    FieldCheckActivity.showPlateQuick(fieldCheckActivity, plate, false, false, 28);
                    fieldCheckActivity.promptSitePhoto(plate, "in");
                    error = null;
                }
                return error;
            }
            default: {
                RecordDetailActivity recordDetailActivity = (RecordDetailActivity) activityBase;
                long recordId = ((ParkingRecord) this.source).recordId;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "values");
                String hoursRaw = (String) CollectionsKt.getOrNull(list, 0);
                String hoursText;
                if (hoursRaw != null) {
                    // The text is trimmed and commas become dots so a decimal comma parses; for
                    // example " 1,5 " becomes "1.5", which later gives 90 minutes.
                    hoursText = StringsKt.replace(StringsKt.trim(hoursRaw).toString(), ',', '.', false);
                } else {
                    hoursText = "";
                }
                int minutes;
                if (hoursText.length() != 0) {
                    Number hours = StringsKt.toDoubleOrNull(hoursText);
                    if (hours == null) {
                        return LocalizedText.localize("Geçerli bir saat girin", "Enter valid hours");
                    }
                    // Zero, negative values and NaN all fail here, because the comparison is
                    // negated rather than written as <= 0.
                    if (!(hours.doubleValue() > 0.0)) {
                        return LocalizedText.localize("Geçerli bir saat girin", "Enter valid hours");
                    }
                    // Hours become whole minutes by rounding: 0.01 hours gives 0.6 and so 1
                    // minute, while 0.005 hours gives 0.3 and so 0.
                    minutes = (int) Math.round(hours.doubleValue() * 60);
                } else {
                    // An empty hours field stores 0 minutes rather than keeping the previous
                    // estimate.
                    minutes = 0;
                }
                long advance;
                String paymentType;
                if (z) {
                    String amountRaw = (String) CollectionsKt.getOrNull(list, 1);
                    String amountText = "";
                    if (amountRaw != null) {
                        amountText = StringsKt.trim(amountRaw).toString();
                    }
                    if (amountText.length() > 0) {
                        Long parsed = MoneyFormat.parse(amountText);
                        // An amount that does not parse, or is zero or less, is rejected; an empty
                        // amount instead means no advance.
                        if (parsed == null || parsed.longValue() <= 0L) {
                            return LocalizedText.localize("Geçerli bir tutar girin", "Enter a valid amount");
                        }
                        advance = parsed;
                        // The payment letter comes from the third field; a null result means the
                        // letter was not recognised.
                        paymentType = ParkingUtils.classifyPayment((String) CollectionsKt.getOrNull(list, 2), false);
                        if (paymentType == null) {
                            return LocalizedText.localize("Ödeme şeklini N (nakit) ya da K (kart) olarak yazın", "Enter the payment as N (cash) or K (card)");
                        }
                    } else {
                        paymentType = "NAKIT";
                        advance = 0L;
                    }
                } else {
                    paymentType = "NAKIT";
                    advance = 0L;
                }
                AppDatabase parkingDatabase = recordDetailActivity.database;
                // An unset database field throws an uninitialized-property exception instead of a
                // NullPointerException.
                if (parkingDatabase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                ContentValues values = new ContentValues();
                // The stored minutes are clamped at 0, and this update runs even when no advance
                // is entered.
                values.put("tahmini_kalis_dk", Integer.valueOf(minutes >= 0 ? minutes : 0));
                parkingDatabase.getWritableDb().update("kayit", values, "id = ?", new String[]{String.valueOf(recordId)});
                if (advance > 0L) {
                    AppDatabase parkingDatabase2 = recordDetailActivity.database;
                    if (parkingDatabase2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // Only the cash and card types are ever written as an advance.
                    if (advance > 0L && SetsKt.setOf(new String[]{"NAKIT", "KART"}).contains(paymentType)) {
                        ParkingRecord findRecord = parkingDatabase2.findRecord(recordId);
                        // Record the advance payment only once and only for open records
                        if (findRecord != null && findRecord.advanceKurus <= 0L && !SetsKt.setOf(new String[]{"TESLIM_EDILDI", "IPTAL", "CIKTI"}).contains(findRecord.status)) {
                            // The record update and the cash entry share one transaction, so both
                            // are written or neither is; endTransaction in finally rolls back if
                            // anything throws before setTransactionSuccessful.
                            parkingDatabase2.getWritableDb().beginTransaction();
                            try {
                                ContentValues advanceValues = new ContentValues();
                                advanceValues.put("pesin_kurus", Long.valueOf(advance));
                                advanceValues.put("pesin_tur", paymentType);
                                parkingDatabase2.getWritableDb().update("kayit", advanceValues, "id = ?", new String[]{String.valueOf(recordId)});
                                parkingDatabase2.insertCashEntry(recordId, "GIRIS", paymentType, advance, "Peşin tahsilat", currentTimeMillis);
                                parkingDatabase2.getWritableDb().setTransactionSuccessful();
                            } finally {
                                parkingDatabase2.getWritableDb().endTransaction();
                            }
                        }
                    }
                }
                // The view is refreshed on every successful path, whether or not an advance was
                // written.
                recordDetailActivity.refreshView();
                return null;
            }
        }
    }
}
