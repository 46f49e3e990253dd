package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.ui.BlockedPlate;
import app.ui.DataSnapshot;
import app.ui.ExtractionResult;
import app.ui.GuestRecord;
import app.ui.ParkingUtils;
import app.ui.PlateTextParser;
import app.ui.Resident;

import com.google.mlkit.vision.text.TextRecognition;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Gate Check (Robolectric runs in English): opened from home, typed and camera plates, the card's actions on the site data. */
@RunWith(RobolectricTestRunner.class)
public class FieldCheckActivityTest {

    private static DataSnapshot site() {
        return ParkingUtils.siteHub.mergeSiteState(RuntimeEnvironment.getApplication());
    }

    private static Boolean residentInside(String plate) {
        for (Object o : site().residents) if (((Resident) o).plate.equals(plate)) return ((Resident) o).inside;
        return null;
    }

    private static String blacklistReason(String plate) {
        for (Object o : site().blacklist) if (((BlockedPlate) o).plate.equals(plate)) return ((BlockedPlate) o).reason;
        return null;
    }

    private static boolean guestInside(String plate) {
        for (Object o : site().guests) if (((GuestRecord) o).plate.equals(plate) && ((GuestRecord) o).inside) return true;
        return false;
    }

    private static void lookUp(FieldCheckActivity act, String plate) {
        click(act.getWindow().getDecorView(), "Manual");
        assertFalse(submit(0, plate).isShowing());
    }

    @Test
    public void typedPlateFromHomeShowsStatusOrTheEmptyPlateMessage() {
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();

        // Nothing left after normalizing: the dialog stays open with the code's own message.
        click(act.getWindow().getDecorView(), "Manual");
        Dialog d = submit(0, " - . ");
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), "Please enter a plate"));
        d.dismiss();
        assertNull(act.plate);

        lookUp(act, "34 abc 123");
        assertEquals("34ABC123", act.plate);
        assertNotNull(find(act.cardBox, "NOT ON THE LIST"));
    }

    @Test
    public void cameraFrameReadShowsResidentStatus() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", 1).commit();
        ParkingUtils.siteHub.upsertResident(RuntimeEnvironment.getApplication(), new Resident("06XY42", "B-12", "Ayşe", "Sakin", "", "", ""));
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();
        assertTrue(act.scanner.ready);

        ImageAnalysis analysis = null;
        for (UseCase u : getBound()) {
            if (u instanceof ImageAnalysis) analysis = (ImageAnalysis) u;
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextRecognition.feedText("TR\n06 XY 42");
        assertTrue(analysis.feed(frame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))));
        await(() -> act.plate != null);
        assertEquals("06XY42", act.plate);
        assertNotNull(find(act.cardBox, "RESIDENT"));
        assertEquals(1, ParkingUtils.siteHub.readingsBetween(act, 0, Long.MAX_VALUE).size());

        // Without a plate pack: the "TR" band is dropped, a look-alike digit is read as its letter.
        assertEquals(new ExtractionResult(0, "34ABC123", false), PlateTextParser.parse("TR 34-ABC-123"));
        assertEquals(new ExtractionResult(1, "34ABC123", true), PlateTextParser.parse("TR 34 A8C 123"));
    }

    private static java.util.List<UseCase> getBound() {
        try {
            return ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().getBoundUseCases();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cardActionsChangeSiteDataAndNewEntriesNeedALicence() {
        ParkingUtils.siteHub.upsertResident(RuntimeEnvironment.getApplication(), new Resident("06XY42", "B-12", "Ayşe", "Sakin", "", "", "05551112233"));
        ParkingUtils.siteHub.upsertGuestVisit(RuntimeEnvironment.getApplication(), "35 KL 77", "Guest", "C-3", "Mehmet", "", "", "", "", "", "", "", -1.0);
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();

        // Resident: entry then exit.
        lookUp(act, "06 xy 42");
        assertNotNull(find(act.cardBox, "RESIDENT · outside"));
        click(act.cardBox, "Log entry");
        assertEquals(Boolean.TRUE, residentInside("06XY42"));
        assertNotNull(find(act.cardBox, "RESIDENT · inside"));
        click(act.cardBox, "Log exit");
        assertEquals(Boolean.FALSE, residentInside("06XY42"));

        // Guest inside: checked out (no weighbridge).
        lookUp(act, "35kl77");
        assertNotNull(find(act.cardBox, "GUEST INSIDE"));
        click(act.cardBox, "Check guest out");
        assertFalse(guestInside("35KL77"));

        // Unknown plate: every new entry and the quick resident add stop at the licence dialog.
        lookUp(act, "34 abc 123");
        for (String entry : new String[]{"Register guest", "Quick guest entry", "Quick add: resident", "Save as resident"}) {
            click(act.cardBox, entry);
            assertNotNull(entry, find(dialog(), "License Required"));
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertFalse(guestInside("34ABC123"));
        assertNull(residentInside("34ABC123"));

        // Blacklist with a reason, then remove it.
        click(act.cardBox, "Add to blacklist");
        submit(0, "debt");
        assertEquals("debt", blacklistReason("34ABC123"));
        assertNotNull(find(act.cardBox, "BLACKLISTED"));
        click(act.cardBox, "Remove from blacklist");
        assertNull(blacklistReason("34ABC123"));
        assertNotNull(find(act.cardBox, "NOT ON THE LIST"));
    }
}
