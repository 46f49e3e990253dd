/*
 * Exercises settings features end to end under Robolectric, in English: each test opens
 * SettingsActivity through the home screen's Settings button, clicks rows by their text, fills and
 * confirms dialogs, then checks the ayarlar preferences, the database, files, the Bluetooth
 * socket, the relay server and toasts. open keeps the ActivityController, so screen() always
 * returns the current activity's view, even after the screen rebuilds itself following a change.
 * fresh forgets FileProvider's cached folders and the shared database handle before each test.
 * stop halts a RelayServer when one was started. exact, near, pickFile and count add exact-text
 * lookup, lookup scoped to one card, document-picker answers and SQL counts to the shared Screens
 * helpers.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ReceiptPrinter;
import app.util.DataExport;

import data.AppDatabase;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.RelayServer;

/** Settings jobs (Robolectric runs in English), each on the screen opened from home's Settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance for each test, so these are read against that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("ayarlar", 0);
    private ActivityController<SettingsActivity> settings;
    /**
     * Started only by the relay test; stays null otherwise, which stop checks for.
     */
    private RelayServer relay;

    @Before
    public void fresh() throws Exception {
        freshFileProvider();
        // Reset before each test so getInstance opens a new handle on this test's files.
        AppDatabase.instance = null; // a handle left open by an earlier test points at its deleted files
    }

    @After
    public void stop() {
        // Stops the relay's HTTP listener so its port does not outlive the test.
        if (relay != null) relay.http.stop(0);
    }

    /** Settings as the home screen opens it; screen() follows it across recreate(). */
    private View open() {
        // The controller is kept so screen() can find the current activity later.
        settings = fromHome("Settings", SettingsActivity.class);
        return screen();
    }

    private View screen() {
        // Read on each call instead of cached, because the settings screen may replace its views
        // after a change.
        return settings.get().getWindow().getDecorView();
    }

    /** The view whose text is exactly text. */
    private static TextView exact(View v, String text) {
        // Exact equality, unlike find's contains, so a short label such as "3" does not also match
        // longer texts that contain it.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = exact(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The button text in the row (or card) that holds label. */
    private static TextView near(View root, String label, String text) {
        // Searches only the label's parent, so a button text like "Edit" that appears in many
        // cards resolves to the one beside label; if label is absent, getParent fails on null.
        return find((View) find(root, label).getParent(), text);
    }

    /** Picks f in the document picker that the last click opened. */
    private void pickFile(File f) {
        Activity a = settings.get();
        // The started activity is the picker the click opened; receiveResult answers it with
        // RESULT_OK and the file's URI, and the idle runs the screen's handling.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ShadowLooper.idleMainLooper();
    }

    private static long count(AppDatabase db, String sql) {
        // Returns the first column of the first row, which for a COUNT(*) query is the count.
        return DatabaseUtils.longForQuery(db.getWritableDb(), sql, null);
    }

    @Test
    public void readingSegmentsStoreVerificationAndSpeed() {
        View s = open();
        // The segment labelled 3 is stored as 3 in plaka_dogrula; "Economy (cooler)" is stored as
        // 2 in okuma_hizi.
        click(exact(s, "3"));
        click(exact(s, "Economy (cooler)"));
        assertEquals(3, prefs.getInt("plaka_dogrula", 0));
        assertEquals(2, prefs.getInt("okuma_hizi", 0));
    }

    @Test
    public void tariffAndParkAreasAreEditedFromTheirCard() {
        View s = open();
        // Confirms the screen shows this row before the tariff card is used.
        assertNotNull(find(s, "Security Point (site / gate)"));
        click(near(s, "PARKING TARIFF", "Edit"));
        // Field 0 of the tariff form is the free grace period; the card's summary then shows it.
        submit(0, "20");
        assertEquals(20, prefs.getInt("oto_ucretsiz_dk", 0));
        assertTrue(texts(screen()).contains("• Free grace period: 20 min\n"));
        // The row's label includes its current value, so after the save the same row is found
        // under its new text.
        click(find(screen(), "Parking areas: not set"));
        submit(0, "VIP, Peron 1");
        assertEquals("VIP, Peron 1", prefs.getString("park_alanlari", ""));
        assertNotNull(find(screen(), "Parking areas: VIP, Peron 1"));
    }

    @Test
    public void businessInfoIsStoredAndShown() {
        click(near(open(), "BUSINESS INFO", "Edit"));
        // The spaces around the name are trimmed before it is stored, as the assertion below
        // shows.
        edit(dialog(), new int[] {0}).setText(" Kent Otopark ");
        edit(dialog(), new int[] {1}).setText("0212 555 44 33");
        submit(2, "Cumhuriyet Cad. 5");
        assertEquals("Kent Otopark|0212 555 44 33|Cumhuriyet Cad. 5", prefs.getString("isletme", "") + "|" + prefs.getString("isletme_tel", "") + "|" + prefs.getString("isletme_adres", ""));
        String shown = texts(screen());
        assertTrue(shown, shown.contains("Business: Kent Otopark\nPhone: 0212 555 44 33\nAddress: Cumhuriyet Cad. 5\n"));
    }

    @Test
    public void printerPickPaperWidthAndTestPrint() throws Exception {
        // Granted first so listing paired devices does not stop at the permission check.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        View s = open();
        click(s, "Pick Printer");
        // With no paired devices, the pick shows advice instead of a list.
        assertTrue(texts(dialog()).contains("Pair your ESC/POS thermal printer in Bluetooth settings and try again."));

        BluetoothDevice kasa = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BluetoothDevice mutfak = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(kasa).setName("Kasa");
        shadowOf(mutfak).setName("Mutfak");
        // Set.of has no fixed order, so the list order is unknown; the test reads which device
        // item 1 stored instead of assuming one.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(kasa, mutfak));
        click(s, "Pick Printer");
        pick(1);
        BluetoothDevice chosen = prefs.getString("yazici_adres", "").equals(kasa.getAddress()) ? kasa : mutfak;
        assertEquals(chosen.getName(), prefs.getString("yazici_ad", ""));
        assertNotNull(find(screen(), "🖨️ " + chosen.getName() + " (" + chosen.getAddress() + ")"));

        // Switching to 80 mm stores 1 in yazici_genislik.
        click(screen(), "80mm'ye Geç");
        assertEquals(1, prefs.getInt("yazici_genislik", 0));
        assertNotNull(find(screen(), "Paper Size: 80mm"));
        click(screen(), "Test Print");
        // The test print runs off the main thread; await waits for its success toast.
        await(() -> "Test print OK!".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric keeps one socket for every device: it shows the bytes sent, not to which device.
        InputStream in = shadowOf(chosen.createRfcommSocketToServiceRecord(ReceiptPrinter.SPP_UUID)).getOutputStreamSink();
        // available() reports every byte written so far, and all of them are read in one go.
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        String printed = new String(bytes, StandardCharsets.UTF_8);
        // padLine is asked for the expected line, so the check does not hard-code the paper
        // width's padding.
        assertTrue(printed, printed.contains("TEST YAZDIRMA\n") && printed.contains(ReceiptPrinter.padLine("Kagit Genisligi:", "80mm")));
    }

    @Test
    public void backupIsSharedAndRestoredAndABadFileIsRefused() throws Exception {
        AppDatabase db = AppDatabase.lock.getInstance(app);
        db.findOrCreateCustomer("Ayşe Yılmaz", "5551234567", "");
        // Adds a customer first so the backup holds a row the restore can later bring back.
        click(open(), "Backup Database & Share");
        Intent send = shadowOf(settings.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        File backup = new File(app.getCacheDir(), "paylasim").listFiles()[0];
        // Names carry eight digits, an underscore and four digits before .db.
        assertTrue(backup.getName(), backup.getName().matches("OtoparkKolay_Yedek_\\d{8}_\\d{4}\\.db"));
        // validateBackupFile returns null for a file it accepts.
        assertNull(DataExport.validateBackupFile(backup));

        // A change after the backup, then restore it: confirm, and the data is the backup's.
        db.findOrCreateCustomer("Sonradan Eklenen", "5559999999", "");
        click(screen(), "Restore from Backup");
        pickFile(backup);
        assertTrue(texts(dialog()).contains("ALL current data on this phone"));
        press(AlertDialog.BUTTON_POSITIVE);
        // The restore finishes on the main thread before the toast, so the next getInstance opens
        // the restored file.
        assertEquals("Backup restored, restarting…", ShadowToast.getTextOfLatestToast());
        db = AppDatabase.lock.getInstance(app);
        assertEquals(1, db.searchCustomers("5551234567").size());
        assertTrue(db.searchCustomers("5559999999").isEmpty());

        File small = new File(app.getCacheDir(), "small.db");
        // 100 zero bytes: below the size check, so the restore is refused before any confirmation.
        Files.write(small.toPath(), new byte[100]);
        click(screen(), "Restore from Backup");
        pickFile(small);
        assertEquals("The selected file is empty or too small.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maintenanceBacksUpAndFindsAHealthyDatabaseIntact() throws Exception {
        AppDatabase.lock.getInstance(app).findOrCreateCustomer("Ali", "5550000000", "");
        click(open(), "Check and repair");
        press(AlertDialog.BUTTON_POSITIVE);
        // The check runs off the main thread; its result dialog names the backup it made first.
        await(() -> texts(dialog()).contains("The database is intact. Backup: otopark_yikama_bakim_"));
        // Exactly one backup is expected, and it must pass the same validation as a shared backup.
        File[] saved = new File(app.getFilesDir(), "db_yedek").listFiles();
        assertEquals(1, saved.length);
        assertTrue(texts(dialog()).contains(saved[0].getName()));
        assertNull(DataExport.validateBackupFile(saved[0]));
    }

    @Test
    public void togglesAndGuestLimitStoreTheirPrefs() {
        prefs.edit().putString("kapi_adres", "192.168.1.50").commit(); // the gate auto-open toggle shows only with a relay
        View s = open();
        // Maps each toggle's label to its preference key. Every click must store the opposite of
        // the box's former state; getBoolean's default is the former state, so a click that stored
        // nothing fails the check. Map.of's order does not matter because the toggles are
        // independent.
        Map<String, String> toggles = Map.of("Construction / factory fields", "sanayi_alanlari", "Read confirmation:", "okuma_onayi",
                "Save a photo automatically", "kapi_foto", "Open the gate automatically", "kapi_otomatik",
                "Operation Sounds", "ses", "Vibration Feedback", "titresim", "Show built-in suggestions", "hazir_kutuphane",
                "Owners / resident vehicles", "gecmis_malik", "Guests (entry-exit", "gecmis_misafir", "Service / courier vehicles", "gecmis_servis");
        for (Map.Entry<String, String> t : toggles.entrySet()) {
            boolean was = ((android.widget.CheckBox) find(s, t.getKey())).isChecked();
            click(s, t.getKey());
            assertEquals(t.getValue(), !was, prefs.getBoolean(t.getValue(), was));
        }

        // Item 5 of the limit list is 12 hours.
        click(s, "Guest time limit: 4 h");
        pick(5);
        assertEquals(12, prefs.getInt("misafir_sinir_saat", 0));
        assertNotNull(find(screen(), "Guest time limit: 12 h"));
    }

    @Test
    public void relayTestConnectsAndTurnOffRestoresDefaults() throws Exception {
        // Port 0 lets the system choose a free port; relay.address() carries it into kapi_adres,
        // and the password must match the relay's.
        relay = new RelayServer(0, "pw");
        prefs.edit().putString("kapi_adres", relay.address()).putString("kapi_sifre", "pw").putInt("kapi_kapat_kanal", 1).putInt("kapi_sure_ms", 800).commit();
        click(open(), "Test connection");
        // The connection test reads the status of channel 0 only; the relay's log proves no
        // switching request was sent.
        await(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains("Connected ✓ (channel 0 relay is currently off). The gate was not triggered."));
        assertEquals(List.of("/rpc/Switch.GetStatus?id=0"), relay.received);

        click(screen(), "Relay settings");
        // The neutral button resets the relay: no address, user admin, no password, open channel
        // 0, close channel -1 and 1000 ms.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("|admin||0|-1|1000", prefs.getString("kapi_adres", "?") + "|" + prefs.getString("kapi_kullanici", "") + "|" + prefs.getString("kapi_sifre", "?")
                + "|" + prefs.getInt("kapi_ac_kanal", 9) + "|" + prefs.getInt("kapi_kapat_kanal", 9) + "|" + prefs.getInt("kapi_sure_ms", 0));
        assertNotNull(find(screen(), "Status: off (no address)"));
        // Without an address the screen hides the connection test.
        assertNull(find(screen(), "Test connection"));
    }

    @Test
    public void consentIsRecordedAndExpiredDataPurged() throws Exception {
        click(open(), "View Privacy Notice");
        press(AlertDialog.BUTTON_POSITIVE);
        // kvkk_onay holds the time of consent, so any positive value means it was recorded.
        assertTrue(prefs.getLong("kvkk_onay", 0L) > 0L);
        assertNotNull(find(screen(), "✓ Consent Accepted"));

        // Two finished records, one past the default 365-day retention, each with a photo and a checklist.
        AppDatabase db = AppDatabase.lock.getInstance(app);
        // 86400000 ms is one day: record 0 entered 400 days ago and left 399 days ago, past 365;
        // record 1 entered 10 days ago and left 9 days ago.
        long now = System.currentTimeMillis();
        File[] photos = new File[2];
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            ContentValues v = new ContentValues();
            v.put("arac_id", db.findOrCreateVehicle("34 abc 12" + i, "", "", null));
            v.put("giris_zamani", now - (i == 0 ? 400 : 10) * 86400000L);
            v.put("durum", "TESLIM_EDILDI");
            v.put("mod", "YIKAMA");
            // Inserted straight into kayit, then checked out, so each record is a finished one.
            ids[i] = db.getWritableDb().insert("kayit", null, v);
            db.checkout(ids[i], now - (i == 0 ? 399 : 9) * 86400000L, 0, 0, "NAKIT", "note " + i);
            photos[i] = new File(app.getFilesDir(), "p" + i + ".jpg");
            Files.write(photos[i].toPath(), new byte[] {1});
            // Each record gets one photo and one inspection row, so a kept record counts 2 below
            // and a purged one 0.
            db.insertPhoto(ids[i], "on", "giris", photos[i].getPath(), false);
            db.insertInspection(ids[i], "", "", 0, 0, "", "[]");
        }
        click(screen(), "Purge Expired Records");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Purged personal data for 1 record(s)", ShadowToast.getTextOfLatestToast());
        // Only the expired record's photo file is deleted; the newer one stays on disk.
        assertFalse(photos[0].exists());
        assertTrue(photos[1].exists());
        assertEquals(0, count(db, "SELECT COUNT(*) FROM kayit_foto WHERE kayit_id = " + ids[0]) + count(db, "SELECT COUNT(*) FROM kontrol WHERE kayit_id = " + ids[0]));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM kayit_foto WHERE kayit_id = " + ids[1]) + count(db, "SELECT COUNT(*) FROM kontrol WHERE kayit_id = " + ids[1]));

        click(near(screen(), "Retention:", "Change"));
        // Item 4 of the retention list stores 0, which means indefinite.
        pick(4);
        assertEquals(0, prefs.getInt("kvkk_saklama_gun", -1));
        click(screen(), "Purge Expired Records");
        // With retention indefinite, the purge is refused before any confirmation dialog.
        assertEquals("Retention is set to indefinite. Set a day limit first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageEnglishPackTemplateAndLoad() throws Exception {
        click(open(), "Language:");
        // Item 1 is English, stored as dil=2.
        pick(1);
        assertEquals(2, prefs.getInt("dil", 0));
        click(screen(), "Language:");
        // Item 2 needs a loaded language pack; without one, a dialog explains this and dil stays
        // 2.
        pick(2);
        assertTrue(texts(dialog()).contains("Load a language pack file first."));
        assertEquals(2, prefs.getInt("dil", 0));

        // Share the template, fill in a translation, load it: the app then shows it.
        click(screen(), "Language:");
        // Item 4 shares a tab-separated template whose rows hold the Turkish text, the English
        // text and an empty column for the translation.
        pick(4);
        Intent send = shadowOf(settings.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/tab-separated-values", send.getType());
        String template = read(new File(app.getCacheDir(), "dil_sablonu.tsv"));
        assertTrue(template, template.contains("VERİTABANI VE YEDEKLEME\tDATA & BACKUP\t\n"));
        File filled = new File(app.getCacheDir(), "de.tsv");
        // Names the language and fills the translation column of one row.
        Files.write(filled.toPath(), template.replace("Dil adı / Language name", "Deutsch").replace("\tDATA & BACKUP\t\n", "\tDATA & BACKUP\tDATEN & SICHERUNG\n").getBytes(StandardCharsets.UTF_8));
        click(screen(), "Language:");
        // Item 3 loads a pack: the picked file is copied to dil_paketi.tsv and dil becomes 3.
        pick(3);
        pickFile(filled);
        assertEquals(3, prefs.getInt("dil", 0));
        assertTrue(new File(app.getFilesDir(), "dil_paketi.tsv").exists());
        // Repeats the start-up work, which reads the loaded pack, so a newly opened screen shows
        // the translated heading.
        app.onCreate();
        assertNotNull(find(open(), "DATEN & SICHERUNG"));
    }
}
