/*
 * Runs one action for a single parking record on the record detail screen, chosen by the kind
 * number fixed at construction. Most kinds forward to the activity: payment dialog, status note
 * update or receipt printing. Kinds 3 and 5 open a dialog whose callback is a new ActionListener
 * of kind 6 or 7, so the follow-up step runs through this same class. Kind 7 writes the cancelled
 * status straight to the database, kind 9 builds and shares a PDF receipt, and any kind outside 0
 * to 10 builds a messaging link to the customer's phone.
 */
package app.ui;

import data.AppDatabase;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;
import app.util.PdfReceipt;
import app.util.UsageCalculator;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bradetor.otoparkkolay.RecordDetailActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Implements Function0 so an instance can be passed wherever a no-argument callback is expected,
 * such as the dialog callbacks built in kinds 3 and 5.
 */
public final class ActionListener implements Function0 {
    /**
     * Selects the branch in invoke: 0 to 10 each have their own case, and every other value,
     * including negatives, reaches the default messaging branch.
     */
    public final int kind;
    public final RecordDetailActivity activity;
    public final ParkingRecord vehicle;

    public ActionListener(RecordDetailActivity activity, ParkingRecord vehicle, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.vehicle = vehicle;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 4 both open the payment dialog for this record.
            case 0: {
                this.activity.showPaymentDialog(this.vehicle);
                break;
            }
            // Kinds 1, 2 and 6 differ only in the status text given to updateRecordNote, and kind
            // 3 reaches the same call with "HAZIR" when a checklist is already stored.
            case 1: {
                this.activity.updateRecordNote(this.vehicle, "YIKAMADA");
                break;
            }
            case 2: {
                this.activity.updateRecordNote(this.vehicle, "KONTROL");
                break;
            }
            case 3: {
                RecordDetailActivity recordDetailActivity = this.activity;
                AppDatabase parkingDatabase = recordDetailActivity.database;
                // The activity's database field is read directly; if it is null, the Kotlin
                // intrinsic throws for the "db" property instead of going on.
                if (parkingDatabase != null) {
                    // Without a saved checklist, ask before switching to "ready"
                    if (parkingDatabase.findInspection(this.vehicle.recordId) == null) {
                        // The callback passed here is kind 6, which applies the same "HAZIR"
                        // update as the else branch, so both paths end in one status change.
                        DialogHelper.showMessageDialogDefault(recordDetailActivity, LocalizedText.pick("Kontrol Listesi Eksik", "Checklist Incomplete"), LocalizedText.pick("Kontrol listesi (lastik, cam suyu vb.) henüz kaydedilmedi. Yine de 'Hazır' durumuna geçilsin mi?", "Checklist is not filled yet. Proceed to Ready anyway?"), LocalizedText.pick("Evet, Hazır Yap", "Yes, Make Ready"), false, null, new ActionListener(recordDetailActivity, this.vehicle, 6), 48);
                    } else {
                        recordDetailActivity.updateRecordNote(this.vehicle, "HAZIR");
                    }
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
            }
            case 4: {
                this.activity.showPaymentDialog(this.vehicle);
                break;
            }
            case 5: {
                // Cancelling takes two steps: this dialog only asks, and its kind 7 callback does
                // the database write.
                DialogHelper.showMessageDialogDefault(this.activity, LocalizedText.pick("İptal Onayı", "Cancel Record"), LocalizedText.pick("Bu kaydı iptal etmek istediğinizden emin misiniz?", "Are you sure you want to cancel this record?"), LocalizedText.pick("İptal Et", "Cancel Record"), true, null, new ActionListener(this.activity, this.vehicle, 7), 32);
                break;
            }
            case 6: {
                this.activity.updateRecordNote(this.vehicle, "HAZIR");
                break;
            }
            case 7: {
                AppDatabase parkingDatabase2 = this.activity.database;
                if (parkingDatabase2 != null) {
                    long recordId = this.vehicle.recordId;
                    // Sets status IPTAL and a fixed note on the kayit row whose id equals
                    // recordId. The note is a non-blank constant, so it is trimmed and stored.
                    ContentValues values = new ContentValues();
                    values.put("durum", "IPTAL");
                    if (!StringsKt.isBlank("Kullanıcı tarafından iptal edildi")) {
                        values.put("notlar", StringsKt.trim("Kullanıcı tarafından iptal edildi").toString());
                    }
                    // The id goes in as a bound argument of the "id = ?" clause, and refreshView
                    // afterwards redraws the screen from the changed row.
                    parkingDatabase2.getWritableDb().update("kayit", values, "id = ?", new String[]{String.valueOf(recordId)});
                    this.activity.refreshView();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
            }
            case 8: {
                // Runs once the sale is put on account: it clears notifications, shows a toast and
                // refreshes the view. It then loads the record again from the database, so
                // printReceipt gets the row as now stored rather than this.vehicle.
                Notifier.clearNotifications(this.activity);
                Toast.makeText(this.activity, LocalizedText.pick("Veresiyeye yazıldı, teslim edildi.", "Put on account and delivered."), 0).show();
                this.activity.refreshView();
                AppDatabase parkingDatabase3 = this.activity.database;
                if (parkingDatabase3 != null) {
                    ParkingRecord findRecord = parkingDatabase3.findRecord(this.vehicle.recordId);
                    // When the record is no longer found, no receipt is printed.
                    if (findRecord != null) {
                        this.activity.printReceipt(findRecord);
                        break;
                    }
                    return null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
            }
            case 9: {
                RecordDetailActivity recordDetailActivity2 = this.activity;
                String plate = this.vehicle.plateNorm;
                long recordId = this.vehicle.recordId;
                // Any exception from the lookups or from creating and sharing the PDF is caught
                // and shown as a toast with its message, instead of propagating out of invoke.
                try {
                    AppDatabase parkingDatabase4 = recordDetailActivity2.database;
                    if (parkingDatabase4 != null) {
                        // Services, checklist and subscription status are loaded first. The
                        // checklist may be null and is passed to the PDF as is.
                        ArrayList listServices = parkingDatabase4.listServices(recordId);
                        AppDatabase parkingDatabase5 = recordDetailActivity2.database;
                        if (parkingDatabase5 != null) {
                            Checklist findInspection = parkingDatabase5.findInspection(recordId);
                            AppDatabase parkingDatabase6 = recordDetailActivity2.database;
                            if (parkingDatabase6 != null) {
                                boolean hasSubscription = AppDatabase.hasActiveSubscription(parkingDatabase6, plate);
                                ParkingResult parkingResult = null;
                                // Parking usage is only part of the receipt for parking modes
                                if (CollectionsKt.listOf(new String[]{"OTOPARK", "BIRLESIK"}).contains(this.vehicle.mode)) {
                                    long entryTime = this.vehicle.entryTime;
                                    long exitTime = this.vehicle.exitTime;
                                    // The exit time is clamped to at least the entry time. For
                                    // example, entry 1000 and exit 0 are computed as a stay from
                                    // 1000 to 1000, with hasSubscription passed through.
                                    parkingResult = UsageCalculator.computeUsage(recordDetailActivity2, entryTime, exitTime < entryTime ? entryTime : exitTime, hasSubscription);
                                }
                                // The shared PDF is titled with the normalized plate followed by a
                                // fixed receipt suffix.
                                PdfReceipt.sharePdf(recordDetailActivity2, PdfReceipt.createReceiptPdf(recordDetailActivity2, this.vehicle, listServices, findInspection, parkingResult), plate.concat(" Hizmet Makbuzu"));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("db");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("db");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                } catch (Exception e) {
                    Toast.makeText(recordDetailActivity2, "PDF oluşturulamadı: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 10: {
                // Kind 10 prints from this.vehicle as held in memory, without reloading it from
                // the database as kind 8 does.
                this.activity.printReceipt(this.vehicle);
                break;
            }
            default: {
                ParkingRecord parkingRecord2 = this.vehicle;
                String phoneRaw = parkingRecord2.customerPhone;
                // With no phone number, nothing happens. Otherwise spaces and dashes are stripped,
                // so " 12-34 56 " becomes "123456", and the result goes into the wa.me link.
                if (phoneRaw != null) {
                    String trimmed = StringsKt.trim(phoneRaw).toString();
                    if (trimmed != null) {
                        String phone = StringsKt.replace(StringsKt.replace(trimmed, " ", "", false), "-", "", false);
                        ParkingRecord parkingRecord3 = this.vehicle;
                        String customerName = parkingRecord3.customerName;
                        // A null customer name falls back to a generic salutation in the message.
                        if (customerName == null) {
                            customerName = "Müşterimiz";
                        }
                        String plateText = parkingRecord3.plateNorm;
                        StringBuilder sb = new StringBuilder();
                        sb.append("Sayın ");
                        sb.append(customerName);
                        sb.append(", ");
                        sb.append(plateText);
                        sb.append(" plakalı aracınızın işlemleri tamamlanmıştır. Toplam Tutar: ");
                        // totalKurus is formatted by MoneyFormat before it goes into the message
                        // text.
                        sb.append(MoneyFormat.format(this.vehicle.totalKurus));
                        sb.append(". Teslim alabilirsiniz.");
                        // The whole message is URI-encoded so spaces and Turkish letters survive
                        // as the text query parameter.
                        String encode = Uri.encode(sb.toString());
                        String url = o.s_2.d("https://wa.me/", phone, "?text=", encode);
                        try {
                            // If no app handles the VIEW intent, startActivity throws, and a toast
                            // reports it instead.
                            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (Exception unused) {
                            Toast.makeText(this.activity, LocalizedText.pick("WhatsApp bulunamadı", "WhatsApp not found"), 0).show();
                        }
                    }
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
