/*
 * Rule tests grouped under the Enclosed runner. Plain uses bare JUnit for plate handling, weight
 * parsing, duration text, CSV cells and visit kinds. WithContext runs under Robolectric for the
 * parking tariff, backup file checks, licence refusals and the relay settings form. Several tests
 * set the static AppConfig.useEnglish to true so they can compare against English messages; it
 * stays set for later tests in the same JVM.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import app.util.AppConfig;
import app.util.DataExport;
import app.util.DurationFormat;
import app.util.UsageCalculator;
import app.util.WeighbridgeDialogs;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the jobs rest on: plain JUnit where no Android is needed, Robolectric where a Context is. */
@RunWith(Enclosed.class)
public class RulesTest {

    public static class Plain {
        @Test
        public void plateNormalizeValidateAndLookalikes() {
            // The default locale is swapped to Turkish and restored in finally, so a failed
            // assertion cannot leave later tests running under it.
            Locale before = Locale.getDefault();
            Locale.setDefault(new Locale("tr", "TR")); // upper-casing must not give İ
            try {
                // Spaces, hyphens and dots are dropped, and lower case is raised to a plain I, not
                // the Turkish dotted capital.
                assertEquals("34ABI12", PlateUtils.normalize(" 34 abi-1.2 "));
                // Both the dotted capital İ and the dotless ı come out as a plain I.
                assertEquals("06II5", PlateUtils.normalize("06 İı5"));
            } finally {
                Locale.setDefault(before);
            }
            for (String ok : new String[] {"34 abc 123", "01A12", "81ABC1234"}) assertTrue(ok, PlateUtils.isValid(ok));
            // The accepted cases show provinces 01 and 81, one to three letters, and two to four
            // digits. The rejected cases are provinces 00 and 82, four letters, one digit, five
            // digits, and a one-digit province.
            for (String bad : new String[] {"00AB123", "82AB123", "34ABCD12", "34AB1", "34AB12345", "3AB123"}) assertFalse(bad, PlateUtils.isValid(bad));
            // After normalizing, lower-case lookalikes are mapped: d becomes O and l becomes I, so
            // "del" gives "OEI".
            assertEquals("34OEI12", PlateUtils.fixLookalikes("34 del 12"));
        }

        /** The weighbridge fields' check (WeightValidator over WeighbridgeDialogs.parseWeight). */
        @Test
        public void weightEntry() {
            AppConfig.useEnglish = true;
            Double[] got = new Double[1];
            // The callback stores each parsed value in got[0], so each accepted case can check the
            // number as well as the null result.
            WeightValidator v = new WeightValidator(d -> got[0] = (Double) d, 0);
            // A dot followed by three digits is read as a thousands separator (12.500 gives 12500)
            // but 12.5 stays decimal. A comma is the decimal mark, a KG suffix and spaces are
            // dropped, and a blank field gives -1.
            String[][] ok = {{"12.500", "12500"}, {"12.5", "12.5"}, {"1.234,5", "1234.5"}, {" 800 KG ", "800"}, {"  ", "-1"}};
            for (String[] c : ok) {
                assertNull(c[0], v.invoke(Collections.singletonList(c[0])));
                assertEquals(c[0], Double.parseDouble(c[1]), got[0], 0.0);
            }
            // A value that is too large, a negative value and a unit other than kg are all refused
            // with the same message.
            for (String bad : new String[] {"1000000", "-5", "12 t"}) {
                assertEquals(bad, "Enter a valid weight (kg)", v.invoke(Collections.singletonList(bad)));
            }
        }

        @Test
        public void durationText() {
            AppConfig.useEnglish = true;
            assertEquals("0 min", DurationFormat.format(0));
            assertEquals("1 h", DurationFormat.format(60));
            // The sign is ignored, so -90 minutes reads as 1 h 30 min.
            assertEquals("1 h 30 min", DurationFormat.format(-90));
            // Once there is a full day, minutes are dropped: 1 day 59 minutes shows as "1 d", and
            // 2 days 61 minutes as "2 d 1 h".
            assertEquals("1 d", DurationFormat.format(1440 + 59));
            assertEquals("2 d 1 h", DurationFormat.format(2 * 1440 + 61));
        }

        /** Cells of the CSV exports: quoted (DataExport) and the weighbridge report's flattened cells. */
        @Test
        public void csvCells() {
            // Plain text passes through unchanged. A semicolon, a quote or a newline makes the
            // field quoted, and inner quotes are doubled.
            assertEquals("Ali Veli", DataExport.escapeCsvField("Ali Veli"));
            assertEquals("\"A;5\"", DataExport.escapeCsvField("A;5"));
            assertEquals("\"5\"\" tyre\"", DataExport.escapeCsvField("5\" tyre"));
            assertEquals("\"a\nb\"", DataExport.escapeCsvField("a\nb"));
            // The report cells are not quoted; instead a semicolon becomes a comma and a newline
            // becomes a space.
            assertEquals("a,b c", WeighbridgeDialogs.sanitizeCell("a;b\nc"));
        }

        /** A visit's typed kind sorts it into the Inside screen's Service or Guest tab. */
        @Test
        public void visitKind() {
            // Matching ignores case and surrounding spaces and accepts both the ASCII and the
            // Turkish-letter spelling.
            for (String s : new String[] {" Kurye ", "SERVIS", "Nakil Araci", "NAKİL TAŞITI"}) assertEquals(s, "service", ServiceKinds.classifyKind(s));
            assertEquals("guest", ServiceKinds.classifyKind("Misafir"));
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class WithContext {
        private final Context ctx = RuntimeEnvironment.getApplication();

        /**
         * Starts every stay at the same arbitrary instant and ends it the given number of minutes
         * later, returning only the fee in kuruş.
         */
        private long fee(long minutes, boolean subscriber) {
            return UsageCalculator.computeUsage(ctx, 1_000_000_000L, 1_000_000_000L + minutes * 60000L, subscriber).feeKurus;
        }

        /** Default tariff: 15 free minutes, first hour 100 TL, 60-minute slices of 60 TL, 400 TL a day. */
        @Test
        public void parkingFee() {
            // 15 minutes 59.999 seconds is still free, so the free period only counts whole
            // minutes.
            ParkingResult free = UsageCalculator.computeUsage(ctx, 0L, 15 * 60000L + 59999L, false);
            assertTrue(free.isFree);
            assertEquals(0L, free.feeKurus);
            // 16 and 75 minutes both cost the first hour (10000 kuruş). 76 minutes adds one 60 TL
            // slice (16000), and 1439 minutes is capped at the 400 TL day (40000).
            assertEquals(10000L, fee(16, false));
            assertEquals(10000L, fee(75, false));
            assertEquals(16000L, fee(76, false));
            assertEquals(40000L, fee(1439, false));
            // 1470 minutes is one full day plus 30 minutes: 40000 + 6000 = 46000 kuruş, with
            // fullDays = 1. Two whole days cost 80000, and a subscriber pays 0.
            ParkingResult dayAndHalfHour = UsageCalculator.computeUsage(ctx, 0L, 1470 * 60000L, false);
            assertEquals(46000L, dayAndHalfHour.feeKurus);
            assertEquals(1, dayAndHalfHour.fullDays);
            assertEquals(80000L, fee(2880, false));
            assertEquals(0L, fee(1470, true));
            // An end time before the start time is flagged as clock tampering and charged nothing.
            ParkingResult back = UsageCalculator.computeUsage(ctx, 2_000_000L, 1_000_000L, false);
            assertTrue(back.clockTampered);
            assertEquals(0L, back.feeKurus);
        }

        /**
         * Builds a minimal SQLite file with one id column per named table and the given
         * user_version, standing in for a backup.
         */
        private File db(String name, int version, String... tables) {
            File f = new File(ctx.getCacheDir(), name);
            SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(f, null);
            for (String t : tables) d.execSQL("CREATE TABLE " + t + " (id INTEGER)");
            d.setVersion(version);
            d.close();
            return f;
        }

        @Test
        public void backupFileChecks() throws Exception {
            // The cases run: 4095 bytes gives "bos"; 8192 non-SQLite bytes give "bozuk"; missing
            // arac gives "yabanci"; version 7 gives "yeni_surum". Version 6 with kayit, musteri
            // and arac (extra tables allowed) gives null.
            File small = new File(ctx.getCacheDir(), "small.db"), junk = new File(ctx.getCacheDir(), "junk.db");
            Files.write(small.toPath(), new byte[4095]);
            assertEquals("bos", DataExport.validateBackupFile(small));
            byte[] bytes = new byte[8192];
            Arrays.fill(bytes, (byte) 7);
            Files.write(junk.toPath(), bytes);
            assertEquals("bozuk", DataExport.validateBackupFile(junk));
            assertEquals("yabanci", DataExport.validateBackupFile(db("foreign.db", 6, "kayit", "musteri", "notlar")));
            assertEquals("yeni_surum", DataExport.validateBackupFile(db("newer.db", 7, "kayit", "musteri", "arac")));
            assertNull(DataExport.validateBackupFile(db("ok.db", 6, "kayit", "musteri", "arac", "ekstra")));
        }

        private static void store(Activity act, long trialEnd, long exp) {
            // commit is synchronous, so the stored licence state is already readable when the next
            // assertion runs.
            act.getSharedPreferences("lisans_sunucu", 0).edit().putString("durum", "{\"status\":\"trial\",\"firstSeen\":0,\"trialEnd\":"
                    + trialEnd + ",\"now\":0,\"exp\":" + exp + ",\"keyMask\":null}").commit();
        }

        /**
         * A refusal is checked three ways: the reported status, requireLicense returning false,
         * and the message of the dialog it shows.
         */
        private static void refused(Activity act, LicenseStatus status, String reason) {
            assertEquals(status, LicenseManager.INSTANCE.getCurrentStatus(act));
            assertFalse(LicenseManager.requireLicense(act, 0));
            String msg = String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
            assertTrue(msg, msg.startsWith(reason));
        }

        /** States that do not pass: an ended trial, state past its exp, and a clock turned back past exp. */
        @Test
        public void licenceRefusals() {
            Activity act = Robolectric.buildActivity(Activity.class).setup().get();
            long now = System.currentTimeMillis(), day = 86_400_000L;
            // A trial that ended a day ago reads as EXPIRED even while exp is still a day away,
            // with 0 trial days left.
            store(act, now - day, now + day);
            refused(act, LicenseStatus.EXPIRED, "The trial has ended");
            assertEquals(0, LicenseManager.INSTANCE.getRemainingTrialDays(act));
            // Once exp itself has passed, the state can no longer be trusted and is reported as
            // OFFLINE.
            store(act, now - day, now - 1000L);
            refused(act, LicenseStatus.OFFLINE, "License status could not be verified");
            store(act, now - day, now + day);
            // A recorded last time two days ahead means the clock now reads earlier than before
            // and that last time is beyond exp, which is also refused as OFFLINE.
            act.getSharedPreferences("trial", 0).edit().putLong("last", now + 2 * day).commit();
            refused(act, LicenseStatus.OFFLINE, "License status could not be verified");
        }

        /** The relay form: local addresses only, channels 0-3 and distinct, hold time 200-5000 ms. */
        @Test
        public void relayForm() {
            SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Each list puts the address first, channels fourth and fifth, and the hold time last.
            // The accepted addresses cover a .local name, 10.x with a port, the top of
            // 172.16–172.31, link-local 169.254 and an empty field.
            for (String ok : new String[] {"relay.local", "10.0.0.7:8080", "172.31.0.9", "169.254.3.4", ""}) {
                assertNull(ok, new SettingsSaveAction(s, 3).h(Arrays.asList(ok, "", "", "0", "", "1000")));
            }
            // The rejected cases are a bare ".local", 172.32 just outside the private range, an
            // octet of 256, a plain word and only three octets.
            for (String bad : new String[] {".local", "172.32.0.9", "192.168.1.256", "gate", "192.168.1"}) {
                assertEquals(bad, "Only a local network address is allowed (e.g. 192.168.1.50).",
                        new SettingsSaveAction(s, 3).h(Arrays.asList(bad, "", "", "0", "", "1000")));
            }
            assertEquals("Channel must be 0-3.", new SettingsSaveAction(s, 3).h(Arrays.asList("", "", "", "4", "", "1000")));
            assertEquals("Open and close channels must differ.", new SettingsSaveAction(s, 3).h(Arrays.asList("", "", "", "1", "1", "1000")));
            assertEquals("Hold time must be 200-5000 ms.", new SettingsSaveAction(s, 3).h(Arrays.asList("", "", "", "0", "", "199")));
            assertEquals("admin", s.getSharedPreferences("ayarlar", 0).getString("kapi_kullanici", ""));
        }
    }
}
