/*
 * Robolectric tests that drive the gate home activity through its visible text. Each test seeds
 * site state or the read log through ParkingUtils.siteHub, then builds GateHomeActivity. It then
 * clicks and finds views by their text with the Screens helpers, and checks the dialogs, started
 * intents, shared files and stored state that follow. The licence test points the licence client
 * at a local server through the license.server system property and clears it in a finally block,
 * so later tests in the same JVM do not inherit it.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ui.BackgroundTask;
import app.ui.DataSnapshot;
import app.ui.GateEntryCallback;
import app.ui.GuestRecord;
import app.ui.LicenseClient;
import app.ui.LicenseManager;
import app.ui.ParkingUtils;
import app.ui.Resident;
import app.ui.VehicleRecord2;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LicenseServer;

/** The gate home screen: licence banner and check, overdue guests, today's reads (filter, photo, CSV, quick add), shift note. */
@RunWith(RobolectricTestRunner.class)
public class GateHomeTest {
    /**
     * Application context used for seeding, so data written here lands in the same app storage the
     * activity reads on setup.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Runs freshFileProvider before every test in this class.
     */
    @Before
    public void freshFiles() throws Exception {
        freshFileProvider();
    }

    /** Today's gate reads, as the read log holds them: {plate, kind, photo path}. */
    private void reads(String[]... rows) throws Exception {
        // Rows are written as a JSON array in the shape importReadingsJson accepts, with keys at,
        // plate, kind and photo.
        JSONArray a = new JSONArray();
        // Every row's time is derived from one reading of the clock, so the spacing between rows
        // is exact.
        long now = System.currentTimeMillis();
        for (int i = 0; i < rows.length; i++) {
            // Row i gets at = now - 1000 * (rows.length - i): rows sit one second apart, oldest
            // first, and the last is one second before now. For example, two rows get now-2000 and
            // now-1000.
            a.put(new JSONObject().put("at", now - 1000 * (rows.length - i)).put("plate", rows[i][0]).put("kind", rows[i][1]).put("photo", rows[i][2]));
        }
        ParkingUtils.siteHub.importReadingsJson(ctx, a.toString());
    }

    @Test
    public void licenceBannerAndCheckOnResume() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below through
        // getAddress().getPort().
        HttpServer standIn = LicenseServer.start(0);
        try {
            // Waits out any licence check already running, so its request cannot land in the list
            // cleared below.
            await(() -> !LicenseManager.checkRunning.get());
            // Set before the activity is built, because building it to resume is what starts the
            // check.
            System.setProperty("license.server", "http://127.0.0.1:" + standIn.getAddress().getPort());
            LicenseServer.requests.clear();
            GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
            // Waits for both the /check request and the end of the check, so the stored results
            // below are final.
            await(() -> LicenseServer.requests.contains("/check") && !LicenseManager.checkRunning.get());
            // With the check refused, no licence is stored and son_kontrol keeps its default 0,
            // which is why the banner reads as not verified.
            assertNull(LicenseClient.loadStoredLicense(home));
            assertEquals(0L, home.getSharedPreferences("lisans_sunucu", 0).getLong("son_kontrol", 0L));
            assertEquals("⚠ License not verified · go online", home.tvLicense.getText().toString());

            // The banner is clickable and leads to LicenseActivity.
            click(home.tvLicense);
            assertEquals(LicenseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Stopped and cleared in finally, so a failed assertion does not leave the property
            // pointing at a closed port.
            standIn.stop(0);
            System.clearProperty("license.server");
        }
    }

    @Test
    public void overdueGuestCheckedOutFromTheRedBox() throws Exception {
        // Entry time five hours back (5 * 3600000 ms), in the yyyy-MM-dd HH:mm:ss text form the
        // record stores; the box title asserted below shows this counts as over the limit.
        String entry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 5 * 3600000L));
        List guests = new ArrayList(Arrays.asList(new GuestRecord("06XYZ42", "Guest", "B/7", "", "Ayşe", "", entry, "", true, "", "", "", "", "", -1, -1)));
        // Saved before the activity is built, so setup reads the guest from storage.
        ParkingUtils.siteHub.saveSiteState(ctx, new DataSnapshot("", new ArrayList(), guests, new ArrayList()));
        GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
        assertNotNull(find(home.todayBox, "Guests/couriers over the time limit (1)"));

        // The row text is plate · visitor; clicking it asks for confirmation, and the positive
        // button checks the guest out.
        click(home.todayBox, "06XYZ42 · Ayşe");
        assertNotNull(find(dialog(), "Check this guest out?"));
        press(AlertDialog.BUTTON_POSITIVE);
        // Reloaded from storage, so the checks see what the checkout persisted, not the activity's
        // in-memory copy.
        GuestRecord guest = (GuestRecord) ParkingUtils.siteHub.loadSiteState(ctx).guests.get(0);
        assertFalse(guest.inside);
        assertFalse(guest.exit.isEmpty());
        // The red box disappears once no guest is over the limit, without rebuilding the activity.
        assertNull(find(home.todayBox, "over the time limit"));
    }

    @Test
    public void todaysReadsFilterPhotoCsvAndShiftNote() throws Exception {
        // Makes the first read a resident read, so one of each kind is present.
        ParkingUtils.siteHub.upsertResident(ctx, new Resident("34ABC123", "A/5", "Ali Veli", "Resident", "Fiat Egea", "White", false, false, "5551112233", ""));
        // A one-byte photo under the app's files dir; only its path matters for the view intent.
        File photo = new File(ctx.getFilesDir(), "kapi_foto/r1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1});
        reads(new String[] {"34ABC123", "res", ""}, new String[] {"06XYZ42", "unk", photo.getPath()});
        GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
        View box = home.todayBox;

        // The filter label carries its count; choosing Unknown hides the resident row.
        click(box, "Unknown (1)");
        assertNull(find(box, "34ABC123"));
        assertNotNull(find(box, "06XYZ42"));

        click(box, "Read photo");
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        // The photo is offered as a content URI from the file provider's files path, not as a raw
        // file path.
        assertEquals("content://com.bradetor.guvenlikkolay.mobil.files/files/kapi_foto/r1.jpg", view.getDataString());

        // The CSV holds the rows shown (the Unknown filter's one).
        click(box, "Share list (CSV)");
        shared(home, "text/csv");
        // The header plus one row gives 2 lines; the row ends in plate;kind followed by two empty
        // columns.
        String[] csv = read(new File(home.getCacheDir(), "bugunku_okumalar.csv")).split("\n");
        assertEquals(2, csv.length);
        assertTrue(csv[1], csv[1].endsWith(";06XYZ42;unk;;"));

        click(box, "Shift / end of day");
        // Entry 1 of the shift menu shares a plain-text note.
        pick(1);
        String note = shared(home, "text/plain").getStringExtra(Intent.EXTRA_TEXT);
        // The note counts all of today's reads (2, resident 1, unknown 1) even though the Unknown
        // filter is still on screen.
        assertTrue(note, note.contains("Reads: 2 (2 distinct plates)\nResident 1 · Guest/service 0 · Unknown 1 · Blacklisted 0\n"));
        assertTrue(note, note.contains("Unknown plates: 06XYZ42\n"));
    }

    @Test
    public void unknownReadAddedAsGuest() throws Exception {
        reads(new String[] {"06XYZ42", "unk", ""});
        GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
        // Entry 1 of the add menu stops at the licence dialog, and nothing is saved behind it.
        click(home.todayBox, "➕ Add");
        pick(1);
        assertNotNull(find(dialog(), "License Required"));
        assertTrue(ParkingUtils.siteHub.loadSiteState(ctx).guests.isEmpty());

        // Just behind the licence gate: the Guest form's save with a unit and a note.
        new GateEntryCallback(1, home, "06XYZ42", new BackgroundTask(home, 7, "06XYZ42")).invoke(Arrays.asList(" B/7 ", "Parcel"));
        GuestRecord guest = (GuestRecord) ParkingUtils.siteHub.loadSiteState(ctx).guests.get(0);
        assertEquals("06XYZ42 Guest B/7 Parcel true", guest.plate + " " + guest.kind + " " + guest.visitedUnit + " " + guest.note + " " + guest.inside);
        // readsForDay now returns the original read plus one more, and the added one, at index 1,
        // is in the guest category.
        List today = ParkingUtils.readsForDay(ctx, System.currentTimeMillis(), false);
        assertEquals(2, today.size());
        assertEquals("guest", ((VehicleRecord2) today.get(1)).category);
        // The home box refreshes after the save and no longer counts an unknown read.
        assertNotNull(find(home.todayBox, "Unknown (0)"));
    }
}
