/*
 * Drives the Inside now and Site List screens with Robolectric, each opened from the home screen's
 * buttons, against the one site store reached through ParkingUtils.siteHub, so a change made on
 * one screen is checked on the other and in freshly loaded state. Each test runs after
 * freshFileProvider, and most seed one resident marked inside plus two guest visits. Helpers from
 * Screens find views by their text and act on the latest dialog. tapCard and resident add a card
 * tap and a lookup of a resident by plate.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.ActivityActionHandler;
import app.ui.BlockedPlate;
import app.ui.GuestRecord;
import app.ui.ParkingUtils;
import app.ui.Resident;
import app.ui.SiteListResultCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Inside now and Site List, opened from the home screen's buttons, on one site store. */
@RunWith(RobolectricTestRunner.class)
public class SiteListInsideTest {

    @Before
    public void freshFiles() throws Exception {
        freshFileProvider();
    }

    /** The card (two levels up from the plate badge's text) of a plate in a list. */
    private static void tapCard(View list, String plate) {
        ((View) find(list, plate).getParent().getParent()).performClick();
        // Idling the main looper runs the work the click posted, so the dialog or list it changes
        // is ready before the caller inspects it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Guest plates are typed with spaces and in lower case; the tests find them as 06XYZ42 and
     * 35KR77. The Guest visit is shown under the Guests tab and the Courier visit under Service.
     */
    private static void seed(Context ctx) {
        ParkingUtils.siteHub.upsertResident(ctx, new Resident("34ABC123", "A/5", "Ali Veli", "Resident", "Fiat Egea", "White", false, false, "5551112233", ""));
        ParkingUtils.siteHub.markPlateEntry(ctx, "34ABC123", true);
        ParkingUtils.siteHub.upsertGuestVisit(ctx, "06 xyz 42", "Guest", "B/7", "Ayşe Kaya", "", "Mehmet", "", "", "", "", "", 14000);
        ParkingUtils.siteHub.upsertGuestVisit(ctx, "35 kr 77", "Courier", "C/1", "", "", "", "", "", "", "", "", -1);
    }

    /**
     * State is reloaded from the store on every call, so a lookup made after an action sees what
     * was saved. It returns null when no resident has the plate, which the delete test relies on.
     */
    private static Resident resident(Context ctx, String plate) {
        for (Object o : ParkingUtils.siteHub.loadSiteState(ctx).residents) {
            if (((Resident) o).plate.equals(plate)) return (Resident) o;
        }
        return null;
    }

    @Test
    public void insideNowTabsPhotosCheckOutAndExit() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        seed(ctx);
        // A one-byte file is enough to start the viewer. The JSON entry written next points to it
        // by absolute path, with the current time, plate 06XYZ42, phase in and note gate, which
        // the Photos list shows as Entry photo · gate.
        File photo = new File(ctx.getFilesDir(), "kapi_foto_denetim/p1.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1});
        Files.write(new File(ctx.getFilesDir(), "kapi_fotolar.json").toPath(), ("[{\"t\":" + System.currentTimeMillis()
                + ",\"plate\":\"06XYZ42\",\"phase\":\"in\",\"note\":\"gate\",\"file\":\"" + photo + "\"}]").getBytes(StandardCharsets.UTF_8));
        // With the kantar flag set in the ayarlar preferences, Check out opens a form whose first
        // field takes the exit reading, 12500 here, later read back as scaleOut.
        ctx.getSharedPreferences("ayarlar", 0).edit().putBoolean("kantar", true).commit();

        InsideActivity inside = fromHome("👥 Inside now", InsideActivity.class).get();
        // Tab labels carry counts, and only the default Guests tab's plate is listed at first.
        assertNotNull(find(inside.tabsRow, "Guests (1)"));
        assertNotNull(find(inside.listBox, "06XYZ42"));
        assertNull(find(inside.listBox, "35KR77"));
        click(inside.tabsRow, "Service (1)");
        assertNotNull(find(inside.listBox, "35KR77"));
        // Switching back is needed because the Photos and Check out buttons used next are on the
        // guest's card.
        click(inside.tabsRow, "Guests (1)");

        // Photos of the plate: the list, then one opens in a viewer.
        click(inside.listBox, "Photos (1)");
        // The row view is built through the adapter and clicked, so the list's item click handler
        // runs and starts the viewer.
        ListView l = find(dialog(), ListView.class, null);
        assertTrue(((TextView) l.getAdapter().getView(0, null, l)).getText().toString().contains("Entry photo · gate"));
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(inside).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());

        // Check the guest out through the exit weighbridge.
        click(inside.listBox, "Check out");
        // submit returns the form dialog, so isShowing tells whether the save was accepted; here
        // it closed, and the list and the Guests count updated in place.
        assertFalse(submit(0, "12500").isShowing());
        assertNotNull(find(inside.listBox, "No guests inside."));
        assertNotNull(find(inside.tabsRow, "Guests (0)"));
        // Index 0 is the first seeded visit, 06XYZ42; the last test shows the guests list keeps
        // the order visits were added in.
        GuestRecord left = (GuestRecord) ParkingUtils.siteHub.loadSiteState(ctx).guests.get(0);
        assertFalse(left.inside);
        assertEquals(12500.0, left.scaleOut, 0.0);
        SiteListActivity list = fromHome("📋 Site List", SiteListActivity.class).get();
        click(list.tabsRow, "Guests");
        assertNotNull(find(list.listBox, "Left"));

        // Log the resident's exit.
        click(inside.tabsRow, "Owners (1)");
        click(inside.listBox, "Log exit");
        assertFalse(resident(ctx, "34ABC123").inside);
        assertTrue(resident(ctx, "34ABC123").lastAction.startsWith("CIKIS "));
        assertNull(find(inside.listBox, "34ABC123"));
        assertNotNull(find(inside.tabsRow, "Owners (0)"));
    }

    @Test
    public void siteListVehiclesAddEditDeleteScanImportShareSearch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        seed(ctx);
        // The controller is kept so the list can be paused and resumed after the scan screen
        // finishes; the plate's dialog is looked for only after that resume.
        ActivityController<SiteListActivity> c = fromHome("📋 Site List", SiteListActivity.class);
        SiteListActivity list = c.get();
        View screen = list.getWindow().getDecorView();
        assertNotNull(find(list.listBox, "A/5 · Ali Veli"));

        // New vehicles and imports are licence-gated; a fresh install has no licence.
        click(screen, "Add vehicle");
        assertNotNull(find(dialog(), "License Required"));
        ShadowDialog.getLatestDialog().dismiss();
        click(screen, "Excel / CSV");
        assertNotNull(find(dialog(), "License Required"));
        ShadowDialog.getLatestDialog().dismiss();
        // Neither gate started an activity, and the store still holds only the seeded resident.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(1, ParkingUtils.siteHub.loadSiteState(ctx).residents.size());

        // Search.
        list.searchField.setText("egea");
        assertNotNull(find(list.listBox, "34ABC123"));
        list.searchField.setText("zzz");
        assertNotNull(find(list.listBox, "No vehicles."));
        // Clearing the field restores the full list for the card taps that follow.
        list.searchField.setText("");

        // Edit: a too short plate keeps the form open; a new unit is saved and shown.
        tapCard(list.listBox, "34ABC123");
        assertNotNull(find(dialog(), "Edit vehicle"));
        Dialog form = submit(0, "34");
        assertTrue(form.isShowing());
        assertNotNull(find(dialog(), "Enter a valid plate"));
        // Form fields are addressed by index, 0 for the plate and 1 for the unit; the second
        // submit fills the unit and saves.
        edit(dialog(), new int[] {0}).setText("34ABC123");
        submit(1, "C/9");
        assertEquals("C/9", resident(ctx, "34ABC123").unit);
        // Editing keeps the inside mark that seed set with markPlateEntry.
        assertTrue(resident(ctx, "34ABC123").inside);
        assertNotNull(find(list.listBox, "C/9 · Ali Veli"));

        // Share the list as CSV.
        click(screen, "Share CSV");
        // The started intent wraps the share intent in EXTRA_INTENT. The file is written to the
        // cache directory with semicolons, in the field order plate, unit, owner, phone, kind,
        // vehicle, color.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", share.getType());
        String csv = read(new File(list.getCacheDir(), "site_araclari.csv"));
        assertTrue(csv.contains("34ABC123;C/9;Ali Veli;5551112233;Resident;Fiat Egea;White;"));

        // Add by camera: the scan screen's typed plate comes back; a known plate opens its edit form, a new one the licence gate.
        for (String plate : new String[] {"34 abc 123", "16 ZZ 999"}) {
            click(screen, "Add by camera");
            Intent scan = shadowOf(list).getNextStartedActivity();
            assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
            // Robolectric only records the scan intent, so the scan screen is built from it here.
            ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
            click(scanner.getWindow().getDecorView(), "Type it");
            // 34 abc 123 matches the seeded plate once spaces and case are dropped, so it opens
            // Edit vehicle; 16 ZZ 999 is unknown and meets the licence gate.
            submit(0, plate);
            assertTrue(scanner.isFinishing());
            c.pause().resume();
            assertNotNull(find(dialog(), plate.startsWith("34") ? "Edit vehicle" : "License Required"));
            ShadowDialog.getLatestDialog().dismiss();
        }

        // Delete; the resident also leaves Inside now's owners.
        tapCard(list.listBox, "34ABC123");
        // The neutral button of the edit dialog deletes the vehicle.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertNull(resident(ctx, "34ABC123"));
        assertNotNull(find(list.listBox, "No vehicles."));
        InsideActivity inside = fromHome("👥 Inside now", InsideActivity.class).get();
        assertNotNull(find(inside.tabsRow, "Owners (0)"));
    }

    @Test
    public void siteListGuestCheckOutAndBlacklist() {
        Context ctx = RuntimeEnvironment.getApplication();
        seed(ctx);
        SiteListActivity list = fromHome("📋 Site List", SiteListActivity.class).get();

        // A guest checked out here leaves Inside now.
        click(list.tabsRow, "Guests");
        // A guest card shows status, kind, unit and host, joined by dots.
        assertNotNull(find(list.listBox, "INSIDE · Guest · B/7 · Ayşe Kaya"));
        tapCard(list.listBox, "06XYZ42");
        // The positive button of the guest's dialog checks the visit out.
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(find(list.listBox, "Left · Guest"));
        InsideActivity inside = fromHome("👥 Inside now", InsideActivity.class).get();
        assertNotNull(find(inside.listBox, "No guests inside."));

        // Blacklist: a too short plate is refused; add with a reason, then remove.
        click(list.tabsRow, "Blacklist");
        click(list.listBox, "Add plate to blacklist");
        assertTrue(submit(0, "ab").isShowing());
        assertNotNull(find(dialog(), "Enter a valid plate"));
        edit(dialog(), new int[] {0}).setText("41 kl 55");
        // The reason is trimmed, so " debt " is saved as debt, and the plate is saved as 41KL55.
        submit(1, " debt ");
        BlockedPlate b = (BlockedPlate) ParkingUtils.siteHub.loadSiteState(ctx).blacklist.get(0);
        assertEquals("41KL55", b.plate);
        assertEquals("debt", b.reason);
        assertNotNull(find(list.listBox, "⛔ debt"));
        tapCard(list.listBox, "41KL55");
        // Confirming on a blacklisted card removes the plate.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ParkingUtils.siteHub.loadSiteState(ctx).blacklist.isEmpty());
        assertNotNull(find(list.listBox, "The blacklist is empty."));
    }

    /** The import behind the licence gate: header aliases in any order, and of an xlsx the sheet with the shortest path. */
    @Test
    public void importReadsHeaderAliasesAndTheFirstSheet() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // A leading byte order mark, Turkish header names in their own order, and a quoted owner.
        // The second row's plate, ab, is too short, so the import counts one vehicle.
        String csv = "\ufeffAd Soyad;Plaka No;Daire\n\"Ali Veli\";34 abc 123;A/5\nx;ab;B\n";
        assertEquals(1, ParkingUtils.siteHub.importSiteCsv(ctx, new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8))));
        assertEquals("Ali Veli", resident(ctx, "34ABC123").owner);
        assertEquals("A/5", resident(ctx, "34ABC123").unit);

        // A minimal xlsx that holds only worksheet entries, with sheet10 written before sheet2.
        // Only sheet2's plate is imported, since its path is the shorter one.
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(xlsx)) {
            for (String[] sheet : new String[][] {{"sheet10", "06AA111"}, {"sheet2", "16 BB 222"}}) {
                zip.putNextEntry(new ZipEntry("xl/worksheets/" + sheet[0] + ".xml"));
                zip.write(("<worksheet><sheetData><row><c r=\"A1\" t=\"inlineStr\"><is><t>Unit</t></is></c><c r=\"B1\" t=\"inlineStr\"><is><t>Plate</t></is></c></row>"
                        + "<row><c r=\"A2\"><v>12.0</v></c><c r=\"B2\" t=\"inlineStr\"><is><t>" + sheet[1] + "</t></is></c></row></sheetData></worksheet>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(1, ParkingUtils.siteHub.importSiteCsv(ctx, new ByteArrayInputStream(xlsx.toByteArray())));
        // The numeric cell 12.0 is read back as the unit 12.
        assertEquals("12", resident(ctx, "16BB222").unit);
        assertNull(resident(ctx, "06AA111"));
    }

    /** Behind the licence gate: the new-vehicle form's save, and the picked import file's result. */
    @Test
    public void siteListAddVehicleAndImportFileBehindTheLicenceGate() throws Exception {
        SiteListActivity list = fromHome("📋 Site List", SiteListActivity.class).get();
        // The handler is built directly on the list activity to reach the save behind the licence
        // gate; 7 and null are passed as they stand.
        ActivityActionHandler save = new ActivityActionHandler(null, 7, list);
        assertEquals("Enter a valid plate", save.h(Arrays.asList("ab", "", "", "", "", "", "")));
        // The blank fifth field, the kind, is saved as Resident.
        assertNull(save.h(Arrays.asList("16 zz 99", "D/3", "Can", "555", " ", "Opel", "Red")));
        Resident r = resident(list, "16ZZ99");
        assertEquals("D/3 Can 555 Resident Opel Red", r.unit + " " + r.owner + " " + r.phone + " " + r.kind + " " + r.vehicle + " " + r.color);
        assertNotNull(find(list.listBox, "D/3 · Can"));

        // Two valid rows give 2 vehicles processed. cut.xlsx is only the first 58 bytes of a zip,
        // whose entry holds 4000 zero bytes, and it gives Import failed.
        File csv = new File(list.getCacheDir(), "site.csv");
        Files.write(csv.toPath(), "Plaka;Daire\n34 abc 123;A/5\n06 aa 11;B/2\n".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(xlsx)) {
            zip.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            zip.write(new byte[4000]);
        }
        File neither = new File(list.getCacheDir(), "cut.xlsx");
        Files.write(neither.toPath(), Arrays.copyOf(xlsx.toByteArray(), 58));
        for (String[] c : new String[][] {{csv.getPath(), "2 vehicles processed"}, {neither.getPath(), "Import failed"}}) {
            new SiteListResultCallback(list, 0).onActivityResult(Uri.fromFile(new File(c[0])));
            // The result dialog shows up later than the call returns, so the test waits for it.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(c[1], find(dialog(), c[1]));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The failed file added nothing: one vehicle came from the form and two from the CSV.
        assertEquals(3, ParkingUtils.siteHub.loadSiteState(list).residents.size());
        assertNotNull(find(list.listBox, "06AA11"));
    }

    @Test
    public void siteListBackupRestoreCleanupTripReportAndPassRecords() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        seed(ctx);
        // A truck visit with company Acme and type Tır, so the report gets one named line besides
        // the blank one.
        ParkingUtils.siteHub.upsertGuestVisit(ctx, "16 tr 5", "Truck", "D/1", "", "", "", "", "Acme", "Tır", "", "", -1);
        SiteListActivity list = fromHome("📋 Site List", SiteListActivity.class).get();
        View screen = list.getWindow().getDecorView();

        // Trip count report for today: one line per company · vehicle type, blank ones under "-".
        click(screen, "Backup / report");
        // Menu item 3 is the trip report, and its first choice is today.
        pick(3);
        pick(0);
        String report = texts(dialog());
        // The two visits without company or type share the - · - line.
        assertTrue(report, report.contains("• - · -: 2 entries (2 vehicles)\n• Acme · Tır: 1 entries (1 vehicles)"));
        assertTrue(report, report.contains("Total: 3 entries"));
        ShadowDialog.getLatestDialog().dismiss();

        // Pass records CSV.
        click(screen, "Backup / report");
        pick(4);
        assertEquals("text/csv", shadowOf(list).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // Four lines in all, with the truck's row last and empty fields wherever the visit has no
        // value.
        String[] rows = read(new File(list.getCacheDir(), "GecisKayitlari.csv")).split("\n");
        assertEquals(4, rows.length);
        assertTrue(rows[3], rows[3].endsWith(";;16TR5;Truck;Acme;Tır;;;D/1;;;"));

        // Backup, then restore it with an old guest who left and an old one still inside; a file that is no backup is refused.
        click(screen, "Backup / report");
        pick(0);
        assertEquals("application/json", shadowOf(list).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // The backup is found by its name prefix, as the rest of the name varies.
        File[] backups = list.getCacheDir().listFiles((d, n) -> n.startsWith("SiteListesi_yedek_"));
        JSONObject backup = new JSONObject(read(backups[0]));
        assertEquals(3, backup.getJSONArray("guests").length());
        // Each string closes the plate value and adds an inside flag, giving two guests with an
        // old entry time: 41AA1 has left, and 42BB2 is still inside.
        for (String g : new String[] {"41AA1\",\"inside\":false", "42BB2\",\"inside\":true"}) {
            backup.getJSONArray("guests").put(new JSONObject("{\"entry\":\"2020-01-01 10:00:00\",\"plate\":\"" + g + "}"));
        }
        File good = new File(list.getCacheDir(), "good.json");
        Files.write(good.toPath(), backup.toString().getBytes(StandardCharsets.UTF_8));
        File bad = new File(list.getCacheDir(), "bad.json");
        Files.write(bad.toPath(), "{\"schema\":\"other\"}".getBytes(StandardCharsets.UTF_8));
        // bad is tried first and refused with a message. good then leaves its replace confirmation
        // open, which the positive press below accepts.
        for (File f : new File[] {bad, good}) {
            click(screen, "Backup / report");
            pick(1);
            // Restore asks for a file with startActivityForResult, and receiveResult hands the
            // file back as if the user had picked it.
            Intent pickFile = shadowOf(list).getNextStartedActivityForResult().intent;
            shadowOf(list).receiveResult(pickFile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            assertNotNull(find(dialog(), f == bad ? "not a site list backup" : "will be REPLACED"));
        }
        press(AlertDialog.BUTTON_POSITIVE);
        // Six records are the five guests (three seeded, two added) plus the resident.
        assertNotNull(find(dialog(), "6 records loaded."));
        assertEquals(5, ParkingUtils.siteHub.loadSiteState(ctx).guests.size());

        // Delete guests older than 30 days: the one still inside stays.
        click(screen, "Backup / report");
        // Menu item 2 is the cleanup, and its first choice is the 30-day limit.
        pick(2);
        pick(0);
        press(AlertDialog.BUTTON_POSITIVE);
        // Only 41AA1 is both old and gone. 42BB2 is old but inside, so it stays, and the rest keep
        // their order.
        assertNotNull(find(dialog(), "1 records deleted."));
        String left = "";
        for (Object g : ParkingUtils.siteHub.loadSiteState(ctx).guests) left += ((GuestRecord) g).plate + " ";
        assertEquals("06XYZ42 35KR77 16TR5 42BB2 ", left);
    }
}
