package com.bradetor.otoparkkolay;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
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
import data.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private int records() {
        Cursor c = db.getWritableDb().rawQuery("SELECT COUNT(*) FROM kayit", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void checkInAnswersEmptyMalformedAndKnownPlatesAndNeedsALicence() {
        long open = RecordDetailTest.record(db, "YIKAMA", 30);
        app.getSharedPreferences("ayarlar", 0).edit().putString("park_alanlari", "Peron 1, Peron 2").commit();
        CheckInActivity act = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        View s = act.getWindow().getDecorView();
        TextView save = find(s, "✓ ");
        assertEquals("Beyaz", act.etColor.getAdapter().getItem(0)); // colour suggestions from the assets

        // Empty plate: a toast and the focus back on the field. Malformed: the format warning, then the licence check.
        click(save);
        assertEquals("Please enter a valid plate!", ShadowToast.getTextOfLatestToast());
        assertTrue(act.etPlate.hasFocus());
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
        assertEquals("BIRLESIK 120 KART Peron 2", act.mode + " " + act.defaultStayMinutes + " " + act.advanceType + " " + act.etParkYeri.getText());
        click(s, "📷 Front");
        assertEquals("No camera, placeholder generated", ShadowToast.getTextOfLatestToast());
        click(s, "Skip All");
        assertEquals("✓ Front — Rear", act.photoTiles.get("on").getText() + " " + act.photoTiles.get("arka").getText());

        // Save: the open record is asked about first, then the licence check refuses; nothing is stored.
        click(save);
        assertNotNull(find(dialog(), "Open Record Exists"));
        press(BUTTON_POSITIVE);
        assertNotNull(find(dialog(), "License Required"));
        assertEquals(1, records());
    }

    @Test
    public void scanScreenHandsTheCameraPlateToCheckIn() throws Exception {
        shadowOf((android.app.Application) app).grantPermissions("android.permission.CAMERA");
        app.getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", 1).commit();
        RecordDetailTest.record(db, "YIKAMA", 30);
        CheckInActivity act = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        click(act.getWindow().getDecorView(), "📷 Read");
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
        for (UseCase u : ProcessCameraProvider.getInstance(app).get().getBoundUseCases()) {
            if (u instanceof ImageAnalysis) analysis = (ImageAnalysis) u;
        }
        TextRecognition.feedText("TR\n34 ABC 123");
        assertTrue(analysis.feed(frame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))));
        await(scan::isFinishing);
        assertEquals("34ABC123 Fiat Egea", act.etPlate.getText() + " " + act.etBrand.getText());
        assertEquals(View.VISIBLE, act.tvOpenRecordWarning.getVisibility());
    }
}
