/*
 * Robolectric tests for the Gate Check screen opened from home. They cover typed and camera plate
 * reads, the status card and its actions, licence-gated entry handlers, photo and note logs kept
 * as JSON files, and refreshing the field list from a file URI. After each action, site state is
 * read back through ParkingUtils.siteHub.mergeSiteState, wrapped by small lookup helpers. Camera
 * tests grant CAMERA and build the activity, then push frames into the bound ImageAnalysis use
 * cases with feed and wait for the background result with await. Settings in the ayarlar
 * preferences are written before the activity is built, so they are in place when it starts.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.widget.ListView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.ui.BlockedPlate;
import app.ui.DataSnapshot;
import app.ui.ExtractionResult;
import app.ui.FieldCheckCallback;
import app.ui.FormSubmitHandler;
import app.ui.GuestRecord;
import app.ui.ParkingUtils;
import app.ui.PlateTextParser;
import app.ui.Resident;
import app.ui.VehicleRecord2;
import app.ui.WeighInSubmitter;
import app.util.WeighbridgeDialogs;

import com.google.mlkit.vision.text.TextRecognition;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Gate Check (Robolectric runs in English): opened from home, typed and camera plates, the card's actions on the site data. */
@RunWith(RobolectricTestRunner.class)
public class FieldCheckActivityTest {

    private static DataSnapshot site() {
        // Merges the site state again on each call, so every helper sees the effect of the action
        // just taken.
        return ParkingUtils.siteHub.mergeSiteState(RuntimeEnvironment.getApplication());
    }

    private static Resident resident(String plate) {
        // Exact match on the stored, normalized plate; the snapshot lists are untyped, so each
        // element is cast. Returns null when no resident has the plate.
        for (Object o : site().residents) if (((Resident) o).plate.equals(plate)) return (Resident) o;
        return null;
    }

    private static Boolean residentInside(String plate) {
        Resident r = resident(plate);
        return r == null ? null : r.inside;
    }

    private static String blacklistReason(String plate) {
        for (Object o : site().blacklist) if (((BlockedPlate) o).plate.equals(plate)) return ((BlockedPlate) o).reason;
        return null;
    }

    private static boolean guestInside(String plate) {
        // True only if some record for the plate is marked inside; a checked-out visit of the same
        // plate does not count.
        for (Object o : site().guests) if (((GuestRecord) o).plate.equals(plate) && ((GuestRecord) o).inside) return true;
        return false;
    }

    private static void lookUp(FieldCheckActivity act, String plate) {
        click(act.getWindow().getDecorView(), "Manual");
        // A closed dialog shows that the plate was accepted and looked up.
        assertFalse(submit(0, plate).isShowing());
    }

    @Test
    public void typedPlateFromHomeShowsStatusOrTheEmptyPlateMessage() {
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();

        // Nothing left after normalizing: the dialog stays open with the code's own message.
        click(act.getWindow().getDecorView(), "Manual");
        // Spaces, dashes and dots are stripped, leaving nothing, so the dialog is expected to stay
        // open.
        Dialog d = submit(0, " - . ");
        assertTrue(d.isShowing());
        assertNotNull(find(d.getWindow().getDecorView(), "Please enter a plate"));
        d.dismiss();
        assertNull(act.plate);

        lookUp(act, "34 abc 123");
        // The stored plate is uppercase with no spaces.
        assertEquals("34ABC123", act.plate);
        assertNotNull(find(act.cardBox, "NOT ON THE LIST"));
        assertNull(find(act.cardBox, "Similar-letter"));

        // A look-alike of a resident (O/Q for D/G) still warns.
        ParkingUtils.siteHub.upsertResident(act, new Resident("06DG42", "A-1", "Can", "Sakin", "", "", ""));
        // The resident was added after the activity loaded its list, so the list is reloaded by
        // hand before the lookup.
        act.fieldList = act.loadFieldList();
        // 06 OQ 42 differs from 06DG42 only by O for D and Q for G.
        lookUp(act, "06 OQ 42");
        assertNotNull(find(act.cardBox, "Similar-letter match"));
    }

    @Test
    public void cameraFrameReadShowsResidentStatus() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", 1).putBoolean("kapi_foto", true).commit();
        ParkingUtils.siteHub.upsertResident(RuntimeEnvironment.getApplication(), new Resident("06XY42", "B-12", "Ayşe", "Sakin", "", "", ""));
        FieldCheckActivity act = withCamera();
        // The frame's text carries the TR band on its own line above the plate.
        feed("TR\n06 XY 42");
        // Recognition completes off the test thread, so the test polls until the card sets the
        // plate.
        await(() -> act.plate != null);
        assertEquals("06XY42", act.plate);
        assertNotNull(find(act.cardBox, "RESIDENT"));
        // With "save a photo on every read" the read is logged with the frame on the preview.
        await(() -> ParkingUtils.siteHub.readingsBetween(act, 0, Long.MAX_VALUE).size() == 1);
        // The photo path saved with the reading must point to an existing file.
        assertTrue(new File(((VehicleRecord2) ParkingUtils.siteHub.readingsBetween(act, 0, Long.MAX_VALUE).get(0)).photo).isFile());

        // Without a plate pack: the "TR" band is dropped, a look-alike digit is read as its letter.
        assertEquals(new ExtractionResult(0, "34ABC123", false), PlateTextParser.parse("TR 34-ABC-123"));
        // The 8 in A8C is read as B; this corrected read differs from the clean one in the
        // result's first and last fields.
        assertEquals(new ExtractionResult(1, "34ABC123", true), PlateTextParser.parse("TR 34 A8C 123"));
    }

    private static java.util.List<UseCase> getBound() {
        try {
            return ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().getBoundUseCases();
        } catch (Exception e) {
            // Checked exceptions from the provider future are rethrown as AssertionError, so
            // callers need no throws clause.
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
        // The card shows whether the resident is currently outside or inside, and its buttons
        // follow that state.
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
        // After all four refusals, no guest or resident was written.
        assertFalse(guestInside("34ABC123"));
        assertNull(residentInside("34ABC123"));

        // Blacklist with a reason, then remove it.
        click(act.cardBox, "Add to blacklist");
        // The reason typed into the dialog is stored with the blacklist entry.
        submit(0, "debt");
        assertEquals("debt", blacklistReason("34ABC123"));
        assertNotNull(find(act.cardBox, "BLACKLISTED"));
        click(act.cardBox, "Remove from blacklist");
        assertNull(blacklistReason("34ABC123"));
        assertNotNull(find(act.cardBox, "NOT ON THE LIST"));
    }

    private static GuestRecord guest(String plate) {
        for (Object o : site().guests) if (((GuestRecord) o).plate.equals(plate)) return (GuestRecord) o;
        return null;
    }

    /** Gate Check from home with the camera bound (CAMERA granted). */
    private static FieldCheckActivity withCamera() {
        // Permission is granted before the activity is built, so the scanner can bind the camera
        // during setup; ready confirms it did.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();
        assertTrue(act.scanner.ready);
        return act;
    }

    /** Feeds one camera frame that holds the text (null: none), after a gap that starts a new series of reads. */
    private static void feed(String text) {
        // The three-second idle is the gap that starts a new series of reads.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The text is queued before the frame so recognition returns it for that frame; with null
        // the frame carries no text.
        if (text != null) TextRecognition.feedText(text);
        for (UseCase u : getBound()) {
            // Every bound ImageAnalysis has to accept the frame, or the test fails.
            if (u instanceof ImageAnalysis) assertTrue(((ImageAnalysis) u).feed(frame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888))));
        }
    }

    private static String item(int i) {
        // Reads the adapter item of the ListView in the current dialog and turns it into a string.
        return String.valueOf(find(dialog(), ListView.class, null).getAdapter().getItem(i));
    }

    @Test
    public void photoAndNoteFromTheCameraAreStoredListedAndShared() throws Exception {
        freshFileProvider();
        FieldCheckActivity act = withCamera();
        // A frame with no text makes no read, so the photo steps below run with a camera frame
        // available.
        feed(null);
        lookUp(act, "34 abc 123");

        // Add photo: the phase, then the note; the index keeps both and Photos lists and opens it.
        click(act.cardBox, "Add photo");
        pick(2);
        submit(0, " seal 42 ");
        JSONArray photos = new JSONArray(read(new File(act.getFilesDir(), "kapi_fotolar.json")));
        assertEquals(1, photos.length());
        assertEquals("34ABC123", photos.getJSONObject(0).getString("plate"));
        assertEquals("trailer", photos.getJSONObject(0).getString("phase"));
        // The note is trimmed before it is stored.
        assertEquals("seal 42", photos.getJSONObject(0).getString("note"));
        assertTrue(new File(photos.getJSONObject(0).getString("file")).isFile());
        click(act.cardBox, "Photos");
        // The Photos list shows the phase capitalized, followed by the note.
        assertTrue(item(0).endsWith(" · Trailer · seal 42"));
        pick(0);
        assertEquals("image/jpeg", shadowOf(act).getNextStartedActivity().getType());
        // An entry that is not an object is skipped: the next photo keeps the earlier ones.
        File index = new File(act.getFilesDir(), "kapi_fotolar.json");
        // Puts a bare 0 in front of the existing entry, so the index now holds a value that is not
        // an object.
        Files.write(index.toPath(), ("[0," + read(index).substring(1)).getBytes(StandardCharsets.UTF_8));
        click(act.cardBox, "Add photo");
        pick(0);
        submit(0, "");
        // Two entries: the old photo and the new one remain, while the 0 is dropped rather than
        // breaking the index.
        assertEquals(2, new JSONArray(read(index)).length());

        // Note: a field event with the photo, shared at once; the Log lists the newest first and shares a tapped one.
        click(act.getWindow().getDecorView(), "📝");
        pick(0);
        submit(0, "blocking B-4");
        // Each note is shared with its photo as soon as it is saved.
        shared(act, "image/jpeg");
        click(act.getWindow().getDecorView(), "📝");
        pick(3);
        submit(0, "");
        shared(act, "image/jpeg");
        assertEquals(2, new JSONArray(read(new File(act.getFilesDir(), "saha_olaylar.json"))).length());
        click(act.getWindow().getDecorView(), "📋");
        // The newest note comes first: choice 3 was saved last and is labelled Other.
        assertTrue(item(0).endsWith("  34ABC123\nOther"));
        // Choice 0 is labelled Wrong parking and carries the note blocking B-4.
        assertTrue(item(1).endsWith("  34ABC123\nWrong parking · blocking B-4"));
        pick(1);
        assertTrue(shared(act, "image/jpeg").getStringExtra(Intent.EXTRA_TEXT).startsWith("📝 Wrong parking\n🚘 34ABC123\n"));
    }

    @Test
    public void readConfirmationLogsEntryExitOrLookUpAndCancelWritesNothing() throws Exception {
        // okuma_onayi makes each read stop at a confirmation list, with the scanner paused until a
        // choice is made.
        RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", 1).putBoolean("okuma_onayi", true).commit();
        ParkingUtils.siteHub.upsertResident(RuntimeEnvironment.getApplication(), new Resident("06XY42", "B-12", "Ayşe", "Sakin", "", "", ""));
        FieldCheckActivity act = withCamera();
        String[] details = new String[4];
        // According to the checks below: 3 cancels, 0 logs an entry, 2 only looks up, and 1 logs
        // an exit.
        int[] choices = {3, 0, 2, 1};
        for (int i = 0; i < choices.length; i++) {
            feed("06 XY 42");
            // Waits until the read has paused the scanner and the confirmation list is showing.
            await(() -> act.paused);
            assertEquals("⬇ Entry", item(0));
            pick(choices[i]);
            assertFalse(act.paused);
            if (i == 0) {
                // Cancel: no card, no read, no movement.
                assertNull(act.plate);
                assertTrue(ParkingUtils.siteHub.readingsBetween(act, 0, Long.MAX_VALUE).isEmpty());
                assertEquals(Boolean.FALSE, residentInside("06XY42"));
            } else {
                java.util.List reads = ParkingUtils.siteHub.readingsBetween(act, 0, Long.MAX_VALUE);
                // Each non-cancel choice adds exactly one reading, and the cancel added none, so
                // the count equals i.
                assertEquals(i, reads.size());
                details[i] = ((VehicleRecord2) reads.get(i - 1)).detail;
                // Inside after the entry (i = 1), still inside after the look-up (i = 2), outside
                // after the exit (i = 3).
                assertEquals(Boolean.valueOf(i < 3), residentInside("06XY42"));
            }
        }
        assertTrue(details[1].startsWith("⬇ Entry"));
        assertFalse(details[2].contains("Entry") || details[2].contains("Exit"));
        assertTrue(details[3].startsWith("⬆ Exit"));
    }

    /** The new-entry jobs are licence-gated: their handlers are run as the card's buttons run them once the check has passed. */
    @Test
    public void entriesAndResidentFromBehindTheLicenceGate() {
        // kantar turns on the weighbridge, so the entry forms ask for weights.
        RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0).edit().putBoolean("kantar", true).commit();
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();

        // Guest / courier entry: a blank type is the first one, the weight comes last.
        assertNull(new WeighInSubmitter(act, false, "34ABC123", Arrays.asList("Guest", "Courier", "Service", "Other"))
                .h(Arrays.asList(" B-4 ", "Ali", "0555 111", "Veli", "", "800 kg")));
        GuestRecord g = guest("34ABC123");
        assertEquals("Guest|B-4|Ali|0555 111|Veli|800.0|true", g.kind + "|" + g.visitedUnit + "|" + g.visitedOwner + "|" + g.visitedPhone + "|" + g.visitor + "|" + g.scaleIn + "|" + g.inside);
        assertNotNull(find(act.cardBox, "GUEST INSIDE · Guest"));

        // Entry with weight: a bad kg is refused and stores nothing; a blank type is "Transport vehicle".
        assertEquals("Enter a valid weight (kg)", new FormSubmitHandler(act, "35KL77", false).invoke(Arrays.asList("12x", "cement", "", "C-1")));
        assertNull(guest("35KL77"));
        // 1.234,5 is read with a dot as the thousands separator and a comma as the decimal, giving
        // 1234.5. The note is trimmed, and the blank type becomes Transport vehicle.
        assertNull(new FormSubmitHandler(act, "35KL77", false).invoke(Arrays.asList("1.234,5", " cement ", "", "C-1")));
        g = guest("35KL77");
        assertEquals("Transport vehicle|C-1|cement|1234.5", g.kind + "|" + g.visitedUnit + "|" + g.note + "|" + g.scaleIn);

        // Quick guest entry: the entry weighbridge, then a guest row with its weight.
        WeighbridgeDialogs.showEntryWeighbridge(act, "16AB001", new FieldCheckCallback(act, "16AB001", 5));
        // Runs the queued main-thread work so the weighbridge dialog is showing before its form is
        // submitted.
        ShadowLooper.idleMainLooper();
        submit(0, "900");
        assertEquals("16AB001 guest entry recorded", ShadowToast.getTextOfLatestToast());
        assertEquals(900.0, guest("16AB001").scaleIn, 0.0);
        assertTrue(guest("16AB001").inside);

        // Save as resident: unit, owner, phone, make/model, colour.
        new FieldCheckCallback(act, "06XY42", 2).invoke(Arrays.asList("A-1", "Ayşe", "0555 222", "Fiat", "Red"));
        Resident r = resident("06XY42");
        assertEquals("A-1|Ayşe|0555 222|Fiat|Red", r.unit + "|" + r.owner + "|" + r.phone + "|" + r.vehicle + "|" + r.color);
        assertNotNull(find(act.cardBox, "RESIDENT"));
    }

    @Test
    public void refreshReadsTheFieldListFileOrStoresItsError() throws Exception {
        File list = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list.json");
        // A file in the expected schema with one resident.
        Files.writeString(list.toPath(), "{\"schema\":\"guvenlik-kolay-saha\",\"residents\":[{\"plate\":\"06XY42\",\"unit\":\"B-12\",\"owner\":\"Ayşe\"}]}");
        // The list's location is stored as a file URI in the saha preferences, which refresh
        // reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("saha", 0).edit().putString("uri", "file://" + list).commit();
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();

        click(act.getWindow().getDecorView(), "🔄");
        // The refresh finishes in the background, so the test waits for its toast.
        await(() -> "List refreshed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(act.infoText.getText().toString().startsWith("List: 1 residents"));

        // A file in another schema: its error is shown and stored, the list stays.
        Files.writeString(list.toPath(), "{\"schema\":\"other\",\"residents\":[]}");
        click(act.getWindow().getDecorView(), "🔄");
        await(() -> !"List refreshed".equals(ShadowToast.getTextOfLatestToast()));
        // The error shown in the toast is also stored under son_hata.
        assertEquals(ShadowToast.getTextOfLatestToast(), act.getSharedPreferences("saha", 0).getString("son_hata", ""));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The file is not in the "));
        // The list loaded earlier is kept after the failed refresh.
        assertEquals(1, act.loadFieldList().residents.size());
    }
}
