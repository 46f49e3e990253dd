/*
 * Exercises the record detail screen on parking, wash and combined records written straight into
 * the database in the shape that check-in writes them. Each test seeds rows through record() and
 * opens the screen through open() with the row id as an intent extra. It then drives buttons and
 * dialogs with the Screens helpers and reads the outcome back through findRecord, findInspection,
 * listPhotos, getTotalDebt and the cash() dump of kasa_hareket. Amounts are held in kurus, a
 * hundredth of a lira, so 9500 is shown as 95,00 TL. The fresh() setup gives every test a new file
 * provider and database handle before any row is written.
 */
package com.bradetor.otoparkkolay;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.ui.MaintenanceTask;
import app.ui.ParkingRecord;
import app.ui.ReceiptPrinter;
import app.ui.VehicleDamageView;
import data.AppDatabase;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Record detail (Robolectric runs in English) on records stored the way check-in stores them. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {
    /**
     * Application context used by the helpers and for preference edits; tariff values written to
     * it are read by screens opened afterwards.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void fresh() throws Exception {
        freshFileProvider();
        new MaintenanceTask(3).invoke(); // the shared DB instance outlives Robolectric's per-test files
        // Taken after the maintenance call, so the test writes to the instance that call leaves in
        // place.
        db = AppDatabase.Companion.getInstance(app);
    }

    /** A record of 34ABC123 (customer Ali Veli) entered minutesAgo, stored with the calls that CheckInActivity's save makes (after its licence check). */
    static long record(AppDatabase db, String mode, long minutesAgo) {
        // The plate goes in spaced and in lower case; receipts, ledger rows and file names show it
        // as 34ABC123.
        long vehicle = db.findOrCreateVehicle("34 abc 123", "Fiat Egea", "White", db.findOrCreateCustomer("Ali Veli", "0532 111 22 33", ""));
        ContentValues v = new ContentValues();
        v.put("arac_id", vehicle);
        // Entry time is moved back by minutesAgo minutes, which is what the tariff prices: 200
        // minutes costs 280 TL under the default tariff.
        v.put("giris_zamani", System.currentTimeMillis() - minutesAgo * 60000L);
        // Parking records start in ICERIDE and every other mode starts in BEKLIYOR, the first step
        // of the wash statuses walked in the first test.
        v.put("durum", mode.equals("OTOPARK") ? "ICERIDE" : "BEKLIYOR");
        v.put("mod", mode);
        // Returns the new row id for open(); SQLiteDatabase.insert gives -1 if the row could not
        // be written.
        return db.getWritableDb().insert("kayit", null, v);
    }

    static RecordDetailActivity open(long id) {
        // The id travels as the extra_record_id long; open(0) and open(999) in the bay test show
        // how the screen treats an id it cannot use.
        return Robolectric.buildActivity(RecordDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class).putExtra("extra_record_id", id)).setup().get();
    }

    private String cash() {
        StringBuilder sb = new StringBuilder();
        // Rows come in id order, one line each with payment type, amount in kurus and description,
        // so a test can compare the whole ledger as a single string.
        Cursor c = db.getWritableDb().rawQuery("SELECT odeme_turu, tutar_kurus, aciklama FROM kasa_hareket ORDER BY id", null);
        while (c.moveToNext()) sb.append(c.getString(0)).append(' ').append(c.getLong(1)).append(' ').append(c.getString(2)).append('\n');
        c.close();
        return sb.toString();
    }

    @Test
    public void washMovesThroughItsStatusesAndChecksOutForCashWithTheTariffTotal() throws Exception {
        // Tariff settings: first slice 50 TL, then 20 TL an hour; 130 min = 15 free + 2 slices = 70 TL.
        app.getSharedPreferences("ayarlar", 0).edit().putLong("oto_ilk_saat_kurus", 5000).putLong("oto_dilim_kurus", 2000).commit();
        long id = record(db, "BIRLESIK", 130);
        // Two screens on the same record; the second is never refreshed, so its buttons keep the
        // state from when it opened.
        RecordDetailActivity act = open(id), stale = open(id);
        View s = act.contentContainer;
        assertNotNull(find(s, "Waiting"));
        assertNotNull(find(s, "70,00 TL"));

        // Forward, back, forward; a stale screen's step is checked against the status order and refused.
        click(s, "Start Washing");
        click(s, "↩");
        assertEquals("BEKLIYOR", db.findRecord(id).status);
        click(s, "Start Washing");
        // The stale screen still offers Start Washing, but the record is already in YIKAMADA, so
        // the step is refused with a toast naming both states.
        click(stale.contentContainer, "Start Washing");
        assertEquals("Geçersiz durum geçişi: YIKAMADA -> YIKAMADA", ShadowToast.getTextOfLatestToast());
        click(s, "Quality Check");
        // Ready is requested before any checklist exists, so a confirmation comes first;
        // confirming lets the status change anyway.
        click(s, "Mark as Ready");
        assertNotNull(find(dialog(), "Checklist is not filled yet"));
        press(BUTTON_POSITIVE);
        assertNotNull(find(s, "Ready"));

        // Services: one from the catalogue, a custom one (a nameless one is refused), then the first deleted.
        click(s, "Add Service");
        // pick(1) takes a catalogue entry; pick(9) opens the custom-service form with a name field
        // and a price field.
        pick(1);
        click(s, "Add Service");
        pick(9);
        // Submitting only the price leaves the name empty, which is refused and keeps the form
        // open for the name set next.
        assertNotNull(find(submit(1, "25").getWindow().getDecorView(), "Name cannot be empty"));
        edit(dialog(), new int[] {0}).setText("Wax");
        submit(1, "25");
        // 38500 kurus is the catalogue service plus 2500 for Wax, so the catalogue entry costs
        // 36000; deleting it leaves 2500.
        assertEquals(38500L, db.findRecord(id).totalKurus);
        click(s, " ✕");
        assertEquals(2500L, db.findRecord(id).totalKurus);

        // Deliver for cash: services + the tariff's parking fee, one cash row, then the receipt dialog.
        click(s, "Deliver & Collect");
        // 95,00 TL is the remaining 25 TL service plus the 70 TL parking fee from the tariff set
        // at the start of the test.
        assertNotNull(find(dialog(), "Total: 95,00 TL"));
        click(dialog(), "Cash");
        assertEquals("TESLIM_EDILDI NAKIT 9500", db.findRecord(id).status + " " + db.findRecord(id).paymentType + " " + db.findRecord(id).paidKurus);
        // Exactly one cash movement is booked, described by the normalised plate and the record's
        // mode.
        assertEquals("NAKIT 9500 34ABC123 BIRLESIK Tahsilatı\n", cash());
        assertNotNull(find(s, "Delivered"));

        // Thermal print to the one paired printer (Robolectric's Bluetooth socket takes the bytes).
        shadowOf((android.app.Application) app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        click(s, "Thermal Print");
        click(dialog(), "Print Thermal");
        // Printing finishes asynchronously, and the toast marks the point where the bytes have
        // been written to the socket.
        await(() -> "Print completed!".equals(ShadowToast.getTextOfLatestToast()));
        InputStream in = shadowOf(printer.createRfcommSocketToServiceRecord(ReceiptPrinter.SPP_UUID)).getOutputStreamSink();
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        String printed = new String(bytes, StandardCharsets.UTF_8);
        // Expected lines are built with padLine, so the check follows the printer layout's width
        // and requires the parking and Wax lines next to each other in that order.
        assertTrue(printed, printed.contains(ReceiptPrinter.padLine("Otopark Ucreti", "70,00 TL") + ReceiptPrinter.padLine("Wax", "25,00 TL")) && printed.contains(ReceiptPrinter.padLine("Odeme Sekli:", "NAKIT")));

        // WhatsApp receipt, "your car is ready", PDF receipt.
        click(s, "Thermal Print");
        click(dialog(), "via WhatsApp");
        // The receipt link carries the stored number rewritten with a country prefix, while the
        // ready-message link below keeps its leading zero.
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone=905321112233&text="));
        click(s, "💬 WhatsApp");
        assertTrue(shadowOf(act).getNextStartedActivity().getDataString().startsWith("https://wa.me/05321112233?text=Say%C4%B1n%20Ali%20Veli"));
        click(s, "PDF Receipt");
        // The screen starts a chooser whose wrapped intent has the PDF type; the file itself is
        // written to the cache under the record id and plate.
        assertEquals("application/pdf", ((Intent) shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        String pdf = read(new File(app.getCacheDir(), "paylasim/makbuz_" + id + "_34ABC123.pdf"));
        assertTrue(pdf, pdf.contains("34ABC123"));
    }

    @Test
    public void advanceRefusedAmountsDiscountRefundAndOnAccount() {
        long id = record(db, "OTOPARK", 200);
        View s = open(id).contentContainer;

        // Expected stay and a card advance: bad hours are refused; the advance is booked at once.
        click(s, "No expected stay");
        // A non-numeric hours value is refused and the form stays open, so its fields are filled
        // again below.
        assertNotNull(find(submit(0, "x").getWindow().getDecorView(), "Enter valid hours"));
        // A comma decimal is accepted: 1,5 hours is shown as 1 h 30 min.
        edit(dialog(), new int[] {0}).setText("1,5");
        edit(dialog(), new int[] {1}).setText("50");
        // Field 2 takes the advance's payment kind; K gives the (Card) label and the KART ledger
        // row.
        submit(2, "K");
        assertNotNull(find(s, "Expected stay: 1 h 30 min"));
        assertNotNull(find(s, "Advance paid: 50,00 TL (Card)"));

        // Default tariff, 200 min: 100 TL + 3 × 60 TL. With an advance only cash, card and discount are offered.
        click(s, "CHECK OUT");
        // 280 TL less the 50 TL advance leaves 230 TL to collect, and Account is not offered while
        // an advance is held.
        assertNotNull(find(dialog(), "Total: 280,00 TL\nAdvance paid: 50,00 TL → to collect now: 230,00 TL"));
        assertNull(find(dialog(), "Account"));
        click(dialog(), "Discount");
        Dialog form = submit(0, "-3");
        // The negative amount is refused inside the same form, which the test keeps for the
        // payment-letter checks that follow.
        assertNotNull(find(form.getWindow().getDecorView(), "Enter a valid amount"));
        edit(dialog(), new int[] {0}).setText("30");
        submit(1, "X");
        assertNotNull(find(form.getWindow().getDecorView(), "Enter the payment as N (cash) or K (card)"));
        // A payment letter other than N or K leaves the record untouched.
        assertEquals("ICERIDE", db.findRecord(id).status);
        submit(1, "N");
        // The total stays at 28000 while 3000 is recorded as paid, and the discount is written
        // into the notes.
        assertEquals("CIKTI 28000 3000 [Special Discount: 30,00 TL]",
                db.findRecord(id).status + " " + db.findRecord(id).totalKurus + " " + db.findRecord(id).paidKurus + " " + db.findRecord(id).notes);
        // The 50 TL card advance minus the 30 TL paid is booked back as a refund.
        assertEquals("KART 5000 Peşin tahsilat\nKART -2000 34ABC123 peşin iade\n", cash());

        // On account: a zero total is refused; an unknown customer needs a name, then the debt is booked.
        ShadowDialog.getLatestDialog().dismiss();
        // A 5-minute stay prices to zero, which the Account path refuses; the latest dialog was
        // dismissed first so dialog() finds this record's checkout.
        long free = record(db, "OTOPARK", 5);
        click(open(free).contentContainer, "CHECK OUT");
        click(dialog(), "Account");
        assertNotNull(find(dialog(), "A zero-amount job cannot be put on account"));
        ContentValues v = new ContentValues();
        // A vehicle with no customer, so Account must first collect a customer name.
        v.put("arac_id", db.findOrCreateVehicle("06 xy 99", "", "", null));
        v.put("giris_zamani", System.currentTimeMillis() - 100 * 60000L);
        v.put("durum", "ICERIDE");
        v.put("mod", "OTOPARK");
        long debt = db.getWritableDb().insert("kayit", null, v);
        click(open(debt).contentContainer, "CHECK OUT");
        click(dialog(), "Account");
        // An empty name is refused; field 1 then takes a phone number and field 0 the name.
        form = submit(0, "");
        assertNotNull(find(form.getWindow().getDecorView(), "Customer name is required"));
        edit(dialog(), new int[] {1}).setText("0555 000 11 22");
        submit(0, "Veli");
        assertEquals("Put on account and delivered.", ShadowToast.getTextOfLatestToast());
        assertEquals("CIKTI VERESIYE Veli", db.findRecord(debt).status + " " + db.findRecord(debt).paymentType + " " + db.findRecord(debt).customerName);
        // 16000 kurus is the 100-minute stay under the default tariff, 100 TL plus one 60 TL step,
        // booked as the new customer's debt.
        assertEquals(16000L, db.getTotalDebt(db.findRecord(debt).customerId));
    }

    @Test
    public void bayChecklistDamageMapExitPhotoCallAndCancel() throws Exception {
        long id = record(db, "YIKAMA", 30);
        RecordDetailActivity act = open(id);
        View s = act.contentContainer;

        click(s, "No Slot");
        edit(dialog(), new int[] {0}).setText("A-12");
        // Field 0 takes the slot and field 1 the key hook, and the screen shows both on one line.
        submit(1, "Hook 4");
        assertNotNull(find(s, "📍 A-12  •  🔑 Hook 4"));

        // Checklist: water must be 0 or 1.
        click(s, "Fill");
        // Field 2 is the windshield water flag; 5 is refused and the form stays open.
        Dialog form = submit(2, "5");
        assertNotNull(find(form.getWindow().getDecorView(), "Enter 0 or 1 for windshield water"));
        edit(dialog(), new int[] {0}).setText("32");
        edit(dialog(), new int[] {2}).setText("1");
        // Field 3 holds the oil value, with 2 shown as Low and later 1 as Normal; field 1, left
        // empty, is shown as -.
        submit(3, "2");
        assertNotNull(find(s, "Tire Pressure: Front: 32 • Rear: -"));
        assertNotNull(find(s, "Engine Oil: Low"));

        // Damage map: a tap adds a point with a note; Save stores the map.
        click(s, "Vehicle Damage Map");
        Dialog map = ShadowDialog.getLatestDialog();
        VehicleDamageView car = find(dialog(), VehicleDamageView.class, null);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the view's centre 10 ms apart form a tap, and this centre gives the
        // stored ratios of 0.5 and 0.5.
        car.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, car.getWidth() / 2f, car.getHeight() / 2f, 0));
        car.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, car.getWidth() / 2f, car.getHeight() / 2f, 0));
        // Idling lets the note dialog for the new point appear before it is submitted.
        ShadowLooper.idleMainLooper();
        submit(0, "door");
        click(button(map, BUTTON_POSITIVE));
        // Each point is stored as fractions of the view size plus its type and note, so it does
        // not depend on the view's pixel size.
        assertTrue(db.findInspection(id).hasarNoktalariJson.contains("\"xRatio\":0.5,\"yRatio\":0.5,\"type\":\"Çizik\",\"note\":\"door\""));
        // Editing the checklist afterwards keeps the saved damage map.
        click(s, "✎ Edit");
        submit(3, "1");
        assertNotNull(find(s, "Engine Oil: Normal"));
        assertTrue(db.findInspection(id).hasarNoktalariJson.contains("\"note\":\"door\""));

        // Exit photo of the front through the camera app (request 3001).
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        // Registering an activity for the capture action lets the capture intent resolve under
        // Robolectric.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera);
        // The clickable element is the parent of the Exit label, not the label itself.
        click((View) find(s, "Exit (").getParent());
        IntentForResult shot = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(3001, shot.requestCode);
        // The test writes a small JPEG into the file the screen handed to the camera, doing the
        // camera app's part.
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, new java.io.FileOutputStream(act.pendingPhotoFile));
        // RESULT_OK on request 3001 makes the screen store the file as an exit photo of face "on".
        shadowOf(act).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals("on", ((app.ui.RecordPhoto) db.listPhotos(id, "cikis").get(0)).face);
        assertEquals("Exit", find(s, "Exit").getText().toString());

        // The call button dials the customer's stored number as a tel: URI.
        click(s, "📞 05321112233");
        assertEquals("tel:05321112233", shadowOf(act).getNextStartedActivity().getDataString());

        click(s, "✕");
        // Cancelling asks for confirmation first; confirming sets IPTAL.
        press(BUTTON_POSITIVE);
        assertNotNull(find(s, "Cancelled"));
        assertEquals("IPTAL", db.findRecord(id).status);

        // Without an id, or with one not in the database, the screen says so and closes.
        assertTrue(open(0).isFinishing());
        assertEquals("Record ID not found", ShadowToast.getTextOfLatestToast());
        assertTrue(open(999).isFinishing());
        assertEquals("Record not found in database", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardSubscriberFreeAndKnownCustomerAccountExitsThenSmsReceiptAndNoPrinter() {
        shadowOf((android.app.Application) app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // Default tariff, 200 min: 280 TL on each of Ali Veli's parking records.
        String[][] exits = {{"Credit Card", "KART 28000"}, {"Subscriber (Free)", "ABONE 0"}, {"Free Exit", "UCRETSIZ 0"}, {"Account", "VERESIYE 0"}};
        long last = 0;
        for (String[] exit : exits) {
            // A fresh 200-minute record for each option, so every exit starts from ICERIDE.
            last = record(db, "OTOPARK", 200);
            click(open(last).contentContainer, "CHECK OUT");
            click(dialog(), exit[0]);
            // Only Account asks for confirmation, showing the amount and the balance before it.
            if (exit[0].equals("Account")) {
                assertNotNull(find(dialog(), "280,00 TL will be added to Ali Veli's account.\nCurrent balance: 0,00 TL"));
                press(BUTTON_POSITIVE);
            }
            ParkingRecord r = db.findRecord(last);
            assertEquals(exit[0], "CIKTI 28000 " + exit[1], r.status + " " + r.totalKurus + " " + r.paymentType + " " + r.paidKurus);
        }
        // Only the Account exit adds debt, so the total equals one 280 TL stay.
        assertEquals(28000L, db.getTotalDebt(db.findRecord(last).customerId));
        // Card is the only one of the four options that books a cash movement.
        assertEquals("KART 28000 34ABC123 OTOPARK Tahsilatı\n", cash());

        // The receipt dialog after checkout: SMS / share sends the receipt text; printing with no paired printer says so.
        RecordDetailActivity act = open(last);
        click(act.contentContainer, "Thermal Print");
        click(dialog(), "SMS / General Share");
        // The share action wraps a text intent in a chooser; the receipt text marks its field
        // names with asterisks.
        String text = shadowOf(act).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("*Plaka:* 34ABC123\n") && text.contains("*Toplam Tutar:* 280,00 TL\n"));
        click(act.contentContainer, "Thermal Print");
        click(dialog(), "Print Thermal");
        // BLUETOOTH_CONNECT is granted but no device is bonded in this test, so printing stops at
        // a dialog asking to pair one.
        assertNotNull(find(dialog(), "Pair your ESC/POS thermal printer in Bluetooth settings and try again."));
    }
}
