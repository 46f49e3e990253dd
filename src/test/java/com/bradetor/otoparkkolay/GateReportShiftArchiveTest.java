/*
 * Tests the gate report screen and the shift archive. gateReads() seeds a resident and runs two
 * plates through FieldCheckActivity.processPlate, giving one resident read and one unknown read
 * for today. The tests open GateReportActivity to check the day and month views, the CSV, JSON and
 * weighbridge exports and file import. Others close a shift from the home screen's shift menu and
 * then inspect ShiftArchiveActivity, its PDF and its delete. Shared files are read back from the
 * activities' cache and files directories.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.ParkingUtils;
import app.ui.Resident;
import app.ui.ShiftRecord;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Gate reports (day / month, CSV, JSON backup, import, weighbridge) and the shift close into the shift archive. */
@RunWith(RobolectricTestRunner.class)
public class GateReportShiftArchiveTest {

    /**
     * Runs freshFileProvider before every test, since these tests share CSV, JSON and PDF files.
     */
    @Before
    public void freshFiles() throws Exception {
        freshFileProvider();
    }

    /** Checks two plates at the gate as the Gate Check screen does (a resident, and an unknown plate marked as entry). */
    private static void gateReads() {
        // The resident must exist before the checks, so 34ABC123 is classed as a resident read.
        ParkingUtils.siteHub.upsertResident(RuntimeEnvironment.getApplication(), new Resident("34ABC123", "A/5", "Ali Veli", "Sakin", "Fiat Egea", "Beyaz", "5551112233"));
        FieldCheckActivity check = Robolectric.buildActivity(FieldCheckActivity.class).setup().get();
        check.processPlate("34ABC123", true, false, null, false);
        // The spaced lowercase plate is stored normalised as 06XYZ42, and "in" marks the read as
        // an entry.
        check.processPlate("06 xyz 42", true, false, "in", false);
        // Drops the activities the checks started, so they are not taken for ones a later screen
        // starts.
        shadowOf(check).clearNextStartedActivities();
    }

    @Test
    public void gateReadsShowInDayAndMonthReportAndExportAsCsv() throws Exception {
        gateReads();
        // Opened through the home screen's button whose text starts with "Reports (daily".
        GateReportActivity report = fromHome("Reports (daily", GateReportActivity.class).get();
        View box = report.contentBox;
        assertNotNull(find(box, "All (2)"));
        assertNotNull(find(box, "Known (1)"));
        assertNotNull(find(box, "2 reads · 2 distinct plates · resident 1 · guest/courier 0 · unknown 1"));
        assertNotNull(find(box, "34ABC123"));
        assertNotNull(find(box, "06XYZ42"));
        assertNotNull(find(box, "⬇ Entry"));
        // No weighbridge pass has been recorded, so its button is absent here, unlike in the
        // weighbridge test.
        assertNull(find(box, "Weighbridge report"));

        // The CSV holds the rows of the period.
        click(box, "Export (CSV");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        shared(report, "text/csv");
        String csv = read(new File(report.getCacheDir(), "GecisRaporu_" + today + ".csv"));
        // The export starts with a UTF-8 byte order mark, then the header.
        assertTrue(csv, csv.startsWith("\ufefftarih;plaka;tur;durum;detay\n"));
        assertTrue(csv, csv.contains(";34ABC123;res;"));
        assertTrue(csv, csv.contains(";06XYZ42;unk;"));
        // Header plus two reads gives 3 lines.
        assertEquals(3, csv.split("\n").length);

        // The Unknown tab and its export hold only the unknown read.
        click(box, "Unknown (1)");
        assertNull(find(box, "34ABC123"));
        click(box, "Export (CSV");
        shared(report, "text/csv");
        csv = read(new File(report.getCacheDir(), "GecisRaporu_" + today + ".csv"));
        assertEquals(2, csv.split("\n").length);
        // Back to All, so the stepping below starts unfiltered.
        click(box, "All (");

        // Stepping: the day before is empty, the next step comes back.
        click(box, "‹");
        assertNotNull(find(box, "Nothing in this range."));
        assertNotNull(find(box, "All (0)"));
        click(box, "›");
        assertNotNull(find(box, "All (2)"));

        // Monthly: the day-by-day card (total · known · unknown); the month before is empty.
        click(box, "Monthly");
        // The day row reads total · known · unknown, here 2 · 1 · 1.
        assertNotNull(find(box, new SimpleDateFormat("dd.MM", Locale.US).format(new Date()) + "   2 · 1 · 1"));
        click(box, "Export (CSV");
        shared(report, "text/csv");
        // The monthly export is named after the month's first day: the year and month from today,
        // followed by 01.
        assertEquals(3, read(new File(report.getCacheDir(), "GecisRaporu_" + today.substring(0, 6) + "01.csv")).split("\n").length);
        click(box, "‹");
        assertNotNull(find(box, "All (0)"));
        // An empty month shows no day-by-day card.
        assertNull(find(box, "Day by day"));
    }

    @Test
    public void readLogBacksUpAsJsonAndReadsImportFromJsonAndCsv() throws Exception {
        gateReads();
        GateReportActivity report = fromHome("Reports (daily", GateReportActivity.class).get();
        click(report.contentBox, "Back up the whole log (JSON)");
        shared(report, "application/json");
        File json = new File(report.getCacheDir(), "KapiDefteri_yedek.json");
        String backup = read(json);
        // The backup holds both reads, each with its normalised plate and kind.
        assertTrue(backup, backup.contains("\"plate\":\"06XYZ42\",\"kind\":\"unk\""));
        assertTrue(backup, backup.contains("\"plate\":\"34ABC123\",\"kind\":\"res\""));

        // Importing the backup or the screen's own CSV export adds nothing (same time and plate); a CSV row is added; a broken file fails.
        click(report.contentBox, "Export (CSV");
        shared(report, "text/csv");
        File exported = new File(report.getCacheDir(), "GecisRaporu_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".csv");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File csv = new File(report.getCacheDir(), "in.csv");
        // One new row dated today at 00:00:01, with a spaced plate, to be imported from CSV.
        Files.write(csv.toPath(), ("tarih;plaka;tur;durum;detay\n" + day + " 00:00:01;35 ab 77;guest;Misafir;kargo\n").getBytes(StandardCharsets.UTF_8));
        File broken = new File(report.getCacheDir(), "broken.json");
        // A JSON array cut off mid-object, so parsing fails.
        Files.write(broken.toPath(), "[{\"at\":".getBytes(StandardCharsets.UTF_8));
        String[][] cases = {{json.getPath(), "0 new reads added"}, {exported.getPath(), "0 new reads added"}, {csv.getPath(), "1 new reads added"}, {broken.getPath(), "couldn't be read"}};
        for (String[] c : cases) {
            click(report.contentBox, "Import from file");
            // Import asks for a document picker; receiveResult hands the chosen file URI back as
            // if the user picked it.
            Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
            shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(c[0]))));
            // Waits for a dialog that is showing, since the previous iteration's dismissed dialog
            // is still the latest one.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(c[1], find(dialog(), c[1]));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Only the CSV row was new, so the count goes from 2 to 3, and its plate shows normalised
        // as 35AB77.
        assertNotNull(find(report.contentBox, "All (3)"));
        assertNotNull(find(report.contentBox, "35AB77"));
    }

    @Test
    public void weighbridgeReportListsPassesAndExportsCsv() throws Exception {
        // Built before the pass is seeded, so buildReport() is called to redraw with it.
        GateReportActivity report = Robolectric.buildActivity(GateReportActivity.class).setup().get();
        ParkingUtils.siteHub.upsertGuestVisit(report, "34 tr 100", "Kamyon", "B/2", "Ayşe", "", "Mehmet", "hafriyat", "Acme", "Kamyon", "", "IR-5", 12000);
        ParkingUtils.siteHub.setGuestFee(report, "34TR100", 4000);
        report.buildReport();
        click(report.contentBox, "Weighbridge report");
        View box = report.contentBox;
        // One pass with both weights recorded, counted as Unloading.
        assertNotNull(find(box, "1 passes (1 with both weights) · Unloading 1"));
        assertNotNull(find(box, "34TR100"));
        assertNotNull(find(box, "(Unloading)"));
        // The weighbridge view replaces the normal CSV export with its own.
        assertNull(find(box, "Export (CSV"));

        click(box, "Export weighbridge report");
        shared(report, "text/csv");
        String csv = read(new File(report.getCacheDir(), "KantarRaporu_" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".csv"));
        String[] lines = csv.split("\n");
        // One pass line plus three total lines under the header gives 5 lines.
        assertEquals(5, lines.length);
        assertTrue(csv, lines[1].startsWith("34TR100;hafriyat;"));
        // Splitting with -1 keeps trailing empty fields, so the count stays 18 even when the last
        // columns are blank.
        assertEquals(18, lines[1].split(";", -1).length);
        assertTrue(csv, lines[2].startsWith(";TOPLAM;1 gecis;"));
        assertTrue(csv, lines[3].startsWith(";Bosaltma toplami;1 gecis;"));
        assertTrue(csv, lines[4].startsWith(";Yukleme toplami;0 gecis;"));
    }

    @Test
    public void shiftClosedFromHomeIsArchivedWithItsPdf() throws Exception {
        gateReads();
        GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        // Both reads from gateReads are on the home screen.
        assertNotNull(find(screen, "Today's reads (2)"));

        // Close the shift: handover form, PDF yes, clear everything.
        click(screen, "Shift / end of day");
        // Entry 0 of the shift menu opens the handover form.
        pick(0);
        View form = dialog();
        EditText by = find(form, EditText.class, null);
        by.setText("Ahmet");
        ((EditText) ((ViewGroup) by.getParent()).getChildAt(((ViewGroup) by.getParent()).indexOfChild(by) + 2)).setText("Keys at the desk");
        // Saving the form moves on to the PDF question, then to the clear question.
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(find(dialog(), "Yes, create the PDF report"));
        pick(0);
        assertNotNull(find(dialog(), "Yes, clear everything"));
        pick(0);
        assertNotNull(find(dialog(), "Shift archived (2 reads"));
        press(AlertDialog.BUTTON_POSITIVE);
        // The PDF's file path is taken from the stream URI of the shared intent.
        File pdf = new File(shared(home, "application/pdf").<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        // Clearing empties today's list on the home screen.
        assertNotNull(find(screen, "Today's reads (0)"));

        // The archive, opened from the same menu, lists the shift and shares its PDF.
        click(screen, "Shift / end of day");
        // Entry 2 opens the archive; its started intent is replayed to build ShiftArchiveActivity.
        pick(2);
        Intent next = shadowOf(home).getNextStartedActivity();
        ShiftArchiveActivity archive = Robolectric.buildActivity(ShiftArchiveActivity.class, next).setup().get();
        // The archive entry keeps the counts and the handover name and note typed into the form.
        assertNotNull(find(archive.listContainer, "2 reads · 2 distinct plates · 0 handed over inside"));
        assertNotNull(find(archive.listContainer, "Handed over by: Ahmet"));
        assertNotNull(find(archive.listContainer, "Keys at the desk"));
        click(archive.listContainer, "📄 PDF");
        shared(archive, "application/pdf");
        // The shared PDF is stored under files/vardiya with the same name.
        File file = new File(archive.getFilesDir(), "vardiya/" + pdf.getName());
        assertTrue(file.isFile());
        // Robolectric has no PdfDocument engine, so here the file is the writer's plain-text fallback.
        assertTrue(read(file).contains("Reads: 2 (2 distinct plates)"));

        // The read log is untouched by the clear: the report still has both reads.
        assertNotNull(find(Robolectric.buildActivity(GateReportActivity.class).setup().get().contentBox, "All (2)"));

        // A later close keeping owner reads keeps the owner read on the screen, not the one cleared before.
        Robolectric.buildActivity(FieldCheckActivity.class).setup().get().processPlate("34ABC123", true, false, null, false);
        // Second close: the form is saved as is, entry 1 is chosen at the PDF question, and then
        // the keep-owner-reads option.
        click(screen, "Shift / end of day");
        pick(0);
        press(AlertDialog.BUTTON_POSITIVE);
        pick(1);
        assertNotNull(find(dialog(), "keep owner (resident) reads"));
        pick(1);
        ShadowDialog.getLatestDialog().dismiss();
        // Only the new resident read remains; reads cleared by the first close do not come back.
        assertNotNull(find(screen, "Today's reads (1)"));
    }

    @Test
    public void shiftArchiveSharesTheSummaryAndDeletesAnEntryWithItsPdf() throws Exception {
        gateReads();
        ShiftArchiveActivity archive = Robolectric.buildActivity(ShiftArchiveActivity.class).setup().get();
        // Closes the shift directly; the returned record's plate field holds the PDF path, which
        // the file checks below use.
        ShiftRecord shift = ParkingUtils.endShift(archive, "Ahmet", "", true, "none", "Site");
        // The archive was built before this shift existed, so its list is refreshed by hand.
        archive.refreshList();
        click(archive.listContainer, "Summary");
        String summary = shared(archive, "text/plain").getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(summary, summary.contains("Reads: 2 (2 distinct plates)") && summary.contains("06XYZ42"));

        // Delete, confirmed: the entry and its PDF go, the read log stays.
        assertTrue(new File(shift.plate).isFile());
        click(archive.listContainer, "Delete");
        // Confirming deletes both the archive entry and its PDF file.
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(shift.plate).exists());
        assertTrue(ParkingUtils.siteHub.loadShiftArchive(archive).isEmpty());
        assertNotNull(find(archive.listContainer, "No archived shift yet."));
        // Querying from 0 to Long.MAX_VALUE covers the whole read log, which still holds both
        // reads.
        assertEquals(2, ParkingUtils.siteHub.readingsBetween(archive, 0, Long.MAX_VALUE).size());
    }
}
