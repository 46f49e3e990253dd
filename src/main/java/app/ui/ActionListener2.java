/*
 * Routes a single click to one of several screen actions chosen by actionId. target is the
 * activity that owns the clicked view, and payload is the row, string or widget the click
 * concerns. Each branch casts both to the types it expects, so an id paired with the wrong
 * activity or payload fails with ClassCastException. Branches either open a confirmation or option
 * dialog whose follow-up work lives in another callback, start another screen through an Intent,
 * flip a torch flag, or run a database query or printer job inline on the UI thread. Anything
 * thrown escapes onClick unchanged through sneakyThrow.
 */
package app.ui;

import data.AppDatabase;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import app.util.Labels;
import app.util.MoneyFormat;
import app.util.UiHelpers;
import format.StringFormat;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetor.otoparkkolay.DebtActivity;
import com.bradetor.otoparkkolay.ExpensesActivity;
import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.GateHomeActivity;
import com.bradetor.otoparkkolay.ParkSweepActivity;
import com.bradetor.otoparkkolay.RecordDetailActivity;
import com.bradetor.otoparkkolay.ReportsActivity;
import com.bradetor.otoparkkolay.ScanActivity;
import com.bradetor.otoparkkolay.SettingsActivity;
import com.bradetor.otoparkkolay.SiteListActivity;
import com.bradetor.otoparkkolay.VehicleHistoryActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ActionListener2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Ids 0 to 16 have their own branch, and every other
     * value, negative ones included, takes the default branch, which opens a record detail from
     * the vehicle history screen.
     */
    public final int actionId;

    /**
     * Activity the handler acts on; its concrete class must match the one the chosen branch casts
     * to.
     */
    public final AppCompatActivity target;

    /**
     * Branch-specific argument, such as a debtor, an expense, a plate string, a saved printer
     * address or the torch button itself.
     */
    public final Object payload;

    /**
     * The parameter order differs from the field order: the activity comes first, then the
     * payload, then the id.
     */
    public ActionListener2(AppCompatActivity actvityBase, Object value, int n) {
        this.actionId = n;
        this.target = actvityBase;
        this.payload = value;
    }

    @Override
    public final void onClick(View view) {
        // Every branch ends in return, so each click runs exactly one action.
        try {
            switch (this.actionId) {
                case 0: {
                    DebtActivity activity = (DebtActivity) this.target;
                    Debtor debtor = (Debtor) this.payload;
                    long customerId = debtor.customerId;
                    // Reading a Kotlin lateinit property that was never set raises
                    // UninitializedPropertyAccessException; the trailing throw null only marks the
                    // path as ending for the compiler.
                    AppDatabase db = activity.db;
                    if (db == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    // When no customer row matches, the branch falls through to return and the
                    // click does nothing.
                    Customer customer = db.findCustomer(customerId);
                    if (customer != null) {
                        AppDatabase dbForTotal = activity.db;
                        if (dbForTotal == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("db");
                            throw null;
                        }
                        // The balance comes from its own query, so the summary shows the stored
                        // total rather than a sum of the listed entries.
                        long totalDebt = dbForTotal.getTotalDebt(customerId);
                        AppDatabase dbForHistory = activity.db;
                        if (dbForHistory == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("db");
                            throw null;
                        }
                        ArrayList entries = new ArrayList<>();
                        // Newest entries come first, and id DESC breaks ties between entries with
                        // the same zaman value, so take(12) below keeps the twelve most recent.
                        Cursor cursor = dbForHistory.getWritableDb()
                                .rawQuery("SELECT id, musteri_id, kayit_id, zaman, tutar_kurus, tur, odeme_turu, aciklama FROM veresiye WHERE musteri_id = ? ORDER BY zaman DESC, id DESC",
                                new String[]{String.valueOf(customerId)});
                        try {
                            while (cursor.moveToNext()) {
                                long entryId = cursor.getLong(0);
                                long entryCustomerId = cursor.getLong(1);
                                // kayit_id can be NULL for entries not tied to a record, so it is
                                // kept as a nullable Long instead of being read as a number.
                                Long recordId = cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2));
                                long time = cursor.getLong(3);
                                long amountKurus = cursor.getLong(4);
                                String type = cursor.getString(5);
                                // A NULL in tur, odeme_turu or aciklama makes these checks throw,
                                // which ends the click before any dialog appears.
                                Intrinsics.checkNotNullExpressionValue(type, "getString(...)");
                                String paymentType = cursor.getString(6);
                                Intrinsics.checkNotNullExpressionValue(paymentType, "getString(...)");
                                String description = cursor.getString(7);
                                Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
                                entries.add(new DebtEntry(entryId, entryCustomerId, recordId, time, amountKurus, type,
                                        paymentType, description));
                            }
                        } catch (Throwable e) {
                            // On failure the cursor is closed with the original exception kept as
                            // the primary one, then that exception propagates; on success the
                            // cursor is closed just after the loop instead.
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(cursor, e);
                            }
                        }
                        cursor.close();
                        // Builds the dialog body from a localized balance header followed by at
                        // most 12 history lines, each rendered by FormatterFunction with id 2 and
                        // joined with newlines. With 20 entries, for example, only the first 12
                        // appear; because the limit is -1, the ellipsis argument is never used.
                        String summary = StringFormat.prefixed(Labels.localized(StringFormat.concat("Bakiye: ", MoneyFormat.format(totalDebt), "\n\nSon hareketler:\n"),
                                "Balance: " + MoneyFormat.format(totalDebt) + "\n\nRecent activity:\n"),
                                CollectionsKt.joinToString(CollectionsKt.take(entries, 12), "\n", "", "", -1, "...", new FormatterFunction(activity, 2)));
                        // Each option pairs a label with a colour value. The three fixed options
                        // come first, and the phone-dependent one is appended after them.
                        Pair[] options = new Pair[3];
                        String takePayment = Labels.localized("\ud83d\udcb5 Tahsilat Al", "\ud83d\udcb5 Take Payment");
                        int green = UiStyles.successGreen;
                        options[0] = new Pair(takePayment, Integer.valueOf(green));
                        String adjust = Labels.localized("\u2702\ufe0f Borcu D\u00fczelt / Sil",
                                "\u2702\ufe0f Adjust / Write Off");
                        Integer navy = UiStyles.navyBackground;
                        options[1] = new Pair(adjust, navy);
                        String share = Labels.localized("\ud83d\udcc4 Ekstreyi Payla\u015f", "\ud83d\udcc4 Share Statement");
                        Integer blue = UiStyles.linkBlue;
                        options[2] = new Pair(share, blue);
                        ArrayList optionList = CollectionsKt.arrayListOf(options);
                        // WhatsApp reminder only makes sense when a phone number is known
                        if (!StringsKt.isBlank(customer.phone)) {
                            String remind = Labels.localized("\ud83d\udcac WhatsApp ile Hat\u0131rlat",
                                    "\ud83d\udcac Remind via WhatsApp");
                            // Reuses the same green as the payment option.
                            optionList.add(new Pair(remind, Integer.valueOf(green)));
                        }
                        // DebtActionHandler is given the customer, balance and entry list already
                        // loaded here, together with the activity.
                        UiHelpers.showOptions(activity, customer.name, summary, optionList, null,
                                new DebtActionHandler(activity, customer, totalDebt, entries));
                    }
                    return;
                }
                case 1: {
                    ExpensesActivity activity = (ExpensesActivity) this.target;
                    Expense expense = (Expense) this.payload;
                    // This only asks for confirmation; deletion is left to the BackgroundTask
                    // built with id 4 and this expense.
                    UiHelpers.showConfirm(activity, Labels.localized("Gideri Sil", "Delete Expense"),
                            Labels.localized("Bu masraf kayd\u0131n\u0131 silmek istedi\u011finize emin misiniz?",
                            "Delete this expense record?"), Labels.localized("Evet, Sil", "Yes, Delete"), true, null,
                            new BackgroundTask(activity, 4, expense), 32);
                    return;
                }
                case 2: {
                    ExpensesActivity activity = (ExpensesActivity) this.target;
                    // The payload is the period chosen by the clicked filter; refreshSummary runs
                    // right after so the summary reflects the new value.
                    activity.selectedPeriod = (String) this.payload;
                    activity.refreshSummary();
                    return;
                }
                case 3: {
                    FieldCheckActivity activity = (FieldCheckActivity) this.target;
                    TextView button = (TextView) this.payload;
                    // The compound XOR both flips photoPending and yields its new value, and that
                    // value is what setTorch receives.
                    boolean enabled = activity.photoPending ^= true;
                    CameraController scanner = activity.scanner;
                    if (scanner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                    scanner.setTorch(enabled);
                    // Full opacity marks the true state and 0.6 the false state, read back from
                    // the flag just set.
                    button.setAlpha(activity.photoPending ? 1.0F : 0.6F);
                    return;
                }
                case 4: {
                    FieldCheckActivity activity = (FieldCheckActivity) this.target;
                    String plate = (String) this.payload;
                    // Opens the stored photos for the plate carried in the payload.
                    PhotoStore.instance.showPhotos(activity, plate);
                    return;
                }
                case 5: {
                    GateHomeActivity activity = (GateHomeActivity) this.target;
                    GuestRecord guest = (GuestRecord) this.payload;
                    // Only asks for confirmation; the checkout itself is handed to the
                    // BackgroundTask built with id 6 and this guest.
                    UiHelpers.showConfirm(activity, guest.plate,
                            Labels.localized("Bu misafire \u00e7\u0131k\u0131\u015f verilsin mi?", "Check this guest out?"),
                            Labels.localized("\u00c7\u0131k\u0131\u015f ver", "Check out"), false, null,
                            new BackgroundTask(activity, 6, guest), 48);
                    return;
                }
                case 6: {
                    ParkSweepActivity activity = (ParkSweepActivity) this.target;
                    TextView button = (TextView) this.payload;
                    // Same toggle as branch 3, applied to this screen's pending flag.
                    boolean enabled = activity.pending ^= true;
                    CameraController scanner = activity.scanner;
                    if (scanner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                    scanner.setTorch(enabled);
                    button.setAlpha(activity.pending ? 1.0F : 0.6F);
                    return;
                }
                case 7: {
                    RecordDetailActivity activity = (RecordDetailActivity) this.target;
                    ServiceRecord service = (ServiceRecord) this.payload;
                    AppDatabase db = activity.database;
                    if (db == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("db");
                        throw null;
                    }
                    String[] args = new String[1];
                    long serviceId = service.id;
                    // The parent record id is read before the delete, because once the
                    // kayit_hizmet row is gone there is nothing left to look it up from.
                    SQLiteDatabase database = db.getWritableDb();
                    args[0] = String.valueOf(serviceId);
                    Cursor cursor = database.rawQuery("SELECT kayit_id FROM kayit_hizmet WHERE id = ?", args);
                    Long recordId = null;
                    try {
                        if (cursor.moveToFirst()) {
                            // Stays null when no row has this id; the delete below then affects
                            // nothing, and no total is recalculated.
                            recordId = cursor.getLong(0);
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    cursor.close();
                    db.getWritableDb().delete("kayit_hizmet", "id = ?", new String[]{String.valueOf(serviceId)});
                    if (recordId != null) {
                        // Asks the database to recalculate the parent record's total now that one
                        // of its lines is gone.
                        db.recalculateTotal(recordId.longValue());
                    }
                    // Runs last, after both the delete and the recalculation, so the screen reads
                    // the updated rows.
                    activity.refreshView();
                    return;
                }
                case 8: {
                    Context context = (ReportsActivity) this.target;
                    VehicleHistorySummary summary = (VehicleHistorySummary) this.payload;
                    Intent intent = new Intent(context, VehicleHistoryActivity.class);
                    // The receiving screen gets the normalized plate under extra_plate.
                    intent.putExtra("extra_plate", summary.vehicle.plateNorm);
                    context.startActivity(intent);
                    return;
                }
                case 9: {
                    Context context = (ReportsActivity) this.target;
                    ParkingRecord row = (ParkingRecord) this.payload;
                    Intent intent = new Intent(context, RecordDetailActivity.class);
                    // Passes the record id under extra_record_id, the same key the default branch
                    // uses.
                    intent.putExtra("extra_record_id", row.recordId);
                    context.startActivity(intent);
                    return;
                }
                case 10: {
                    ScanActivity activity = (ScanActivity) this.target;
                    TextView button = (TextView) this.payload;
                    // Same toggle pattern as branch 3, driven by cameraStarted.
                    boolean enabled = activity.cameraStarted ^= true;
                    CameraController scanner = activity.scanner;
                    if (scanner == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                    scanner.setTorch(enabled);
                    button.setAlpha(activity.cameraStarted ? 1.0F : 0.6F);
                    return;
                }
                case 11: {
                    SettingsActivity activity = (SettingsActivity) this.target;
                    String address = (String) this.payload;
                    // Searches the paired devices for the one whose address equals the saved
                    // address; Intrinsics.areEqual tolerates a null on either side.
                    List devices = ReceiptPrinter.getPairedDevices(activity);
                    Object match = null;
                    Iterator iterator = devices.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (Intrinsics.areEqual(((BluetoothDevice) next).getAddress(), address)) {
                            match = next;
                            break;
                        }
                    }
                    BluetoothDevice device = (BluetoothDevice) match;
                    // Fall back to the first paired device when the saved one is gone
                    BluetoothDevice printer = device == null ? (BluetoothDevice) CollectionsKt.firstOrNull(devices) : device;
                    // With no paired devices at all, the user only sees a short toast and nothing
                    // is sent.
                    if (printer == null) {
                        Toast.makeText(activity,
                                Labels.localized("Yaz\u0131c\u0131 bulunamad\u0131. L\u00fctfen \u00f6nce yaz\u0131c\u0131 se\u00e7in.",
                                "No printer found. Please select a printer."), Toast.LENGTH_SHORT).show();
                    } else {
                        // A stored value of 1 selects the 80mm label. A value of 0, a missing key
                        // or any other value gives 58mm.
                        int wide = activity.getSharedPreferences("ayarlar", 0).getInt("yazici_genislik", 0) == 1 ? 1
                                : 0;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        String businessName = "";
                        // A missing or null business name becomes empty, and an empty name is then
                        // replaced by the fixed default title.
                        String stored = activity.getSharedPreferences("ayarlar", 0).getString("isletme", "");
                        if (stored != null) {
                            businessName = stored;
                        }
                        String title = businessName.length() == 0 ? "OTOPARK & YIKAMA KOLAY" : businessName;
                        // Writes reach the printer in exactly this order. Style commands are
                        // interleaved with text, so moving a write changes which lines a style
                        // applies to.
                        stream.write(ReceiptPrinter.INIT_COMMAND);
                        stream.write(ReceiptPrinter.ALIGN_CENTER);
                        stream.write(ReceiptPrinter.SIZE_DOUBLE);
                        stream.write(ReceiptPrinter.BOLD_ON);
                        Charset charset = Charsets.UTF_8;
                        // Only the title goes through toAscii before UTF-8 encoding; the fixed
                        // lines below are already plain ASCII.
                        byte[] titleBytes = ReceiptPrinter.toAscii(title).concat("\n").getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(titleBytes, "getBytes(...)");
                        stream.write(titleBytes);
                        stream.write(ReceiptPrinter.SIZE_NORMAL);
                        stream.write(ReceiptPrinter.BOLD_OFF);
                        byte[] heading = "TEST YAZDIRMA\n".getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(heading, "getBytes(...)");
                        stream.write(heading);
                        byte[] separator = "--------------------------------\n".getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(separator, "getBytes(...)");
                        stream.write(separator);
                        stream.write(ReceiptPrinter.ALIGN_LEFT);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Locale.US keeps the digits ASCII whatever the device language; the time
                        // is shown in the device's default time zone.
                        String now = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)
                                .format(new Date(currentTimeMillis));
                        Intrinsics.checkNotNullExpressionValue(now, "format(...)");
                        // Each label-and-value line is built by padLine and encoded as given,
                        // without toAscii.
                        byte[] dateLine = ReceiptPrinter.padLine("Tarih/Saat:", now).getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(dateLine, "getBytes(...)");
                        stream.write(dateLine);
                        byte[] connectionLine = ReceiptPrinter.padLine("Baglanti:", "Bluetooth SPP").getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(connectionLine, "getBytes(...)");
                        stream.write(connectionLine);
                        // Only this label depends on the paper setting; every other byte written
                        // is the same for both widths.
                        byte[] paperLine = ReceiptPrinter.padLine("Kagit Genisligi:", wide != 0 ? "80mm" : "58mm").getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(paperLine, "getBytes(...)");
                        stream.write(paperLine);
                        // The status text is fixed and written before anything is sent, so it does
                        // not reflect the result of sendBytes.
                        byte[] statusLine = ReceiptPrinter.padLine("Durum:", "Basarili [OK]").getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(statusLine, "getBytes(...)");
                        stream.write(statusLine);
                        byte[] separator2 = "--------------------------------\n".getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(separator2, "getBytes(...)");
                        stream.write(separator2);
                        stream.write(ReceiptPrinter.ALIGN_CENTER);
                        stream.write(ReceiptPrinter.BOLD_ON);
                        byte[] done = "YAZICI AYARI TAMAMLANDI\n".getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(done, "getBytes(...)");
                        stream.write(done);
                        stream.write(ReceiptPrinter.BOLD_OFF);
                        // Three line feeds come before the cut command.
                        byte[] feed = "\n\n\n".getBytes(charset);
                        Intrinsics.checkNotNullExpressionValue(feed, "getBytes(...)");
                        stream.write(feed);
                        stream.write(ReceiptPrinter.CUT_PAPER);
                        byte[] bytes = stream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
                        // The assembled bytes go out in one call, with SettingsCallback built with
                        // id 1 passed along for the outcome.
                        ReceiptPrinter.sendBytes(printer, bytes, new SettingsCallback(activity, 1));
                    }
                    return;
                }
                case 12: {
                    SiteListActivity activity = (SiteListActivity) this.target;
                    Resident resident = (Resident) this.payload;
                    // Opens the vehicle form for this resident, passing an empty second argument.
                    activity.showVehicleForm(resident, "");
                    return;
                }
                case 13: {
                    SiteListActivity activity = (SiteListActivity) this.target;
                    GuestRecord guest = (GuestRecord) this.payload;
                    // Same confirmation as branch 5, but from the site list screen; the checkout
                    // is done by the BackgroundTask built with id 15.
                    UiHelpers.showConfirm(activity, guest.plate,
                            Labels.localized("Bu misafire \u00e7\u0131k\u0131\u015f verilsin mi?", "Check this guest out?"),
                            Labels.localized("\u00c7\u0131k\u0131\u015f ver", "Check out"), false, null,
                            new BackgroundTask(activity, 15, guest), 48);
                    return;
                }
                case 14: {
                    SiteListActivity activity = (SiteListActivity) this.target;
                    BlockedPlate blocked = (BlockedPlate) this.payload;
                    // Confirmation only; removal is done by the BackgroundTask built with id 16
                    // and this entry.
                    UiHelpers.showConfirm(activity, blocked.plate,
                            Labels.localized("Kara listeden \u00e7\u0131kar\u0131ls\u0131n m\u0131?",
                            "Remove from the blacklist?"), Labels.localized("\u00c7\u0131kar", "Remove"), false, null,
                            new BackgroundTask(activity, 16, blocked), 48);
                    return;
                }
                case 15: {
                    VehicleHistoryActivity activity = (VehicleHistoryActivity) this.target;
                    VehicleHistorySummary summary = (VehicleHistorySummary) this.payload;
                    TextView etSearch = activity.etSearch;
                    if (etSearch == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                        throw null;
                    }
                    // The search box is filled first, so it shows the same plate whose history is
                    // displayed next.
                    etSearch.setText(summary.vehicle.plateNorm);
                    activity.showPlateHistory(summary.vehicle.plateNorm);
                    return;
                }
                case 16: {
                    Context context = (VehicleHistoryActivity) this.target;
                    Customer customer = (Customer) this.payload;
                    try {
                        // The phone field goes into the tel: URI as stored, without the digit
                        // filtering DialTask applies. ACTION_DIAL only prefills the dialer and
                        // does not place the call.
                        Uri uri = Uri.parse("tel:" + customer.phone);
                        context.startActivity(new Intent("android.intent.action.DIAL", uri));
                    } catch (Exception e) {
                        Toast.makeText(context,
                                Labels.localized("Arama ba\u015flat\u0131lamad\u0131", "Could not start call"), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                default: {
                    Context context = (VehicleHistoryActivity) this.target;
                    // Same navigation as branch 9, but started from the vehicle history screen.
                    ParkingRecord row = (ParkingRecord) this.payload;
                    Intent intent = new Intent(context, RecordDetailActivity.class);
                    intent.putExtra("extra_record_id", row.recordId);
                    context.startActivity(intent);
                    return;
                }
            }
        } catch (Throwable undeclared) {
            // Runtime exceptions and errors pass through unchanged, and checked ones leave without
            // being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions (e.g. from stream writes) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
