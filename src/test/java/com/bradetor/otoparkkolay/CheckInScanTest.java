/*
 * Robolectric tests of vehicle check-in and the plate scan screen against the shared AppDatabase,
 * reset before each test. The statically imported Screens helpers (find, click, dialog, press,
 * pick, submit, frame, await) drive views and the latest dialog. The first test walks the form
 * while the licence check refuses every save. The second feeds recognised text through a fake
 * camera frame from ScanActivity back to CheckInActivity. The third calls save directly and checks
 * the stored record, the cash entry and the ticket dialog's actions.
 */
package com.bradetor.otoparkkolay;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.mlkit.vision.text.TextRecognition;

import app.ui.MaintenanceTask;
import app.ui.ParkingRecord;
import app.ui.ReceiptPrinter;
import data.AppDatabase;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vehicle check-in (licence-gated; a fresh install has no licence) and the plate scan screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckInScanTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void fresh() throws Exception {
        freshFileProvider();
        new MaintenanceTask(3).invoke(); // the shared DB instance outlives Robolectric's per-test files
        db = AppDatabase.Companion.getInstance(app);
    }

    /**
     * Counts the kayit rows, so a test can prove a refused save stored nothing beyond the seeded
     * record.
     */
    private int records() {
        Cursor c = db.getWritableDb().rawQuery("SELECT COUNT(*) FROM kayit", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void checkInAnswersEmptyMalformedAndKnownPlatesAndNeedsALicence() {
        // Seeds an open record for the known test plate and keeps its id, which the open-record
        // warning must show.
        long open = RecordDetailTest.record(db, "YIKAMA", 30);
        // The comma-separated park areas become tappable choices, one of which the form test
        // clicks later.
        app.getSharedPreferences("ayarlar", 0).edit().putString("park_alanlari", "Peron 1, Peron 2").commit();
        CheckInActivity act = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        View s = act.getWindow().getDecorView();
        TextView save = find(s, "✓ ");
        assertEquals("Beyaz", act.etColor.getAdapter().getItem(0)); // colour suggestions from the assets

        // Empty plate: a toast and the focus back on the field. Malformed: the format warning, then the licence check.
        click(save);
        assertEquals("Please enter a valid plate!", ShadowToast.getTextOfLatestToast());
        assertTrue(act.etPlate.hasFocus());
        // The typed text is normalised to XX1 in the format warning; confirming it goes on to the
        // licence check, which a fresh install fails.
        act.etPlate.setText("xx 1");
        click(save);
        assertNotNull(find(dialog(), "XX1 does not match standard Turkish plate format"));
        press(BUTTON_POSITIVE);
        assertNotNull(find(dialog(), "License Required"));
        ShadowDialog.getLatestDialog().dismiss();

        // A known plate fills in its vehicle and customer and points at its open record.
        act.etPlate.setText("34 abc 123");
        assertEquals("Fiat Egea White Ali Veli", act.etBrand.getText() + " " + act.etColor.getText() + " " + act.etCustomerName.getText());
        assertTrue(act.tvOpenRecordWarning.getText().toString().startsWith("⚠️ This plate has an open record: #" + open));
        assertEquals(View.VISIBLE, act.tvOpenRecordWarning.getVisibility());

        // The form: a service, combined mode, a stay preset, card advance, a park area, photos.
        find(s, CheckBox.class, null).performClick();
        assertEquals("Total: 600,00 TL", act.tvServicesTotal.getText().toString());
        click(s, "⚡");
        assertEquals(View.VISIBLE, act.stayCard.getVisibility());
        click(s, "2 h");
        click(s, "💳");
        click(s, "Peron 2");
        // The preset sets the planned stay to 120 minutes, the card button sets advance type KART,
        // and the park area field takes the tapped choice.
        assertEquals("BIRLESIK 120 KART Peron 2", act.mode + " " + act.defaultStayMinutes + " " + act.advanceType + " " + act.etParkYeri.getText());
        click(s, "📷 Front");
        // Robolectric has no camera, so each photo slot gets a generated placeholder.
        assertEquals("No camera, placeholder generated", ShadowToast.getTextOfLatestToast());
        click(s, "Skip All");
        assertEquals("✓ Front — Rear", act.photoTiles.get("on").getText() + " " + act.photoTiles.get("arka").getText());

        // Save: the open record is asked about first, then the licence check refuses; nothing is stored.
        click(save);
        assertNotNull(find(dialog(), "Open Record Exists"));
        press(BUTTON_POSITIVE);
        assertNotNull(find(dialog(), "License Required"));
        // Still 1 row: only the seeded record exists, so the refused save wrote nothing.
        assertEquals(1, records());
    }

    @Test
    public void scanScreenHandsTheCameraPlateToCheckIn() throws Exception {
        // The camera permission is granted up front so the scan screen can start the camera
        // without a prompt.
        shadowOf((android.app.Application) app).grantPermissions("android.permission.CAMERA");
        app.getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", 1).commit();
        RecordDetailTest.record(db, "YIKAMA", 30);
        CheckInActivity act = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        click(act.getWindow().getDecorView(), "📷 Read");
        // The scan screen is built from the intent check-in started, so its result goes back to
        // that same activity.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        View v = scan.getWindow().getDecorView();
        click(v, "🔦");
        assertTrue(scan.cameraStarted);

        // Typing: an empty plate is refused; Cancel goes back to the camera.
        click(v, "Type it");
        assertTrue(scan.scanner.running);
        assertNotNull(find(submit(0, " ").getWindow().getDecorView(), "Please enter a plate"));
        press(BUTTON_NEGATIVE);
        assertFalse(scan.scanner.running);

        // A camera frame's plate goes back to check-in, which looks it up.
        ImageAnalysis analysis = null;
        // Finds the ImageAnalysis use case the scan screen bound, so a frame can be pushed into it
        // directly.
        for (UseCase u : ProcessCameraProvider.getInstance(app).get().getBoundUseCases()) {
            if (u instanceof ImageAnalysis) analysis = (ImageAnalysis) u;
        }
        // The recognizer's next result has a "TR" line before the plate; the screen is expected to
        // skip it and read 34ABC123.
        TextRecognition.feedText("TR\n34 ABC 123");
        assertTrue(analysis.feed(frame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))));
        // Analysis is asynchronous, so the test polls until the scan screen finishes before
        // checking check-in.
        await(scan::isFinishing);
        assertEquals("34ABC123 Fiat Egea", act.etPlate.getText() + " " + act.etBrand.getText());
        assertEquals(View.VISIBLE, act.tvOpenRecordWarning.getVisibility());
    }

    @Test
    public void checkInSaveBehindTheLicenceStoresTheRecordThenTicketPrintWhatsAppAndOpen() throws Exception {
        // With the connect permission and exactly one bonded device, printing can use that printer
        // without asking which one.
        shadowOf((android.app.Application) app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        CheckInActivity act = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        View s = act.getWindow().getDecorView();
        act.etPlate.setText("34 abc 123");
        act.etCustomerName.setText("Ali Veli");
        act.etCustomerPhone.setText("0532 111 22 33");
        find(s, CheckBox.class, null).performClick();
        click(s, "⚡");
        click(s, "2 h");
        click(s, "💳");
        act.etAdvance.setText("50");
        act.save("34ABC123"); // what Save runs once the licence check has passed

        ParkingRecord r = db.findRecord(1);
        // The stored values: 60000 kuruş total (the 600 TL service), a 120-minute planned stay,
        // and a 50 TL advance stored as 5000 kuruş by card.
        assertEquals("34ABC123 Ali Veli BIRLESIK BEKLIYOR 60000 120 5000 KART", r.plateNorm + " " + r.customerName + " " + r.mode + " " + r.status + " "
                + r.totalKurus + " " + r.plannedStayMin + " " + r.advanceKurus + " " + r.advanceType);
        assertEquals(1, db.listServices(1).size());
        // The advance is also booked as a cash entry of type GIRIS for this record.
        assertEquals("GIRIS KART 5000", DatabaseUtils.stringForQuery(db.getWritableDb(), "SELECT tur || ' ' || odeme_turu || ' ' || tutar_kurus FROM kasa_hareket WHERE kayit_id = 1", null));

        // The ticket: print to the one paired printer, send by WhatsApp, open the record.
        Dialog ticket = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog(), "Check-in Saved #1"));
        // pick selects a ticket action by index; each action closes the dialog, so ticket.show()
        // reopens it before the next one.
        pick(0);
        click(dialog(), "Print Thermal");
        await(() -> "Print completed!".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the bytes the print job wrote to the fake RFCOMM socket opened with the SPP
        // UUID.
        InputStream in = shadowOf(printer.createRfcommSocketToServiceRecord(ReceiptPrinter.SPP_UUID)).getOutputStreamSink();
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        assertTrue(new String(bytes, StandardCharsets.UTF_8).contains("34ABC123"));
        ticket.show();
        pick(1);
        click(dialog(), "via WhatsApp");
        String wa = shadowOf(act).getNextStartedActivity().getDataString();
        // The link carries the typed phone with spaces removed and the leading 0 replaced by
        // country code 90, plus ticket text containing the plate.
        assertTrue(wa, wa.startsWith("https://api.whatsapp.com/send?phone=905321112233&text=") && wa.contains("34ABC123"));
        ticket.show();
        pick(2);
        // Opening the record starts the next screen with record id 1 and finishes check-in.
        assertEquals(1L, shadowOf(act).getNextStartedActivity().getLongExtra("extra_record_id", 0));
        assertTrue(act.isFinishing());
    }
}
