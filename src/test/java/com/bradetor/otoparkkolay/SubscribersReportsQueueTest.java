/*
 * Robolectric tests for the subscriber list, the daily, monthly and by-plate reports, and the
 * message queue on an install without a licence. Each test starts from the database opened in
 * freshDb. Tests seed rows with direct inserts through subscriber() and record(), because the
 * forms that store them are licence-gated. They then build an activity, drive it through the
 * Screens helpers, and check both the views and the tables through count() and cashRows(). The
 * gated save and extend logic is reached by running ActionHandler and ActivityActionHandler
 * directly with form values.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.ui.ActionHandler;
import app.ui.ActivityActionHandler;
import app.ui.MaintenanceTask;
import app.ui.ParkingUtils;
import app.ui.Subscriber;
import data.AppDatabase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Subscribers, parking reports and the message queue on a fresh install (no licence). */
@RunWith(RobolectricTestRunner.class)
public class SubscribersReportsQueueTest {
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000); subscription ends are placed whole days before
     * or after now with it.
     */
    private static final long DAY = 86_400_000L;
    private AppDatabase db;

    @Before
    public void freshDb() throws Exception {
        freshFileProvider();
        new MaintenanceTask(3).invoke(); // the shared DB instance outlives Robolectric's per-test files
        // Fetched only after the maintenance call, so the field holds the instance on this test's
        // files rather than one kept from an earlier test.
        db = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns column 0 of the first row, so the query must yield at least one row; besides
     * COUNT(*) the tests use it to read single stored values such as bitis_zamani and ucret_kurus.
     */
    private long count(String sql) {
        Cursor c = db.getWritableDb().rawQuery(sql, null);
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    /** An abone row stored as the new-subscriber form stores it (that form is behind the licence). */
    private void subscriber(String plate, String name, String phone, long end) {
        long customer = db.findOrCreateCustomer(name, phone, "");
        ContentValues v = new ContentValues();
        v.put("arac_id", db.findOrCreateVehicle(plate, "", "", customer));
        v.put("musteri_id", customer);
        // Start is 30 days before end and the fee is 250000 kurus; only end varies between
        // callers, and that decides the days-left text and the filter chip a row falls under.
        v.put("baslangic_zamani", end - 30 * DAY);
        v.put("bitis_zamani", end);
        v.put("ucret_kurus", 250000L);
        db.getWritableDb().insert("abone", null, v);
    }

    /** A parking kayit row stored as check-in stores it (behind the licence), then closed and paid by the database's checkout. */
    private long record(String plate, long entry, String payment, long paid) {
        ContentValues v = new ContentValues();
        v.put("arac_id", db.findOrCreateVehicle(plate, "", "", null));
        v.put("giris_zamani", entry);
        v.put("durum", "ICERIDE");
        v.put("mod", "OTOPARK");
        long id = db.getWritableDb().insert("kayit", null, v);
        // Exit is one minute after entry and paid is passed for both amounts, so a record at
        // midnight shows as 00:00 to 00:01, and 15000 kurus shows as 150,00 TL.
        db.checkout(id, entry + 60_000, paid, paid, payment, "");
        return id;
    }

    /** The shared file of a share chooser the screen started. */
    private static String sharedCsv(android.app.Activity act) throws Exception {
        // The started activity is a chooser whose EXTRA_INTENT is the send intent; its stream
        // URI's last segment names the file under cacheDir/paylasim. Reading the next started
        // activity consumes it, so call this right after the share click.
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        return read(new File(new File(act.getCacheDir(), "paylasim"), send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getLastPathSegment()));
    }

    private static void addCustomer(View customers, String name, String phone) {
        click(customers, "+ New");
        // The phone is typed into field 1 before the name is submitted through field 0; an empty
        // phone is accepted, which the queue refusal test relies on.
        edit(dialog(), new int[] {1}).setText(phone);
        submit(0, name);
    }

    @Test
    public void subscribersListFiltersAndSearch() {
        // Ends at +30, +3 and −2 days give "30 days left", "3 days left" and "Expired"; plates
        // typed as "34 abc 123" are shown uppercased without spaces as 34ABC123.
        long now = System.currentTimeMillis();
        subscriber("34 abc 123", "Ali Veli", "5551112233", now + 30 * DAY);
        subscriber("06 xyz 42", "Ayşe Kaya", "5552223344", now + 3 * DAY);
        subscriber("35 kr 77", "Can Demir", "5553334455", now - 2 * DAY);
        SubscribersActivity act = Robolectric.buildActivity(SubscribersActivity.class).setup().get();
        String all = texts(act.listContainer);
        assertTrue(all, all.contains("30 days left") && all.contains("3 days left") && all.contains("Expired") && all.contains("👤 Ayşe Kaya  📞 5552223344"));
        // Each row is a chip, a plate that must show and a plate that must not. Active keeps the
        // 30-day plate and drops the expired one, Ending soon keeps the 3-day plate and drops the
        // 30-day one, and Expired keeps the −2-day plate and drops the 3-day one.
        String[][] shown = {{"Active", "34ABC123", "35KR77"}, {"Ending soon", "06XYZ42", "34ABC123"}, {"Expired", "35KR77", "06XYZ42"}};
        for (String[] s : shown) {
            click(act.chipRow, s[0]);
            assertNotNull(s[0], find(act.listContainer, s[1]));
            assertNull(s[0], find(act.listContainer, s[2]));
        }
        // All is chosen first so the search is not narrowed by the Expired chip left from the
        // loop; lowercase "kaya" still matches Ayşe Kaya.
        click(act.chipRow, "All");
        EditText search = find(act.getWindow().getDecorView(), EditText.class, null);
        search.setText("kaya");
        assertNotNull(find(act.listContainer, "06XYZ42"));
        assertNull(find(act.listContainer, "34ABC123"));
        // A search with no match shows the empty-list text instead of rows.
        search.setText("zzz");
        assertNotNull(find(act.listContainer, "No subscribers found."));
    }

    @Test
    public void newSubscriberAndExtendAreRefusedWithoutLicence() {
        // Ends one day from now, so any extension would push bitis_zamani past the bound checked
        // below.
        subscriber("34 abc 123", "Ali Veli", "5551112233", System.currentTimeMillis() + DAY);
        SubscribersActivity act = Robolectric.buildActivity(SubscribersActivity.class).setup().get();
        click(act.getWindow().getDecorView(), "NEW SUBSCRIBER");
        assertNotNull(find(dialog(), "License Required"));
        ShadowDialog.getLatestDialog().dismiss();
        click(act.listContainer, "Extend");
        assertNotNull(find(dialog(), "License Required"));
        // The bound uses a later now + DAY than the insert, so a count of 1 means the end was not
        // moved; no kasa_hareket row was booked either.
        assertEquals(1, count("SELECT COUNT(*) FROM abone WHERE bitis_zamani < " + (System.currentTimeMillis() + DAY)));
        assertEquals(0, count("SELECT COUNT(*) FROM kasa_hareket"));
    }

    @Test
    public void remindCallAndDeleteASubscriber() {
        long end = System.currentTimeMillis() + 5 * DAY;
        // The phone is stored with spaces and a hyphen, while the WhatsApp and dial URIs carry
        // only its digits, 5551112233.
        subscriber("34 abc 123", "Ali Veli", "555 111-22 33", end);
        SubscribersActivity act = Robolectric.buildActivity(SubscribersActivity.class).setup().get();
        click(act.listContainer, "WhatsApp");
        Uri wa = shadowOf(act).getNextStartedActivity().getData();
        // The query is cleared so the number part is compared alone; the message text is then
        // checked against the end date in dd.MM.yyyy.
        assertEquals("https://wa.me/5551112233", wa.buildUpon().clearQuery().toString());
        assertTrue(wa.getQueryParameter("text").startsWith("Sayın Ali Veli, 34ABC123 plakalı aracınızın Otopark & Yıkama otopark aboneliği "
                + new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(end)) + " tarihinde sona ermektedir."));
        click(act.listContainer, "Call");
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5551112233", call.getDataString());
        click(act.listContainer, "Delete");
        assertNotNull(find(dialog(), "Are you sure you want to delete subscription for 34ABC123?"));
        // Confirming removes the abone row, and the list falls back to its empty text.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT COUNT(*) FROM abone"));
        assertNotNull(find(act.listContainer, "No subscribers found."));
    }

    @Test
    public void callDoesNothingForASubscriberSavedWithoutCustomer() {
        // Unlike subscriber(), this abone row has no musteri_id and no fee; with no customer there
        // is no phone, so Call must start nothing.
        ContentValues v = new ContentValues();
        v.put("arac_id", db.findOrCreateVehicle("34 abc 123", "", "", null));
        v.put("baslangic_zamani", System.currentTimeMillis());
        v.put("bitis_zamani", System.currentTimeMillis() + DAY);
        db.getWritableDb().insert("abone", null, v);
        SubscribersActivity act = Robolectric.buildActivity(SubscribersActivity.class).setup().get();
        click(act.listContainer, "Call");
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void dailyReportTodayYesterdayCsvAndRecord() throws Exception {
        // Today's record enters at midnight and yesterday's at 23:00 (midnight − 3_600_000 ms), so
        // each falls in only one day view.
        long midnight = ParkingUtils.midnight(System.currentTimeMillis());
        long today = record("34 abc 123", midnight, "NAKIT", 15000);
        record("06 xyz 42", midnight - 3_600_000, "KART", 7050);
        ReportsActivity act = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        String day = new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(new Date(midnight));
        String shown = texts(act.content);
        // Only today's 15000-kurus NAKIT record counts: 150,00 TL in total and in cash, 0,00 on
        // card; the KART record belongs to yesterday.
        assertTrue(shown, shown.contains("Day Total · " + day + "\n150,00 TL\n💵 Cash\n150,00 TL\n💳 Card\n0,00 TL"));
        assertTrue(shown, shown.contains("🚗 Vehicles in\n1\n🏁 Completed\n1\n🅿️ Inside now\n0"));
        assertTrue(shown, shown.contains("00:00  34ABC123  ·  OTOPARK  ·  150,00 TL") && !shown.contains("06XYZ42"));

        click(act.content, "Share Daily Report as CSV");
        String csv = sharedCsv(act);
        // The CSV starts with a byte order mark and uses ';' separators and comma decimals. Its
        // last row holds id, plate, blank columns, entry 00:00, exit 00:01, mode, status CIKTI,
        // the two amounts and the payment type.
        assertTrue(csv, csv.startsWith("\ufeffKayıt No;Plaka;") && csv.endsWith("\n" + today + ";34ABC123;;;;" + day + " 00:00;" + day + " 00:01;OTOPARK;CIKTI;150,00;150,00;NAKIT;;;\n"));

        click(act.content, "Yesterday");
        shown = texts(act.content);
        // Yesterday shows the 7050-kurus KART record as 70,50 TL on card and has no Inside now
        // counter.
        assertTrue(shown, shown.contains("70,50 TL\n💵 Cash\n0,00 TL\n💳 Card\n70,50 TL") && shown.contains("06XYZ42") && !shown.contains("34ABC123") && !shown.contains("Inside now"));
        click(act.content, "Today");
        // Tapping the row sends the record id as extra_record_id, and a RecordDetailActivity built
        // from that intent must show the plate.
        click(act.content, "34ABC123");
        Intent row = shadowOf(act).getNextStartedActivity();
        assertEquals(today, row.getLongExtra("extra_record_id", 0));
        assertNotNull(find(Robolectric.buildActivity(RecordDetailActivity.class, row).setup().get().getWindow().getDecorView(), "34ABC123"));
    }

    @Test
    public void monthlyReportStepsMonthsAndYears() throws Exception {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1, year = c.get(Calendar.YEAR);
        // Day 1 of this month minus one day is the last day of the previous month, e.g. the last
        // day of February when run in March. So the record lands there and the current month
        // starts empty.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_YEAR, -1);
        // The service is attached to the already checked-out record; the month view is expected to
        // list it as ×1 while the total stays 70,50 TL.
        AppDatabase.addService(db, record("06 xyz 42", c.getTimeInMillis(), "KART", 7050), null, "Dış Yıkama", 7050);
        ReportsActivity act = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        click(act.getWindow().getDecorView(), "Monthly");
        assertNotNull(find(act.content, String.format(Locale.US, "%02d / %d", month, year)));
        assertTrue(texts(act.content).contains("Month Total\n0,00 TL"));
        // With nothing in the month, no share button is offered.
        assertNull(find(act.content, "Share Monthly Report"));

        click(act.content, "‹");
        String shown = texts(act.content);
        assertTrue(shown, shown.contains("Month Total\n70,50 TL\n💵 Cash\n0,00 TL\n💳 Card\n70,50 TL") && shown.contains("Vehicles in\n1\n") && shown.contains("Dış Yıkama  ×1  ·  70,50 TL"));
        click(act.content, "Share Monthly Report as CSV");
        assertTrue(sharedCsv(act).contains(";06XYZ42;"));
        // list()[0] assumes the share just made left the only file in paylasim; its name carries
        // the selected year and month.
        assertTrue(new File(act.getCacheDir(), "paylasim").list()[0].startsWith("aylik_rapor_" + act.selectedYear + "_" + act.selectedMonth + "_"));

        // One click already went back a month, and month − 1 more reach December of last year. In
        // March that is Feb, then Jan, then Dec; in January the loop runs zero times.
        for (int i = 1; i < month; i++) click(act.content, "‹");
        assertNotNull(find(act.content, "12 / " + (year - 1)));
        // Stepping forward from December rolls the year over to January.
        click(act.content, "›");
        assertNotNull(find(act.content, "01 / " + year));
    }

    @Test
    public void plateTabSearchAndTopVehicleOpenHistory() {
        record("34 abc 123", System.currentTimeMillis(), "NAKIT", 15000);
        ReportsActivity act = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        click(act.getWindow().getDecorView(), "By Plate");
        // With the plate field empty, Show History starts nothing.
        click(act.content, "Show History");
        assertNull(shadowOf(act).getNextStartedActivity());
        // Spaces, the hyphen and lowercase are normalized, so "34 abc-123" reaches the history
        // screen as extra_plate 34ABC123.
        find(act.content, EditText.class, null).setText("34 abc-123");
        click(act.content, "Show History");
        assertEquals("34ABC123", shadowOf(act).getNextStartedActivity().getStringExtra("extra_plate"));
        // The top-vehicle row reads plate, visit count and the 15000-kurus total as 150,00 TL;
        // tapping it opens VehicleHistoryActivity for that plate.
        click(act.content, "34ABC123  ·  1 visits  ·  150,00 TL");
        Intent history = shadowOf(act).getNextStartedActivity();
        assertEquals(VehicleHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertNotNull(find(Robolectric.buildActivity(VehicleHistoryActivity.class, history).setup().get().getWindow().getDecorView(), "150,00 TL (NAKIT)"));
    }

    @Test
    public void queueATemplateToConsentingCustomersThenSend() {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        View cs = customers.getWindow().getDecorView();
        addCustomer(cs, "Ayşe Ak", "555 444 33 22");
        addCustomer(cs, "Mert Su", "5556667788");
        addCustomer(cs, "Zeki Can", "5557778899");
        // Two consent confirmations; the assertions below show the first two customers consenting
        // and Zeki Can not, so only two messages are queued.
        for (int i = 0; i < 2; i++) {
            click(cs, "Customer gave message consent");
            press(AlertDialog.BUTTON_POSITIVE);
        }

        MessageQueueActivity act = Robolectric.buildActivity(MessageQueueActivity.class).setup().get();
        click(act.getWindow().getDecorView(), "ADD MESSAGE TO QUEUE");
        pick(0);
        // Template 0 is checked for its {ad} and {plaka} placeholders before its text is replaced;
        // {ad} is then filled with each customer's name.
        assertTrue(edit(dialog(), new int[] {0}).getText().toString().startsWith("Sayın {ad}, {plaka} plakalı"));
        submit(0, "Hello {ad}, 10% off");
        String shown = texts(act.listContainer);
        assertTrue(shown, shown.startsWith("Waiting messages: 2\n👤 Ayşe Ak  📞 5554443322\nHello Ayşe Ak, 10% off\n") && shown.contains("Hello Mert Su") && !shown.contains("Zeki"));

        click(act.listContainer, "WhatsApp");
        // The text is percent-encoded as UTF-8: space as %20, ş as %C5%9F, comma as %2C and the
        // percent sign as %25.
        assertEquals("https://wa.me/5554443322?text=Hello%20Ay%C5%9Fe%20Ak%2C%2010%25%20off", shadowOf(act).getNextStartedActivity().getDataString());
        click(act.listContainer, "SMS");
        Intent sms = shadowOf(act).getNextStartedActivity();
        assertEquals("smsto:5556667788", sms.getDataString());
        assertEquals("Hello Mert Su, 10% off", sms.getStringExtra("sms_body"));
        // Opening either channel marks that row GONDERILDI with a send time, so the waiting count
        // drops to 0.
        assertEquals(2, count("SELECT COUNT(*) FROM mesaj_kuyruk WHERE durum = 'GONDERILDI' AND gonderilme_zamani > 0"));
        assertNotNull(find(act.listContainer, "Waiting messages: 0"));

        click(act.getWindow().getDecorView(), "ADD MESSAGE TO QUEUE");
        // A second template queues "Hi" for the same two customers. Sent marks one of them without
        // opening any app, giving 3 GONDERILDI (2 + 1) and 1 BEKLIYOR.
        pick(2);
        submit(0, "Hi");
        click(act.listContainer, "Sent");
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(3, count("SELECT COUNT(*) FROM mesaj_kuyruk WHERE durum = 'GONDERILDI'"));
        assertEquals(1, count("SELECT COUNT(*) FROM mesaj_kuyruk WHERE durum = 'BEKLIYOR'"));
    }

    @Test
    public void queueRefusesEmptyTextAndCustomersWithoutPhone() {
        CustomersActivity customers = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        // The only consenting customer has an empty phone, so the queue finds no one to message.
        addCustomer(customers.getWindow().getDecorView(), "Ayşe Ak", "");
        click(customers.getWindow().getDecorView(), "Customer gave message consent");
        press(AlertDialog.BUTTON_POSITIVE);
        MessageQueueActivity act = Robolectric.buildActivity(MessageQueueActivity.class).setup().get();
        click(act.getWindow().getDecorView(), "ADD MESSAGE TO QUEUE");
        pick(2);
        // Whitespace-only text counts as empty; the dialog stays open after each refusal, and
        // nothing is written to mesaj_kuyruk.
        assertTrue(submit(0, "  ").isShowing());
        assertNotNull(find(dialog(), "Text cannot be empty"));
        assertTrue(submit(0, "Hi {ad}").isShowing());
        assertNotNull(find(dialog(), "No customers with message consent found"));
        assertEquals(0, count("SELECT COUNT(*) FROM mesaj_kuyruk"));
    }

    /**
     * Refusal texts shared by the save and extend handlers; DAYS names the 1 to 3650 range the
     * days field must fall in.
     */
    private static final String DAYS = "Days must be between 1 and 3650", PAYMENT = "Enter the payment as N (cash), K (card) or V (credit)";

    /**
     * Gives the row count, a space, then each kasa_hareket row as tur, odeme_turu, tutar_kurus and
     * aciklama, joined by commas. With no rows group_concat is NULL, and SQLite's || then makes
     * the whole result null.
     */
    private String cashRows() {
        return DatabaseUtils.stringForQuery(db.getWritableDb(), "SELECT COUNT(*) || ' ' || group_concat(tur || ' ' || odeme_turu || ' ' || tutar_kurus || ' ' || aciklama) FROM kasa_hareket", null);
    }

    @Test
    public void newSubscriberBehindTheLicenceIsStoredWithItsChecksAndBooksOnlyCashOrCard() {
        SubscribersActivity act = Robolectric.buildActivity(SubscribersActivity.class).setup().get();
        ActionHandler save = new ActionHandler(9, act); // what the "NEW SUBSCRIBER" form runs once the licence check has passed
        // Each row is plate, days, fee, payment and the message save.h is expected to return. Each
        // row breaks one rule: a blank plate, 3651 days, a negative fee, or payment X.
        String[][] refused = {{" ", "30", "100", "N", "Plate cannot be empty"}, {"34 abc 123", "3651", "100", "N", DAYS},
            {"34 abc 123", "30", "-1", "N", "Enter a valid fee"}, {"34 abc 123", "30", "100", "X", PAYMENT}};
        for (String[] r : refused) assertEquals(r[4], save.h(Arrays.asList(r[0], "Ali Veli", "5551112233", r[1], r[2], r[3])));
        assertEquals(0, count("SELECT COUNT(*) FROM abone"));

        assertNull(save.h(Arrays.asList("34 abc 123", "Ali Veli", "5551112233", "30", "", "K"))); // a blank fee is 2500 TL
        // Empty name and phone leave musteri_id NULL, and fee 100 is stored as 10000 kurus for 10
        // days; paid with V, it books no kasa_hareket row.
        assertNull(save.h(Arrays.asList("06 xyz 42", "", "", "10", "100", "V")));
        assertEquals(1, count("SELECT COUNT(*) FROM abone WHERE ucret_kurus = 250000 AND musteri_id IS NOT NULL AND bitis_zamani - baslangic_zamani = " + 30 * DAY));
        assertEquals(1, count("SELECT COUNT(*) FROM abone WHERE ucret_kurus = 10000 AND musteri_id IS NULL AND bitis_zamani - baslangic_zamani = " + 10 * DAY));
        // Only the KART subscription is booked, as GIRIS of 250000 kurus with the plate and day
        // count in aciklama.
        assertEquals("1 GIRIS KART 250000 34ABC123 Yeni Abonelik (30 gün)", cashRows());
        assertNotNull(find(act.listContainer, "06XYZ42"));
    }

    @Test
    public void extendBehindTheLicenceAddsTheDaysToTheLaterOfNowAndTheEnd() {
        long now = System.currentTimeMillis();
        subscriber("34 abc 123", "Ali Veli", "5551112233", now + 3 * DAY);
        subscriber("06 xyz 42", "Ayşe Kaya", "5552223344", now - 2 * DAY);
        SubscribersActivity act = Robolectric.buildActivity(SubscribersActivity.class).setup().get();
        // What an "Extend" form runs once the licence check has passed; the subscriber is read again by its id.
        ActivityActionHandler extend = new ActivityActionHandler(new Subscriber(1, 0, "", null, null, null, 0, 0, 250000, true, ""), 8, act);
        // Zero days, a non-numeric fee and payment X are each refused and leave bitis_zamani
        // untouched; id 1 is the first row subscriber() inserted in this fresh database.
        assertEquals(DAYS, extend.h(Arrays.asList("0", "", "N")));
        assertEquals("Enter a valid fee", extend.h(Arrays.asList("30", "x", "N")));
        assertEquals(PAYMENT, extend.h(Arrays.asList("30", "", "X")));
        // count() reads the stored end value here, which is still the seeded now + 3 days.
        assertEquals(now + 3 * DAY, count("SELECT bitis_zamani FROM abone WHERE id = 1"));

        assertNull(extend.h(Arrays.asList("30", "", "K"))); // a blank fee keeps the old one
        // The end was still ahead, so the 30 days are added to it: now + 3 + 30 = now + 33 days.
        assertEquals(now + 33 * DAY, count("SELECT bitis_zamani FROM abone WHERE id = 1"));
        // Subscriber 2 ended two days ago, so its new end counts from the moment of extending,
        // bounded by before and the clock read after the call.
        long before = System.currentTimeMillis();
        assertNull(new ActivityActionHandler(new Subscriber(2, 0, "", null, null, null, 0, 0, 250000, true, ""), 8, act).h(Arrays.asList("30", "100", "V")));
        long end = count("SELECT bitis_zamani FROM abone WHERE id = 2");
        assertTrue(end >= before + 30 * DAY && end <= System.currentTimeMillis() + 30 * DAY);
        // Fee 100 replaces the old fee as 10000 kurus, and the V payment books nothing, so the
        // only cash row is subscriber 1's KART renewal at the kept 250000.
        assertEquals(10000, count("SELECT ucret_kurus FROM abone WHERE id = 2"));
        assertEquals("1 GIRIS KART 250000 34ABC123 Abonelik Yenileme (+30 gün)", cashRows());
    }
}
