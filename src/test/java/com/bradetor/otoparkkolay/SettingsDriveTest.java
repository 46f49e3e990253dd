/*
 * Drives the settings screen and the Drive backup flow under Robolectric, checking that what the
 * screen stores is what SettingsReader, PlateRuleSet, the Drive server and the scheduled workers
 * later see. Before each test, freshDatabase forgets FileProvider's cached folders, drops the
 * shared AppDatabase handle and installs a WorkManager whose work and bookkeeping run on the
 * calling thread, so a job whose constraints hold finishes before the next assertion. Tests that
 * touch Drive first call signInToDriveStandIn, which starts a DriveServer and points the app's
 * system properties at it. Tests that schedule work call onWifiWithBattery first. The stop method
 * afterwards shuts that server down and clears the signed-in account.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.ui.DriveBackupSection;
import app.ui.PlateRuleSet;
import app.ui.SettingsSaveAction;
import app.util.AppConfig;
import app.util.DriveBackupScheduler;
import app.util.FieldListHelper;
import app.util.LocalizedText;
import app.util.SettingsReader;

import com.google.android.gms.auth.api.identity.AuthorizationClient;

import data.AppDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.DriveServer;

/** Settings save and are read back; Drive backup / list / restore on the Drive stand-in; the scheduled workers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDriveTest {
    /**
     * Set only by signInToDriveStandIn, so it stays null in tests that never use Drive; stop
     * checks for that before shutting the server down.
     */
    private DriveServer drive;

    @Before
    public void freshDatabase() throws Exception {
        // Must run before anything is shared: otherwise FileProvider would keep resolving against
        // the folders of the first test that used it, which Robolectric has already replaced.
        freshFileProvider();
        AppDatabase.instance = null; // a handle left open by an earlier test points at its deleted files
        // What work-runtime's InitializationProvider does on a device (Robolectric starts no providers),
        // as androidx's work-testing does: work and its bookkeeping on the calling thread, an in-memory database.
        Configuration c = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate replaces the instance that WorkManager.getInstance returns, so
        // DriveBackupScheduler and FieldListHelper enqueue into this one; with Runnable::run as
        // both executors, an enqueue runs its job synchronously when the constraints allow.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), c, new WorkManagerTaskExecutor(c.getTaskExecutor()), true));
    }

    @After
    public void stop() {
        // The account is a static field, so without this reset the next test would start out
        // signed in.
        AuthorizationClient.signedInAccount = null;
        // Stops the server's HTTP listener so its port and threads do not outlive the test.
        if (drive != null) drive.http.stop(0);
    }

    /**
     * Each call builds and fully sets up a new SettingsActivity, so a test can call it again after
     * changing prefs to see what a freshly opened screen shows.
     */
    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The phone on Wi-Fi with a charged battery: what the scheduled jobs' constraints ask for. */
    private static void onWifiWithBattery(Context ctx) {
        // The shadow's active network info alone is not enough; the capabilities below are also
        // set on that same active network.
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Wi-Fi transport, validated and not metered together describe an unmetered, working
        // connection, which is what an unmetered-network constraint checks.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Sticky, so a receiver registered later still gets it; level 90 of scale 100 is a 90%
        // battery, well above any low-battery threshold.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void signInToDriveStandIn() throws Exception {
        // Port 0 lets the system choose a free port; baseUrl carries the chosen one into both
        // properties below.
        drive = DriveServer.start(0);
        // The app reads its Drive API and OAuth endpoints from these properties, and here both
        // point at the same local server.
        System.setProperty("drive.server", drive.baseUrl());
        System.setProperty("drive.oauth", drive.baseUrl());
        // AuthorizationClient's static account is what the app sees as the signed-in user; stop
        // clears it afterwards.
        AuthorizationClient.signedInAccount = "kasa@example.com";
    }

    @Test
    public void settingsSaveAndAreReadBack() {
        // The same activity serves as both screen and Context for the prefs reads below.
        SettingsActivity s = open();
        Context ctx = s;
        // Language: Türkçe in the language chooser stores dil=1; the app applies it at start.
        click(find(s.getWindow().getDecorView(), "Language:"));
        // Item 0 of the chooser is Türkçe; the assertion shows it is stored as dil=1, not as its
        // list index.
        pick(0);
        assertEquals(1, ctx.getSharedPreferences("ayarlar", 0).getInt("dil", 0));
        // Re-running the Application's onCreate repeats the start-up work, which reads dil and
        // sets AppConfig.useEnglish; a freshly opened screen then shows the Turkish section
        // heading.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(AppConfig.useEnglish);
        assertNotNull(find(open().getWindow().getDecorView(), "VERİTABANI VE YEDEKLEME"));

        // Weighbridge toggle.
        s = open();
        // The weighbridge setting is off by default, and one click on its row turns it on.
        assertFalse(SettingsReader.isScale(s));
        click(find(s.getWindow().getDecorView(), "Kantar bilgisi"));
        // SettingsReader reads the same stored value that the click wrote.
        assertTrue(SettingsReader.isScale(s));

        // Relay form: what it saves is what the relay calls read.
        assertNull(new SettingsSaveAction(s, 3).h(Arrays.asList("192.168.1.50", "", "", "0", "1", "800")));
        // These getters read what h stored just above.
        assertEquals("192.168.1.50", SettingsReader.getGateAddress(s));
        assertEquals(1, SettingsReader.getGateCloseChannel(s));
        assertEquals(800, SettingsReader.getGateDurationMs(s));

        // Tariff form, read back through SettingsReader.
        new SettingsSaveAction(s, 1).h(Arrays.asList("20", "75,50", "30", "25", "250"));
        assertEquals(20, SettingsReader.getAutoFreeMinutes(s));
        assertEquals(7550L, SettingsReader.getAutoFirstHourKurus(s));
        assertEquals(30, SettingsReader.getAutoSliceMinutes(s));
        assertEquals(2500L, SettingsReader.getAutoSliceKurus(s));
        assertEquals(25000L, SettingsReader.getAutoDailyCapKurus(s));
    }

    @Test
    public void driveBackupListsAndRestores() throws Exception {
        // Signing in comes before open so the Drive section is built with a signed-in account.
        signInToDriveStandIn();
        SettingsActivity s = open();
        DriveBackupSection section = s.driveSection;
        AppDatabase db = AppDatabase.lock.getInstance(s);
        // The customer's id is kept so the restore can be checked by getting the very same id
        // back.
        long before = db.findOrCreateCustomer("Ayşe Yılmaz", "5551234567", "");

        // Connect (the account chooser's pick), then back up now.
        section.authorizeAccount("kasa@example.com");
        ShadowLooper.idleMainLooper();
        assertTrue(s.getSharedPreferences("drive", 0).getBoolean("bagli", false));
        click(find(section.contentHolder, "Back up now"));
        // await idles the main looper every 50 ms, up to 400 times, until the backup's worker
        // thread clears backupRunning.
        await(() -> !section.backupRunning);
        // The upload creates a folder and then one backup file inside it, hence two entries.
        assertEquals(2, drive.files.size()); // the folder and one backup
        DriveServer.Entry backup = drive.files.values().stream().filter(e -> e.name.startsWith("OtoparkKolay_yedek_")).findFirst().get();
        // Anything over 4096 bytes rules out an empty or truncated upload.
        assertTrue(backup.data.length > 4096);

        // A change after the backup, then restore: list, pick, confirm.
        db.findOrCreateCustomer("Sonradan Eklenen", "5559999999", "");
        click(find(section.contentHolder, "Restore from a Drive backup"));
        // The backup list dialog opens only after the listing returns from the server, on a worker
        // thread.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        // Picking a backup opens a confirmation dialog; its positive button starts the restore.
        press(AlertDialog.BUTTON_POSITIVE);
        File tmp = new File(s.getCacheDir(), "geri_yukle.db");
        // The test takes both a deleted temporary download and a dropped shared handle as the end
        // of the restore.
        await(() -> !tmp.exists() && AppDatabase.instance == null);
        // The handle must be reopened because the old one was dropped during the restore.
        db = AppDatabase.lock.getInstance(s);
        // findOrCreateCustomer returns the existing row's id, so getting the old id back shows
        // that row survived the restore.
        assertEquals(before, db.findOrCreateCustomer("Ayşe Yılmaz", "5551234567", ""));
        assertTrue(db.searchCustomers("5559999999").isEmpty());

        // Disconnect: the grant is revoked, the state cleared and the daily backup cancelled.
        click(find(section.contentHolder, "Disconnect"));
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> !s.getSharedPreferences("drive", 0).getBoolean("bagli", true));
        // The daily backup is kept as unique work named drive_yedek; after the disconnect its only
        // entry is CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(s).getWorkInfosForUniqueWork("drive_yedek").get().get(0).getState());
    }

    @Test
    public void scheduledWorkersRunTheirJobs() throws Exception {
        signInToDriveStandIn();
        Context ctx = RuntimeEnvironment.getApplication();
        // One row gives the scheduled backup some data to upload.
        AppDatabase.lock.getInstance(ctx).findOrCreateCustomer("Ali", "5550000000", "");
        // commit writes synchronously, so the worker that runs inside schedule already sees the
        // account as connected.
        ctx.getSharedPreferences("drive", 0).edit().putBoolean("bagli", true).commit();
        // WorkManager runs each job as soon as its constraints hold, then keeps it for its next period.
        onWifiWithBattery(ctx);
        // With the constraints met and synchronous executors, schedule runs the backup at once,
        // and the periodic work goes back to ENQUEUED for its next period.
        DriveBackupScheduler.schedule(ctx);
        ShadowLooper.idleMainLooper();
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("drive_yedek").get().get(0).getState());
        assertTrue(drive.files.values().stream().anyMatch(e -> e.name.startsWith("OtoparkKolay_yedek_")));

        // A field list file in the cache, referenced by a file URI in the saha prefs, is what the
        // refresh job reads.
        File list = new File(ctx.getCacheDir(), "saha.json");
        Files.write(list.toPath(), "{\"schema\":\"guvenlik-kolay-saha-1\",\"generated_at\":\"2025-01-01\",\"residents\":[]}".getBytes(StandardCharsets.UTF_8));
        ctx.getSharedPreferences("saha", 0).edit().putString("uri", android.net.Uri.fromFile(list).toString()).commit();
        // The refresh runs at once for the same reasons, copying the list into the app's files
        // folder and recording the time of success.
        FieldListHelper.scheduleRefresh(ctx);
        ShadowLooper.idleMainLooper();
        assertTrue(new File(ctx.getFilesDir(), "saha_listesi.json").exists());
        assertTrue(ctx.getSharedPreferences("saha", 0).getLong("son_basarili", 0L) > 0L);
    }

    /** Picks a file in the pack launcher (FileSupplier 7) of a fresh Settings screen. */
    private static SettingsActivity loadPack(File f) {
        SettingsActivity s = open();
        click(s.getWindow().getDecorView(), "Load plate pack (JSON)");
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        ShadowLooper.idleMainLooper();
        return s;
    }

    @Test
    public void samplePlatePackIsSharedLoadedAndRemoved() throws Exception {
        SettingsActivity s = open();
        // With no pack installed, the screen reports the built-in rules.
        assertNotNull(find(s.getWindow().getDecorView(), "Built-in Turkish plate rules are in use."));
        click(s.getWindow().getDecorView(), "Share the sample pack file");
        // The started activity is a chooser whose EXTRA_INTENT is the send intent; a content
        // scheme shows the file went out through FileProvider rather than as a file URI.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The shared sample loads back: stored, used for reading plates, and read again at start.
        loadPack(new File(s.getCacheDir(), "plaka_paketi_ornek.json"));
        assertEquals("Plate pack loaded: Örnek / Sample (TR)", ShadowToast.getTextOfLatestToast());
        // Repeats the start-up work, which reads the stored pack back into PlateRuleSet.instance.
        RuntimeEnvironment.getApplication().onCreate();
        // Both plates are matched with their spaces and any country prefix removed; the third
        // string matches no rule, so search returns null.
        assertEquals("34ABC123", PlateRuleSet.instance.search("TR 34 ABC 123").plate);
        assertEquals("06A1234", PlateRuleSet.instance.search("06 A 1234").plate);
        assertNull(PlateRuleSet.instance.search("ABC 1234"));
        assertNotNull(find(open().getWindow().getDecorView(), "Installed pack: Örnek / Sample (TR) TR"));

        // A file that is not a pack is refused; the loaded pack stays.
        File other = new File(s.getCacheDir(), "other.json");
        // A valid JSON of another schema, so the refusal comes from the schema check rather than
        // from a parse error.
        Files.write(other.toPath(), "{\"schema\":\"guvenlik-kolay-saha-1\"}".getBytes(StandardCharsets.UTF_8));
        loadPack(other);
        assertTrue(texts(dialog()).contains("The file must be a 'plaka-paketi-1' JSON"));
        // The refused file does not unload the pack that was installed before.
        assertNotNull(PlateRuleSet.instance);

        // Remove: back to the built-in rules, also after a restart.
        click(open().getWindow().getDecorView(), "Remove pack (Turkish rules)");
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(PlateRuleSet.instance);
        assertNotNull(find(open().getWindow().getDecorView(), "Built-in Turkish plate rules are in use."));
    }

    @Test
    public void fieldListIntervalFilePickAndRefreshNow() throws Exception {
        // Opened from home so the screen gets the same intent a user's tap would give it.
        ActivityController<SettingsActivity> c = fromHome("Settings", SettingsActivity.class);
        SharedPreferences saha = c.get().getSharedPreferences("saha", 0);
        // An interval with no file picked is stored, and no refresh is scheduled.
        click(c.get().getWindow().getDecorView(), "Refresh every: 30 min");
        // Item 2 of the interval list is stored as 60 minutes.
        pick(2);
        assertEquals(60, saha.getInt("dakika", 0));
        // Without a file there is nothing to fetch, so no unique work named saha_listesi_yenile
        // exists yet.
        assertTrue(WorkManager.getInstance(c.get()).getWorkInfosForUniqueWork("saha_listesi_yenile").get().isEmpty());

        // Pick the file: stored, refresh scheduled, fetched at once.
        File list = new File(c.get().getCacheDir(), "GuvenlikKolay_SahaListesi.json");
        String good = "{\"schema\":\"guvenlik-kolay-saha-1\",\"generated_at\":\"2025-01-01\",\"residents\":[{\"plate\":\"34ABC123\"}]}";
        Files.write(list.toPath(), good.getBytes(StandardCharsets.UTF_8));
        click(c.get().getWindow().getDecorView(), "Pick file (Drive");
        // Answers the document picker that the click started, as in loadPack.
        shadowOf(c.get()).receiveResult(shadowOf(c.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(list)));
        // The first fetch runs off the main thread; await polls for its toast.
        await(() -> "Field list fetched".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Uri.fromFile(list).toString(), saha.getString("uri", ""));
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(c.get()).getWorkInfosForUniqueWork("saha_listesi_yenile").get().get(0).getState());
        File stored = new File(c.get().getFilesDir(), "saha_listesi.json");
        // The stored copy must match the picked file byte for byte.
        assertEquals(good, read(stored));
        assertNotNull(find(c.get().getWindow().getDecorView(), "Last fetched: "));

        // Refresh now with a file in another schema: the error is shown and stored, the last good list stays.
        Files.write(list.toPath(), "{\"schema\":\"plaka-paketi-1\"}".getBytes(StandardCharsets.UTF_8));
        // The file keeps the same URI but now holds another schema, so the refresh reads new
        // content from the same place.
        click(c.get().getWindow().getDecorView(), "Refresh now");
        String wrong = "The file is not in the Güvenlik Kolay field list format.";
        await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(wrong, saha.getString("son_hata", ""));
        // The failed refresh leaves the last good copy untouched.
        assertEquals(good, read(stored));
        // The screen shows the stored error with a warning sign in front.
        assertNotNull(find(c.get().getWindow().getDecorView(), "⚠️ " + wrong));
    }

    @Test
    public void noDriveBackupWithAutoBackupOff() throws Exception {
        signInToDriveStandIn();
        Context ctx = RuntimeEnvironment.getApplication();
        AppDatabase.lock.getInstance(ctx).findOrCreateCustomer("Ali", "5550000000", "");
        // Connected with an account, as after a sign-in, but before the auto-backup setting is
        // changed.
        ctx.getSharedPreferences("drive", 0).edit().putBoolean("bagli", true).putString("hesap", "kasa@example.com").commit();
        onWifiWithBattery(ctx);
        SettingsActivity s = fromHome("Settings", SettingsActivity.class).get();
        // Automatic backup defaults to on; one click on its checkbox stores otomatik=false.
        click(find(s.driveSection.contentHolder, "Back up automatically every day"));
        assertFalse(ctx.getSharedPreferences("drive", 0).getBoolean("otomatik", true));
        RuntimeEnvironment.getApplication().onCreate(); // the start-up scheduling
        ShadowLooper.idleMainLooper();
        // Nothing may be waiting to run, even though the network and battery constraints hold.
        assertTrue(WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("drive_yedek").get().stream().noneMatch(w -> w.getState() == WorkInfo.State.ENQUEUED));
        // No backup file reached the server either.
        assertTrue(drive.files.values().stream().noneMatch(e -> e.name.startsWith("OtoparkKolay_yedek_")));
    }
}
