/*
 * Drives the lot sweep screen under Robolectric against a database seeded with open parking
 * records. It checks that plates read from a camera frame or typed by hand are matched against
 * those records and tallied. The sweep helper prepares and seeds the database before it builds the
 * activity, so each test seeds through it. The type and counts helpers wrap the manual-entry
 * dialog and the counter line. Assertions read the activity's public fields (counter view, card
 * and list containers, scanned set, scanner flags) alongside the visible text, while the shared
 * Screens helpers click, submit dialogs and wait.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.ui.MaintenanceTask;
import com.google.mlkit.vision.text.TextRecognition;
import data.AppDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Lot sweep (Robolectric runs in English): camera and typed plates counted against the open parking records, summary, reset, torch, close. */
@RunWith(RobolectricTestRunner.class)
public class ParkSweepTest {

    /** Fresh database with open parking records, stored as the check-in screen stores them (plain database calls, no licence). */
    private static ParkSweepActivity sweep(String... parked) {
        // Invoked before AppDatabase.Holder.get, the same order the record detail tests use before
        // they take their database instance.
        new MaintenanceTask(3).invoke();
        AppDatabase db = AppDatabase.Holder.get(RuntimeEnvironment.getApplication());
        for (String plate : parked) {
            ContentValues v = new ContentValues();
            v.put("arac_id", db.findOrCreateVehicle(plate, "", "", null));
            v.put("giris_zamani", System.currentTimeMillis());
            v.put("durum", "ICERIDE");
            v.put("mod", "OTOPARK");
            // Each row is a bare open record with only the vehicle, entry time, status and mode
            // columns set; the row id that insert returns is not kept.
            db.getWritableDb().insert("kayit", null, v);
        }
        return Robolectric.buildActivity(ParkSweepActivity.class).setup().get();
    }

    private static void type(ParkSweepActivity act, String plate) {
        click(act.getWindow().getDecorView(), "Manual");
        // Fills field 0 of the dialog that the Manual button opens with the plate, then submits
        // it.
        submit(0, plate);
    }

    private static void counts(ParkSweepActivity act, String expected) {
        // Only the end of the counter text is compared, so any prefix before the three tallies is
        // ignored; the full text serves as the failure message.
        assertTrue(act.countersView.getText().toString(), act.countersView.getText().toString().endsWith(expected));
    }

    @Test
    public void cameraFrameReadIsCountedAsRegistered() throws Exception {
        // CAMERA is granted so the camera use cases are bound, unlike the denial path in the last
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", 1).commit();
        // The field list named under saha.uri is imported on start; its resident labels the recent-plate card.
        File list = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.json");
        Files.writeString(list.toPath(), "{\"schema\":\"guvenlik-kolay-saha\",\"residents\":[{\"plate\":\"06XY42\",\"unit\":\"B-12\",\"owner\":\"Ayşe\"}]}");
        RuntimeEnvironment.getApplication().getSharedPreferences("saha", 0).edit().putString("uri", "file://" + list).commit();
        ParkSweepActivity act = sweep("06XY42");
        // The field list is imported asynchronously, so the test waits until savedList is set
        // before it looks at the camera.
        await(() -> act.savedList != null);

        ImageAnalysis analysis = null;
        // Keeps the ImageAnalysis among the bound use cases; if none was bound, analysis stays
        // null and the feed call below fails.
        for (UseCase u : ProcessCameraProvider.getInstance(act).get().getBoundUseCases()) {
            if (u instanceof ImageAnalysis) analysis = (ImageAnalysis) u;
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The recognised text puts a TR line above a spaced plate; the tallies below show it is
        // read as 06XY42 and found among the open records.
        TextRecognition.feedText("TR\n06 XY 42");
        // A blank 640×480 frame is enough, because the text comes from feedText above rather than
        // from the pixels; feed returning true shows the analyser took the frame.
        assertTrue(analysis.feed(frame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))));
        await(() -> !act.scannedPlates.isEmpty());
        counts(act, "Scanned: 1 · Registered: 1 · Unregistered: 0");
        // The card shows the match status, and the list row takes the unit and owner from the
        // imported resident entry.
        assertNotNull(find(act.cardBox, "REGISTERED · FEE DUE AT EXIT"));
        assertNotNull(find(act.listBox, "B-12 · Ayşe"));
    }

    @Test
    public void typedPlatesSummaryAndReset() {
        ParkSweepActivity act = sweep("06XY42", "35KL77");

        click(act.getWindow().getDecorView(), "Manual");
        // A plate made only of spaces and a dash is refused with an inline message, and nothing is
        // added to the scanned set.
        assertNotNull(find(submit(0, " - ").getWindow().getDecorView(), "Please enter a plate"));
        assertTrue(act.scannedPlates.isEmpty());

        type(act, "06 xy 42");
        // "06 xy 42" matches a seeded record despite spacing and case, while "34 abc 123" matches
        // none, so the tallies split one and one.
        type(act, "34 abc 123");
        assertNotNull(find(act.cardBox, "NOT IN THE LOT RECORDS"));
        counts(act, "Scanned: 2 · Registered: 1 · Unregistered: 1");

        click(act.getWindow().getDecorView(), "Summary");
        String summary = texts(dialog());
        assertTrue(summary, summary.contains("Scanned: 2 · Registered: 1 · Unregistered: 1"));
        assertTrue(summary, summary.contains("Unregistered plates:\n34ABC123"));
        // 35KL77 was seeded but never scanned, so the summary lists it as inside and unseen.
        assertTrue(summary, summary.contains("Inside but NOT seen in this sweep: 1\n• 35KL77"));

        // The neutral button resets everything checked below: tallies, list rows, card prompt and
        // the running scanner.
        press(AlertDialog.BUTTON_NEUTRAL); // Reset sweep
        counts(act, "Scanned: 0 · Registered: 0 · Unregistered: 0");
        assertEquals(0, act.listBox.getChildCount());
        assertNotNull(find(act.cardBox, "Walk the lot and scan plates."));
        assertFalse(act.scanner.running);
    }

    @Test
    public void unregisteredPlateSuggestsASimilarOpenRecord() {
        ParkSweepActivity act = sweep("34ABC123");
        // 34ABC128 differs from the seeded 34ABC123 only in its last digit, and the card offers
        // the seeded plate as a similar record.
        type(act, "34ABC128");
        assertNotNull(find(act.cardBox, "NOT IN THE LOT RECORDS"));
        click(act.cardBox, "Similar: 34ABC123 — is it?");
        assertNotNull(find(act.cardBox, "REGISTERED"));
        // Accepting the suggestion adds the matched plate as a second scan, while the typed plate
        // stays counted as unregistered.
        counts(act, "Scanned: 2 · Registered: 1 · Unregistered: 1");
        click(act.cardBox, "Open Record");
        assertEquals(RecordDetailActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        type(act, "34 QBC 123");
        // A Q in the letter group draws its own warning instead of the plain unregistered result.
        assertNotNull(find(act.cardBox, "letter not used on Turkish plates"));
    }

    @Test
    public void deniedCameraLeavesManualEntryTorchAndClose() {
        ParkSweepActivity act = sweep();
        // The screen asked for the camera with request code 502; the test answers that code with
        // grant result -1, the platform's denied value.
        assertEquals(502, shadowOf(act).getLastRequestedPermission().requestCode);
        act.onRequestPermissionsResult(502, new String[] {"android.permission.CAMERA"}, new int[] {-1});
        assertEquals("Camera permission denied. Use manual entry.", ShadowToast.getTextOfLatestToast());
        assertFalse(act.scanner.ready);

        View torch = find(act.getWindow().getDecorView(), "🔦");
        // The camera never became ready, so the torch tap is only kept as pending, and the button
        // is drawn at full alpha.
        click(torch);
        assertTrue(act.pending);
        assertEquals(1.0f, torch.getAlpha(), 0f);
        click(act.getWindow().getDecorView(), "✕");
        assertTrue(act.isFinishing());
    }
}
