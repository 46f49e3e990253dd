package com.bradetor.otoparkkolay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        TextView t = find(root, text);
        assertNotNull("no view with text " + text, t);
        t.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Types into the latest dialog's first field and presses its positive button; returns the dialog. */
    private static Dialog submit(String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        findEdit(d.getWindow().getDecorView()).setText(value);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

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

    private static FieldCheckActivity openGateCheck() {
        GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
        click(home.getWindow().getDecorView(), "GATE CHECK");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FieldCheckActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FieldCheckActivity.class, next).setup().get();
    }

    private static void lookUp(FieldCheckActivity act, String plate) {
        click(act.getWindow().getDecorView(), "Manual");
        assertFalse(submit(plate).isShowing());
    }

    @Test
    public void typedPlateFromHomeShowsStatusOrTheEmptyPlateMessage() {
        FieldCheckActivity act = openGateCheck();

        // Nothing left after normalizing: the dialog stays open with the code's own message.
        click(act.getWindow().getDecorView(), "Manual");
        Dialog d = submit(" - . ");
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), "Please enter a plate"));
        d.dismiss();
        assertNull(act.plate);

        lookUp(act, "34 abc 123");
        assertEquals("34ABC123", act.plate);
        assertNotNull(find(act.cardBox, "NOT ON THE LIST"));
    }

    @Test
    public void cameraFrameReadShowsResidentStatus() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", 1).commit();
        ParkingUtils.siteHub.upsertResident(RuntimeEnvironment.getApplication(), new Resident("06XY42", "B-12", "Ayşe", "Sakin", "", "", ""));
        FieldCheckActivity act = openGateCheck();
        assertTrue(act.scanner.ready);

        ImageAnalysis analysis = null;
        for (UseCase u : getBound()) {
            if (u instanceof ImageAnalysis) analysis = (ImageAnalysis) u;
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextRecognition.feedText("TR\n06 XY 42");
        assertTrue(analysis.feed(frame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))));
        for (int i = 0; i < 200 && act.plate == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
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

    private static ImageProxy frame(Bitmap bitmap) {
        return new ImageProxy() {
            public void close() {}
            public int getWidth() { return bitmap.getWidth(); }
            public int getHeight() { return bitmap.getHeight(); }
            public int getFormat() { return 0; }
            public Image getImage() { return null; }
            public Bitmap toBitmap() { return bitmap; }
            public ImageInfo getImageInfo() {
                return new ImageInfo() {
                    public int getRotationDegrees() { return 0; }
                    public long getTimestamp() { return 0; }
                };
            }
        };
    }

    @Test
    public void cardActionsChangeSiteDataAndNewEntriesNeedALicence() {
        ParkingUtils.siteHub.upsertResident(RuntimeEnvironment.getApplication(), new Resident("06XY42", "B-12", "Ayşe", "Sakin", "", "", "05551112233"));
        ParkingUtils.siteHub.upsertGuestVisit(RuntimeEnvironment.getApplication(), "35 KL 77", "Guest", "C-3", "Mehmet", "", "", "", "", "", "", "", -1.0);
        FieldCheckActivity act = openGateCheck();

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
            Dialog licence = ShadowDialog.getLatestDialog();
            assertNotNull(entry, find(licence.getWindow().getDecorView(), "License Required"));
            licence.dismiss();
        }
        assertFalse(guestInside("34ABC123"));
        assertNull(residentInside("34ABC123"));

        // Blacklist with a reason, then remove it.
        click(act.cardBox, "Add to blacklist");
        submit("debt");
        assertEquals("debt", blacklistReason("34ABC123"));
        assertNotNull(find(act.cardBox, "BLACKLISTED"));
        click(act.cardBox, "Remove from blacklist");
        assertNull(blacklistReason("34ABC123"));
        assertNotNull(find(act.cardBox, "NOT ON THE LIST"));
    }
}
