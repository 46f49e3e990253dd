/*
 * Robolectric tests for customer entry and search, the debt ledger, expenses with net cash, and
 * vehicle history, each run on a database reset by the @Before step. Data is seeded either by
 * direct SQL inserts or through AppDatabase calls, where debtor builds a 100 TL on-account wash
 * record. An activity is then built, its views are driven through the statically imported screen
 * helpers, and results are checked both on screen and in table rows read with count and rows. The
 * tests share only the db field, and open relies on the seeded customer being named Ali Veli.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import app.ui.Customer;
import app.ui.ExpenseSaveListener;
import app.ui.MaintenanceTask;
import data.AppDatabase;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customers, account ledger, expenses / net cash and vehicle history, on data entered through the app's own ungated calls. */
@RunWith(RobolectricTestRunner.class)
public class CustomersDebtExpensesTest {

    /**
     * Fetched after the reset in freshDb; count, rows and the seeding helpers all go through its
     * writable database.
     */
    private AppDatabase db;

    /**
     * The assertions count rows absolutely (count("musteri") == 2, count("gider") == 0), so the
     * reset has to run before every test, not once per class.
     */
    @Before
    public void freshDb() {
        // The reset must come before getInstance so the field holds the instance in its reset
        // state.
        new MaintenanceTask(3).invoke(); // the shared DB instance outlives Robolectric's per-test files
        db = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The table name is concatenated straight into the SQL, so callers pass only literal table
     * names. COUNT(*) always yields exactly one row, so the result of moveToFirst is not checked.
     */
    private long count(String table) {
        Cursor c = db.getWritableDb().rawQuery("SELECT COUNT(*) FROM " + table, null);
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    /**
     * Ali Veli's wash record of 34ABC123 (entered 90 min ago, as the check-in screen stores it), closed
     * "on account" for 100 TL as the checkout does: a record with a debt.
     */
    private long debtor() {
        // The phone is given with spaces; later assertions expect the digits only
        // (tel:05321112233, wa.me/05321112233, 📞 05321112233).
        long id = db.findOrCreateCustomer("Ali Veli", "0532 111 22 33", "");
        ContentValues v = new ContentValues();
        // The lowercase, spaced plate is expected back as 34ABC123 in the statement and in vehicle
        // history.
        v.put("arac_id", db.findOrCreateVehicle("34 abc 123", "Fiat Egea", "White", id));
        // 5400000 ms is 90 minutes, which the history screen shows as Avg Stay 1 h 30 min.
        v.put("giris_zamani", System.currentTimeMillis() - 5400000);
        v.put("durum", "BEKLIYOR");
        // YIKAMA reappears in the statement's debt line as (34ABC123 YIKAMA).
        v.put("mod", "YIKAMA");
        long record = db.getWritableDb().insert("kayit", null, v);
        // Amounts are in hundredths of a lira: 10000 is 100,00 TL.
        AppDatabase.addService(db, record, null, "Exterior wash", 10000);
        // The same 10000 is booked as debt for the customer, so getTotalDebt starts at 10000 in
        // the ledger tests, while history shows Total Spent 0,00 TL and No Payment because no cash
        // row is written.
        AppDatabase.addCredit(db, record, id, 10000, System.currentTimeMillis());
        return id;
    }

    /** Taps the debtor's card, then an option of its menu. */
    private static void open(View screen, String option) {
        // Climbs two parents from the name's text view to reach the tappable card, so this depends
        // on the card layout's nesting depth.
        click((View) find(screen, "Ali Veli").getParent().getParent());
        click(dialog(), option);
    }

    @Test
    public void customersAddSearchConsentCallWhatsApp() {
        CustomersActivity act = Robolectric.buildActivity(CustomersActivity.class).setup().get();
        View screen = act.getWindow().getDecorView();
        assertNotNull(find(screen, "No customers found."));
        click(screen, "+ New");
        // A whitespace-only name is refused and the form stays open with its message.
        submit(0, " ");
        assertNotNull(find(dialog(), "Name cannot be empty"));
        // The dashes and spaces here are dropped when the phone is stored: the duplicate check
        // below matches the bare digits, and the call link uses them.
        edit(dialog(), new int[] {1}).setText("0532-111 22 33");
        edit(dialog(), new int[] {2}).setText("VIP");
        // A valid name closes the form.
        assertFalse(submit(0, "Ali Veli").isShowing());
        // A known phone returns the stored customer; no second row.
        click(screen, "+ New");
        edit(dialog(), new int[] {1}).setText("05321112233");
        // The same digits with another name match the stored customer, so only Zeynep adds a row
        // and the count ends at 2.
        submit(0, "Other");
        click(screen, "+ New");
        submit(0, "Zeynep");
        assertEquals(2, count("musteri"));
        assertNotNull(find(screen, "📝 VIP"));

        // Search matches names regardless of case ("zey" hides Ali Veli) and parts of the phone
        // ("1112" hides Zeynep).
        act.etSearch.setText("zey");
        assertNull(find(screen, "Ali Veli"));
        act.etSearch.setText("1112");
        assertNull(find(screen, "Zeynep"));
        click(screen, "Customer gave message consent");
        // Granting consent waits for the positive button of a confirmation dialog; revoking
        // happens on a single tap.
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(find(screen, "SMS Consent"));
        assertTrue(((Customer) db.searchCustomers("Ali").get(0)).messageConsent);
        click(screen, "Remove message consent"); // revoking asks nothing
        assertFalse(((Customer) db.searchCustomers("Ali").get(0)).messageConsent);

        click(screen, "📞 05321112233");
        Intent call = shadowOf(act).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; no call is placed from the app.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:05321112233", call.getDataString());
        click(screen, "WhatsApp");
        assertEquals("https://wa.me/05321112233", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void paymentAndWriteOffLowerTheDebtAndOnlyThePaymentReachesCash() {
        long id = debtor();
        DebtActivity act = Robolectric.buildActivity(DebtActivity.class).setup().get();
        View screen = act.getWindow().getDecorView();
        // Debt is shown with a comma decimal: 10000 becomes 100,00 TL.
        assertEquals("100,00 TL", act.totalText.getText().toString());

        open(screen, "Take Payment");
        assertNotNull(find(dialog(), "Current balance: 100,00 TL"));
        submit(0, "40"); // payment letter prefilled N
        // 10000 − 4000 = 6000 after the 40 TL payment.
        assertEquals(6000, db.getTotalDebt(id));
        assertEquals("60,00 TL", act.totalText.getText().toString());

        open(screen, "Adjust / Write Off");
        edit(dialog(), new int[] {1}).setText("forgiven");
        submit(0, "10");
        // The 10 TL write-off takes 6000 down to 5000.
        assertEquals(5000, db.getTotalDebt(id));
        assertEquals(1, count("kasa_hareket")); // the write-off makes no cash entry

        ExpensesActivity cash = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        // Only the 4000 payment counts as income; with no expenses, net cash is +40,00 TL.
        assertEquals("+ 40,00 TL", cash.tvNetCash.getText().toString());
        assertEquals("40,00 TL", cash.tvTotalIncome.getText().toString());

        open(screen, "Share Statement");
        // The statement is shared through a chooser, so its text sits in the wrapped EXTRA_INTENT.
        String text = shadowOf(act).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The statement lists each entry in order (debt with plate and mode, payment, adjustment
        // with its reason) and ends with 100 − 40 − 10 = 50.
        assertTrue(text, text.matches("(?s)Account statement — Ali Veli\n.*Debt  \\+100,00 TL  \\(34ABC123 YIKAMA\\)\n.*Payment  −40,00 TL\n"
                + ".*Adjustment  −10,00 TL  \\(forgiven\\)\nBalance due: 50,00 TL"));
        open(screen, "Remind via WhatsApp");
        String wa = shadowOf(act).getNextStartedActivity().getDataString();
        // The reminder text is URL-encoded into the wa.me link and carries the current 50,00 TL
        // balance.
        assertTrue(wa, wa.startsWith("https://wa.me/05321112233?text=Dear%20Ali%20Veli%2C%20there%20is%20an%20unpaid%20balance%20of%2050%2C00%20TL"));

        open(screen, "Take Payment");
        // Paying the remaining 50 brings the balance to zero, and the customer drops off the list.
        submit(0, "50");
        assertNotNull(find(screen, "No customers with a balance."));
    }

    @Test
    public void ledgerChecksRefuseBadEntries() {
        long id = debtor();
        DebtActivity act = Robolectric.buildActivity(DebtActivity.class).setup().get();
        View screen = act.getWindow().getDecorView();
        open(screen, "Take Payment");
        // Each row gives the amount, the payment letter and the expected message. 100,01 exceeds
        // the 100,00 balance by one hundredth, so the limit is checked to the kuruş.
        String[][] payments = {{"abc", "N", "Enter a valid amount"}, {"0", "N", "Amount must be greater than zero"},
            {"100,01", "N", "Amount cannot exceed the balance"}, {"5", "X", "Enter the payment as N (cash) or K (card)"}};
        for (String[] p : payments) {
            edit(dialog(), new int[] {1}).setText(p[1]);
            submit(0, p[0]);
            assertNotNull(p[2], find(dialog(), p[2]));
        }
        // Keeps the payment form, still open after the refusals, so it can be reopened later as a
        // form filled in on the old balance.
        Dialog stale = ShadowDialog.getLatestDialog();
        stale.dismiss();

        open(screen, "Adjust / Write Off");
        submit(0, "10");
        assertNotNull(find(dialog(), "Enter a reason"));
        edit(dialog(), new int[] {1}).setText("typo");
        // 150 exceeds the 100 TL balance.
        submit(0, "150");
        assertNotNull(find(dialog(), "Amount must be above 0 and not exceed the balance"));
        // None of the refused entries changed the debt.
        assertEquals(10000, db.getTotalDebt(id));

        // A form opened on 100 TL is re-checked against the stored debt inside the transaction.
        submit(0, "60");
        stale.show();
        edit(dialog(), new int[] {1}).setText("N");
        edit(dialog(), new int[] {0}).setText("80");
        // 80 passes the form's own check against 100 TL but exceeds the stored 40, so the save is
        // refused.
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(find(dialog(), "Payment could not be saved"));
        assertEquals(4000, db.getTotalDebt(id));
        // No cash row was written: a write-off writes none, and the refused payment wrote nothing.
        assertEquals(0, count("kasa_hareket"));
    }

    @Test
    public void netCashPerPeriodAndTheExpenseAddIsLicenceGated() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Start of today in local time, used to place rows on either side of the day boundary.
        long midnight = c.getTimeInMillis();
        // Cash rows as checkout and payments book them: midnight belongs to today, a ms before to yesterday.
        db.insertCashEntry(null, "GIRIS", "NAKIT", 5000, "cash", System.currentTimeMillis());
        db.insertCashEntry(null, "GIRIS", "KART", 2000, "card", midnight);
        // VERESIYE is an on-account entry and is left out of net cash, so today's total is 5000 +
        // 2000 only.
        db.insertCashEntry(null, "GIRIS", "VERESIYE", 9900, "not cash", midnight);
        db.insertCashEntry(null, "GIRIS", "NAKIT", 3000, "yesterday", midnight - 1);

        ExpensesActivity act = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        View screen = act.getWindow().getDecorView();
        // 5000 cash + 2000 card = 7000, shown as + 70,00 TL.
        assertEquals("+ 70,00 TL", act.tvNetCash.getText().toString());
        click(screen, "Yesterday");
        assertEquals("+ 30,00 TL", act.tvNetCash.getText().toString());
        click(screen, "This Month");
        // On the 1st of the month, yesterday's 3000 falls in the previous month, giving 70 instead
        // of 7000 + 3000 = 100.
        assertEquals(c.get(Calendar.DAY_OF_MONTH) == 1 ? "+ 70,00 TL" : "+ 100,00 TL", act.tvNetCash.getText().toString());
        assertNotNull(find(screen, "No expenses recorded in this period."));

        // Fresh install: no licence, so adding an expense is refused and nothing is written.
        click(screen, "ADD EXPENSE");
        assertNotNull(find(dialog(), "License Required"));
        // The form's label is absent, so the licence dialog replaced the expense form rather than
        // appearing on top of it.
        assertNull(find(dialog(), "Expense Category:"));
        assertEquals(0, count("gider"));
        ShadowDialog.getLatestDialog().dismiss();
        click(screen, "Back");
        assertTrue(act.isFinishing());
    }

    @Test
    public void vehicleHistoryTimelineRecordFrequentScanAndCall() {
        debtor();
        VehicleHistoryActivity act = Robolectric.buildActivity(VehicleHistoryActivity.class,
                new Intent().putExtra("extra_plate", "34 abc 123")).setup().get();
        View screen = act.getWindow().getDecorView();
        assertEquals("34ABC123", act.etSearch.getText().toString());
        String shown = texts(act.contentContainer);
        assertTrue(shown, shown.contains("Fiat Egea • White\n👤 Ali Veli\n📞 05321112233\nVisits\n1 kez\nTotal Spent\n0,00 TL\nAvg Stay\n1 h 30 min\n"));
        assertTrue(shown, shown.contains("\nDelivered\n") && shown.contains("(1 h 30 min)\n🧼 Exterior wash\nNo Payment"));
        // The visit card opens the record detail with the record id; 1 is the first kayit row
        // after the reset.
        click((View) find(screen, "#1").getParent().getParent());
        assertEquals(1L, shadowOf(act).getNextStartedActivity().getLongExtra("extra_record_id", 0));

        act.etSearch.setText("06");
        // "06" has two characters, below the three needed to start a search.
        assertEquals(shown, texts(act.contentContainer)); // under 3 characters nothing changes
        act.etSearch.setText("06zz99");
        assertNotNull(find(screen, "No history found for plate: 06zz99"));
        act.etSearch.setText("");
        // An empty search lists every vehicle with its summary instead of one timeline.
        assertNotNull(find(screen, "1 visits • Total 0,00 TL"));

        click(screen, "📷");
        Intent scan = shadowOf(act).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        click(scanner.getWindow().getDecorView(), "Type it");
        // A plate typed in the scanner is sent back, the scanner finishes, and the history screen
        // shows that plate's timeline.
        submit(0, "34 ABC 123");
        assertTrue(scanner.isFinishing());
        assertNotNull(find(screen, "VISIT TIMELINE (1)"));

        act.etSearch.setText("");
        // Tapping a plate card in the all-vehicles list puts that plate into the search box.
        click((View) find(act.contentContainer, "34ABC123").getParent().getParent());
        assertEquals("34ABC123", act.etSearch.getText().toString());
        click(screen, "📞 05321112233");
        assertEquals("tel:05321112233", shadowOf(act).getNextStartedActivity().getDataString());
    }

    /**
     * Joins the first column of each result row, each followed by a newline; a NULL cell becomes
     * the text "null" through StringBuilder.append.
     */
    private String rows(String sql) {
        StringBuilder sb = new StringBuilder();
        Cursor c = db.getWritableDb().rawQuery(sql, null);
        while (c.moveToNext()) sb.append(c.getString(0)).append('\n');
        c.close();
        return sb.toString();
    }

    @Test
    public void expenseSaveBehindTheLicenceStoresCardAsKartAndRefusesBadAmounts() {
        ExpensesActivity act = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        // The Save of the "ADD EXPENSE" form, which opens once the licence check has passed; Cash not checked is Card.
        Spinner category = new Spinner(act);
        category.setAdapter(new ArrayAdapter<>(act, android.R.layout.simple_spinner_item, ExpensesActivity.CATEGORIES));
        EditText note = new EditText(act);
        EditText amount = new EditText(act);
        ExpenseSaveListener save = new ExpenseSaveListener(category, note, new RadioButton(act), amount, act);
        amount.setText("0");
        save.onClick(null, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter a valid amount!", ShadowToast.getTextOfLatestToast());
        // The refused amount writes neither the expense nor its cash entry.
        assertEquals(0, count("gider") + count("kasa_hareket"));

        note.setText(" shampoo ");
        amount.setText("120,50");
        save.onClick(null, AlertDialog.BUTTON_POSITIVE);
        // The note is trimmed, 120,50 becomes 12050, the category is the spinner's default first
        // entry, and the unchecked Cash button is stored as KART.
        assertEquals("Deterjan & Kimyasal|12050|KART|shampoo\n", rows("SELECT kategori || '|' || tutar_kurus || '|' || odeme_turu || '|' || aciklama FROM gider"));
        // Each expense is mirrored as an outgoing CIKIS cash row, with the category prefixed to
        // the note.
        assertEquals("CIKIS|KART|12050|[Gider: Deterjan & Kimyasal] shampoo\n", rows("SELECT tur || '|' || odeme_turu || '|' || tutar_kurus || '|' || aciklama FROM kasa_hareket"));
        assertEquals("120,50 TL", act.tvTotalExpense.getText().toString());
    }

    @Test
    public void netCashSubtractsExpensesWhichShareAsCsvAndDelete() throws Exception {
        freshFileProvider();
        long now = System.currentTimeMillis();
        // 50000 is 500,00 TL of cash income.
        db.insertCashEntry(null, "GIRIS", "NAKIT", 50000, "cash", now);
        // Expense rows as the form stores them (behind the licence).
        for (String[] e : new String[][] {{"Kira & Aidat", "20000", "NAKIT", "rent"}, {"Çay, Kahve & Yemek", "5000", "KART", "tea; sugar"}}) {
            ContentValues v = new ContentValues();
            v.put("kategori", e[0]);
            v.put("tutar_kurus", Long.parseLong(e[1]));
            v.put("odeme_turu", e[2]);
            v.put("aciklama", e[3]);
            v.put("zaman", now);
            db.getWritableDb().insert("gider", null, v);
        }
        ExpensesActivity act = Robolectric.buildActivity(ExpensesActivity.class).setup().get();
        View screen = act.getWindow().getDecorView();
        assertEquals("+ 250,00 TL", act.tvNetCash.getText().toString());
        assertEquals("250,00 TL", act.tvTotalExpense.getText().toString());

        click(screen, "Share Expenses as Excel / CSV");
        Intent send = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared file lies in the cache's paylasim folder, under the name given by the stream
        // URI's last segment.
        File csv = new File(new File(act.getCacheDir(), "paylasim"), send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getLastPathSegment());
        assertTrue(csv.getName(), csv.getName().matches("giderler_\\d{8}_\\d{6}\\.csv"));
        String text = read(csv);
        // The CSV starts with a UTF-8 byte order mark, separates fields with semicolons, writes
        // amounts with a comma decimal, and quotes a note that holds a semicolon.
        assertTrue(text, text.startsWith("\ufeffGider No;Tarih;Kategori;Tutar (TL);Ödeme Şekli;Açıklama\n") && text.contains(";Kira & Aidat;200,00;NAKIT;rent\n")
                && text.contains(";Çay, Kahve & Yemek;50,00;KART;\"tea; sugar\"\n"));

        click(screen, "Delete");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, count("gider"));
        assertNull(find(act.expensesContainer, "tea"));
        // The tea expense of 5000 was deleted, so net cash is 500 − 200 = + 300,00 TL.
        assertEquals("+ 300,00 TL", act.tvNetCash.getText().toString());
    }
}
