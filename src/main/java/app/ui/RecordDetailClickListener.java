/*
 * Handles clicks on the record detail screen, and kind2 picks the action. 0 dials the customer, 1
 * edits expected stay and advance payment, 2 picks a service from the catalog, and any other value
 * edits bay and key hook. Each dialog branch builds Turkish/English labels with LocalizedText.pick
 * and passes fields and a callback to a ParkingUtils dialog helper. Each callback holds the
 * activity and the record, so the user's input goes back to that record.
 */
package app.ui;

import data.AppDatabase;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.Labels;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import format.StringFormat;
import com.bradetor.otoparkkolay.RecordDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class RecordDetailClickListener implements android.view.View.OnClickListener {

    /**
     * The two-argument constructor fixes this at 0, so those listeners always dial the customer.
     */
    public final int kind2;

    public final ParkingRecord record;

    public final RecordDetailActivity activity;

    public RecordDetailClickListener(ParkingRecord parkingrecord, RecordDetailActivity recorddetailactivity) {
        kind2 = 0;
        record = parkingrecord;
        activity = recorddetailactivity;
    }

    public RecordDetailClickListener(RecordDetailActivity recorddetailactivity, ParkingRecord parkingrecord, int i) {
        kind2 = i;
        activity = recorddetailactivity;
        record = parkingrecord;
    }

    @Override
    public final void onClick(View view) {
        switch (kind2) {
            case 0:
                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call.
                Uri uri = Uri.parse("tel:" + record.customerPhone);
                activity.startActivity(new Intent("android.intent.action.DIAL", uri));
                break;

            default:
                RecordDetailActivity recorddetailactivity1 = activity;
                String s = LocalizedText.pick("Park Yeri & Ask\u0131 No D\u00fczenle", "Edit Bay & Key Hook");
                String s1 = LocalizedText.pick("Park Yeri / Peron (\u00f6rn. Peron 2, A-12)", "Parking Bay / Slot");
                String s2 = record.parkingSpot;
                // Both fields start with the record's current values, so the user edits them
                // rather than typing them again.
                Notice amountfield = new Notice(0, 26, s1, s2, null);
                String s3 = LocalizedText.pick("Anahtar Ask\u0131 / Dolap No (\u00f6rn. Ask\u0131 4)", "Key Hook / Locker No");
                String s4 = record.keyHook;
                Notice f = new Notice(0, 26, s3, s4, null);
                List components = CollectionsKt.listOf(new Notice[] {amountfield, f});
                String s5 = LocalizedText.pick("Kaydet", "Save");
                RecordFormHandler callback = new RecordFormHandler(recorddetailactivity1, record, 1);
                ParkingUtils.showPlateDialog(recorddetailactivity1, s, components, s5, null, null, null, false, callback, 496);
                break;

            case 1:
                RecordDetailActivity recorddetailactivity2 = activity;
                long advance = record.advanceKurus;
                // The advance fields may be added only while no advance has been taken and the
                // record is not in one of the three closing statuses. For example, advanceKurus 0
                // with status "IPTAL" gives false, and so does any positive advance.
                boolean flag = advance <= 0L && !ArraysKt.toSet(new String[] {
                        "TESLIM_EDILDI", "IPTAL", "CIKTI"
                }).contains(record.status);
                List components1 = new ArrayList();
                String s7 = LocalizedText.pick("Tahmini kal\u0131\u015f (saat, \u00f6rn. 3 ya da 1,5; bo\u015f = belirtilmedi)", "Expected stay (hours)");
                // Minutes are shown as hours. 90 becomes "1.5", and 180 becomes "3.0", which
                // removeSuffix trims to "3". Zero or a negative value gives an empty field, which
                // the label treats as not specified.
                String s8 = (record.plannedStayMin <= 0) ? "" : StringsKt.removeSuffix(String.valueOf((double)record.plannedStayMin / 60D), ".0");
                components1.add(new Notice(8194, 24, s7, s8, null));
                // The payment field starts at "N", which its label gives as cash.
                if(flag) {
                    String s14 = LocalizedText.pick("Pe\u015fin al\u0131nan tutar (TL), bo\u015f = yok", "Advance amount (TL)");
                    components1.add(new Notice(8194, 28, s14, null, null));
                    String s10 = LocalizedText.pick("\u00d6deme: N = Nakit, K = Kart", "Payment: N = Cash, K = Card");
                    components1.add(new Notice(0, 26, s10, "N", null));
                }

                String s6 = LocalizedText.pick("Kal\u0131\u015f S\u00fcresi & Pe\u015fin \u00dccret", "Expected Stay & Advance");
                // Shown only when an advance was already taken
                String advanceInfo = !flag && advance > 0L
                        ? LocalizedText.pick(StringFormat.concat("Pe\u015fin ", MoneyFormat.format(advance), " al\u0131nm\u0131\u015f; \u00e7\u0131k\u0131\u015fta d\u00fc\u015f\u00fcl\u00fcr."),
                            "Advance " + MoneyFormat.format(advance) + " taken; deducted at exit.")
                        : null;
                String s12 = LocalizedText.pick("Kaydet", "Save");
                // The handler gets flag as well, which tells it whether components1 holds one
                // field or three.
                ParkingUtils.showPlateDialog(recorddetailactivity2, s6, components1, s12, advanceInfo, null, null, false, new FormSubmitHandler(record, recorddetailactivity2, flag), 480);
                break;

            case 2:
                RecordDetailActivity recorddetailactivity3 = activity;
                AppDatabase parkingdatabase = recorddetailactivity3.database;
                // A null database means the property was never set. The call throws here before
                // any catalog is read.
                if (parkingdatabase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                List list2 = parkingdatabase.listServiceCatalog();
                List list = list2;
                // Builds one label per catalog item as "name (price)". The list is sized from the
                // catalog up front.
                ArrayList arraylist = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator iterator = list.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    ServiceCatalogItem servicecatalogitem = (ServiceCatalogItem)iterator.next();
                    arraylist.add(servicecatalogitem.name + " (" + MoneyFormat.format(servicecatalogitem.defaultPriceKurus) + ")");
                } while (true);
                List list1 = arraylist;
                // The custom entry is appended last, so its index equals the catalog size, one
                // past the real items. The handler gets the original catalog list along with these
                // labels.
                list1 = CollectionsKt.plus(list1, Labels.label("+ " + LocalizedText.pick("\u00d6zel Hizmet / Fiyat", "Custom Service / Price")));
                String s13 = LocalizedText.pick("Hizmet Se\u00e7in", "Select Service");
                MultiActionHandler callback1 = new MultiActionHandler(list, recorddetailactivity3, record, 3);
                ParkingUtils.showChoiceDialog(recorddetailactivity3, s13, list1, null, callback1);
                break;
        }
    }
}
