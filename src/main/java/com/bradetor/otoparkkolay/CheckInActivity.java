/*
 * Screen for opening a new wash or parking record. onCreate builds the cards and hands this
 * activity to the listener classes. The public fields hold the form state (mode, advanceType,
 * defaultStayMinutes, selected services, photo maps), and the update methods redraw from them.
 * warnIfOpenRecord asks before a second open record for the plate, processText checks the licence,
 * and save validates stay and advance, writes vehicle, customer, the kayit row, services, photos
 * and cash, then offers the entry ticket.
 */
package com.bradetor.otoparkkolay;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActivityFieldSetter;
import app.ui.AssetLoader;
import app.ui.CheckChangeListener;
import app.ui.CheckInAction;
import app.ui.CheckInClickListener;
import app.ui.CheckInTask;
import app.ui.Customer;
import app.ui.LicenseManager;
import app.ui.ParkingRecord;
import app.ui.ParkingUtils;
import app.ui.PlateUtils;
import app.ui.ReceiptPrinter;
import app.ui.SearchTextWatcher;
import app.ui.ServiceCatalogItem;
import app.ui.TicketActionHandler;
import app.ui.UiStyles;
import app.ui.Vehicle;
import app.ui.ViewClickHandler;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;
import app.util.UnsupportedPhoneDialog;
import data.AppDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * New wash / parking record: plate (typed or scanned), work type, 4 entry photos, services,
 * expected stay and advance, vehicle and customer details. Saving opens the kayit row and offers the
 * entry ticket.
 */
public final class CheckInActivity extends AppCompatActivity {
    /** Photo slots: front, rear, left, right. */
    public static final List<String> FACES = Arrays.asList("on", "arka", "sol", "sag");

    public AppDatabase db;
    public EditText etPlate, etStayHours, etParkYeri, etAdvance, etCustomerName, etCustomerPhone, etKeyHook, etNotes;
    public AutoCompleteTextView etBrand, etColor;
    public LinearLayout plateBadgeContainer, servicesCard, stayCard;
    public TextView tvOpenRecordWarning, tvSubscriberBadge, tvServicesTotal;
    /**
     * Work type: YIKAMA, OTOPARK or BIRLESIK. It decides which cards show and which status the
     * saved row gets.
     */
    public String mode = "YIKAMA";
    /**
     * Advance payment type; it is stored only when an advance above zero is saved.
     */
    public String advanceType = "NAKIT";
    /**
     * Minutes used when the hours field is empty. It is 0 until something sets it; the preset
     * chips carry values from 60 to 1440.
     */
    public int defaultStayMinutes;
    public ArrayList<ServiceCatalogItem> selectedServices = new ArrayList<>();
    /**
     * Maps a face key to its captured file. photoSkipped marks faces to save as skipped, and a
     * face in neither map gets no photo row.
     */
    public Map<String, File> photoFiles = new HashMap<>();
    public Map<String, Boolean> photoSkipped = new HashMap<>();
    /**
     * Camera output waiting for onActivityResult. pendingPhotoPlate is read there as the face key
     * this file belongs to.
     */
    public File pendingPhotoFile;
    public String pendingPhotoPlate;
    /**
     * Mode tabs in creation order; each carries its mode value as its tag.
     */
    public final ArrayList<TextView> modeTabs = new ArrayList<>();
    public final Map<String, TextView> photoTiles = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building stops when the dialog was shown, so no field is set, db included.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            return;
        }
        // db is set only after the phone check passes; every later method relies on it.
        db = AppDatabase.Companion.getInstance(this);
        LinearLayout page = UiStyles.createColumn(this);

        // Plate
        LinearLayout plateCard = card(page, LocalizedText.pick("ARAÇ PLAKASI", "VEHICLE PLATE"));
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        etPlate = edit(LocalizedText.pick("Örn. 34 ABC 123", "e.g. 34 ABC 123"), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        row.addView(etPlate, new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(UiStyles.createOutlineButton(this, "📷 " + LocalizedText.pick("Oku", "Read"), new CheckInAction(this, 0)));
        plateCard.addView(row);
        plateBadgeContainer = new LinearLayout(this);
        plateCard.addView(plateBadgeContainer, UiStyles.createLayoutParams(6, 0, this, 0));
        tvSubscriberBadge = UiStyles.createChip(UiStyles.violet, this, "🎫 " + LocalizedText.pick("Aktif Otopark Abonesi (Ücretsiz)", "Active Parking Subscriber (Free)"));
        tvSubscriberBadge.setVisibility(View.GONE);
        plateCard.addView(tvSubscriberBadge, new LinearLayout.LayoutParams(-2, -2));
        tvOpenRecordWarning = UiStyles.createTextView(this, "", 13f, UiStyles.dangerRed, true);
        tvOpenRecordWarning.setVisibility(View.GONE);
        plateCard.addView(tvOpenRecordWarning, UiStyles.createLayoutParams(6, 0, this, 0));
        etPlate.addTextChangedListener(new SearchTextWatcher(this, 0));

        // Work type
        LinearLayout modeCard = card(page, LocalizedText.pick("HİZMET / ÇALIŞMA TÜRÜ", "SERVICE / WORK TYPE"));
        LinearLayout tabs = new LinearLayout(this);
        // Each pair is the stored mode value and its tab text. The tag lets updateModeTabs find
        // the selected tab.
        String[][] modes = {{"YIKAMA", "🚗 " + LocalizedText.pick("Yıkama", "Wash")}, {"OTOPARK", "🅿️ " + LocalizedText.pick("Otopark", "Parking")}, {"BIRLESIK", "⚡ " + LocalizedText.pick("Birleşik", "Combined")}};
        for (String[] m : modes) {
            TextView tab = tab(m[1]);
            tab.setTag(m[0]);
            tab.setOnClickListener(new CheckInClickListener(this, m[0], 0));
            modeTabs.add(tab);
            tabs.addView(tab, weighted());
        }
        modeCard.addView(tabs);

        // Entry photos
        LinearLayout photoCard = card(page, LocalizedText.pick("GİRİŞ FOTOĞRAFLARI (4 YÜZ)", "ENTRY PHOTOS (4 SIDES)"));
        LinearLayout tiles = new LinearLayout(this);
        for (String face : FACES) {
            TextView tile = tab("📷 " + ParkingUtils.faceLabel(face));
            tile.setOnClickListener(new CheckInClickListener(this, face, 1));
            photoTiles.put(face, tile);
            tiles.addView(tile, weighted());
        }
        photoCard.addView(tiles);
        // Skip All marks only faces without a photo, so captured photos are kept. Each skipped
        // tile is redrawn with a null file.
        Button skip = UiStyles.createOutlineButton(this, LocalizedText.pick("Tümünü Atla", "Skip All"), () -> {
            for (String face : FACES) {
                if (!photoFiles.containsKey(face)) {
                    photoSkipped.put(face, Boolean.TRUE);
                    updatePhotoTile(null, face);
                }
            }
            return kotlin.Unit.INSTANCE;
        });
        photoCard.addView(skip, UiStyles.createLayoutParams(8, 0, this, 0));

        // Wash services
        servicesCard = card(page, LocalizedText.pick("YIKAMA HİZMETLERİ", "WASH SERVICES"));
        // Catalog items of type "otopark" are left out, so only the other services get a checkbox.
        for (Object o : db.listServiceCatalog()) {
            ServiceCatalogItem item = (ServiceCatalogItem) o;
            if (item.type.equals("otopark")) {
                continue;
            }
            CheckBox box = new CheckBox(this);
            box.setText(item.name + "  —  " + MoneyFormat.formatKurus(item.defaultPriceKurus));
            box.setOnCheckedChangeListener(new CheckChangeListener(this, item, 0));
            servicesCard.addView(box);
        }
        tvServicesTotal = UiStyles.createTextView(this, "", 15f, UiStyles.successGreen, true);
        servicesCard.addView(tvServicesTotal);

        // Expected stay and advance (parking)
        stayCard = card(page, LocalizedText.pick("NE KADAR KALACAK?", "EXPECTED STAY"));
        LinearLayout presets = new LinearLayout(this);
        ArrayList<TextView> presetTabs = new ArrayList<>();
        // Presets under a day show whole hours (120 gives "2 sa"); 1440 shows as one day.
        for (int minutes : new int[]{60, 120, 240, 480, 1440}) {
            TextView chip = tab(minutes < 1440 ? minutes / 60 + " " + LocalizedText.pick("sa", "h") : LocalizedText.pick("1 gün", "1 day"));
            chip.setOnClickListener(new ViewClickHandler(new ActivityFieldSetter(minutes, 0, this), presetTabs, chip, this));
            presetTabs.add(chip);
            presets.addView(chip, weighted());
        }
        stayCard.addView(presets);
        etStayHours = edit(LocalizedText.pick("ya da saat yazın (örn. 1,5)", "or type hours (e.g. 1.5)"), InputType.TYPE_CLASS_TEXT);
        stayCard.addView(etStayHours);
        etAdvance = edit(LocalizedText.pick("Peşin alınan ücret (TL, isteğe bağlı)", "Advance paid (TL, optional)"), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        stayCard.addView(etAdvance);
        LinearLayout advRow = new LinearLayout(this);
        ArrayList<TextView> advTabs = new ArrayList<>();
        TextView cash = tab("💵 " + LocalizedText.pick("Nakit", "Cash"));
        TextView cardTab = tab("💳 " + LocalizedText.pick("Kart", "Card"));
        advTabs.add(cash);
        advTabs.add(cardTab);
        cash.setOnClickListener(new ViewClickHandler(new CheckInAction(this, 1), advTabs, cash, this));
        cardTab.setOnClickListener(new ViewClickHandler(new CheckInAction(this, 2), advTabs, cardTab, this));
        advRow.addView(cash, weighted());
        advRow.addView(cardTab, weighted());
        stayCard.addView(advRow);
        // performClick runs the cash tab's listener once at build time, as a tap would.
        cash.performClick();

        // Vehicle and customer details
        LinearLayout details = card(page, LocalizedText.pick("ARAÇ & MÜŞTERİ (İSTEĞE BAĞLI)", "VEHICLE & CUSTOMER (OPTIONAL)"));
        etBrand = suggest(LocalizedText.pick("Marka / Model", "Make / Model"), "marka_model.txt");
        details.addView(etBrand);
        etColor = suggest(LocalizedText.pick("Renk", "Colour"), "renkler.txt");
        details.addView(etColor);
        etCustomerName = edit(LocalizedText.pick("Müşteri Adı Soyadı", "Customer Name"), InputType.TYPE_CLASS_TEXT);
        details.addView(etCustomerName);
        etCustomerPhone = edit(LocalizedText.pick("Telefon", "Phone"), InputType.TYPE_CLASS_PHONE);
        details.addView(etCustomerPhone);
        etParkYeri = edit(LocalizedText.pick("Park yeri / peron", "Bay / lane"), InputType.TYPE_CLASS_TEXT);
        details.addView(etParkYeri);
        // Comma-separated bay names from settings become quick buttons. Names are trimmed, and
        // blank entries, as in "A,,B" or an empty setting, are dropped.
        String areas = getSharedPreferences("ayarlar", 0).getString("park_alanlari", "");
        LinearLayout areaRow = new LinearLayout(this);
        for (String area : (areas == null ? "" : areas).split(",")) {
            if (area.trim().length() > 0) {
                areaRow.addView(UiStyles.createOutlineButton(this, area.trim(), new CheckInTask(this, area.trim(), 1)));
            }
        }
        details.addView(areaRow);
        etKeyHook = edit(LocalizedText.pick("Anahtar askı no", "Key hook no"), InputType.TYPE_CLASS_TEXT);
        details.addView(etKeyHook);
        etNotes = edit(LocalizedText.pick("Özel istek / not", "Request / note"), InputType.TYPE_CLASS_TEXT);
        details.addView(etNotes);

        Button save = UiStyles.createSuccessButton(this, "✓ " + LocalizedText.pick("GİRİŞİ BAŞLAT VE KAYDET", "START & SAVE CHECK-IN"), new CheckInAction(this, 3));
        page.addView(save, UiStyles.createLayoutParams(12, 8, this, 0));

        // Runs after every card exists, because updateModeTabs hides servicesCard or stayCard and
        // updateServicesTotal writes into tvServicesTotal.
        updateModeTabs();
        updateServicesTotal();
        UiStyles.showScreen(this, LocalizedText.pick("Yeni Araç Girişi", "New Vehicle Check-in"), page);
    }

    /**
     * Adds a titled card to the page with a top margin and returns it so callers can add rows.
     */
    private LinearLayout card(LinearLayout page, String title) {
        LinearLayout c = UiStyles.createCard(this);
        c.addView(UiStyles.createTextView(this, title, 12.5f, UiStyles.mutedGray, true));
        page.addView(c, UiStyles.createLayoutParams(0, 10, this, 0));
        return c;
    }

    private EditText edit(String hint, int type) {
        EditText e = new EditText(this);
        e.setHint(hint);
        e.setInputType(type);
        e.setSingleLine(true);
        return e;
    }

    /**
     * Suggestions come from a list in the app assets; a threshold of 1 opens the dropdown after
     * the first typed character.
     */
    private AutoCompleteTextView suggest(String hint, String asset) {
        AutoCompleteTextView e = new AutoCompleteTextView(this);
        e.setHint(hint);
        e.setSingleLine(true);
        e.setThreshold(1);
        e.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, AssetLoader.loadList(this, asset)));
        return e;
    }

    /**
     * Shared unselected look for mode tabs, photo tiles, stay presets and payment tabs: white fill
     * (-1), rounded, with a grey border.
     */
    private TextView tab(String text) {
        TextView t = UiStyles.createTextView(this, text, 13f, UiStyles.textDark, true);
        t.setGravity(Gravity.CENTER);
        int p = UiStyles.dipToPixels(this, 8);
        t.setPadding(p / 2, p, p / 2, p);
        t.setBackground(UiStyles.createRoundedBackground(-1, 18, this, UiStyles.borderGray));
        return t;
    }

    /**
     * Zero width with weight 1 splits the row evenly among children, with small side and top
     * margins.
     */
    private LinearLayout.LayoutParams weighted() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);
        lp.setMargins(UiStyles.dipToPixels(this, 2), UiStyles.dipToPixels(this, 4), UiStyles.dipToPixels(this, 2), 0);
        return lp;
    }

    private static String text(TextView v) {
        return v.getText().toString().trim();
    }

    /** Restyles the work-type tabs; services show for wash/combined, stay and advance for parking/combined. */
    public final void updateModeTabs() {
        // A tab is selected when its tag equals mode; a selected tab gets a navy fill and white
        // text (-1).
        for (TextView tab : modeTabs) {
            boolean selected = tab.getTag().equals(mode);
            tab.setBackground(UiStyles.createRoundedBackground(selected ? UiStyles.navyBackground : -1, 18, this, UiStyles.borderGray));
            tab.setTextColor(selected ? -1 : UiStyles.textDark);
        }
        // OTOPARK hides services and YIKAMA hides the stay card, so BIRLESIK shows both.
        servicesCard.setVisibility(mode.equals("OTOPARK") ? View.GONE : View.VISIBLE);
        stayCard.setVisibility(mode.equals("YIKAMA") ? View.GONE : View.VISIBLE);
    }

    public final void updateServicesTotal() {
        // Sums default prices in kuruş; an empty selection shows "0,00 TL".
        long total = 0L;
        for (ServiceCatalogItem item : selectedServices) {
            total += item.defaultPriceKurus;
        }
        tvServicesTotal.setText(LocalizedText.pick("Toplam: ", "Total: ") + MoneyFormat.formatKurus(total));
    }

    /** file null: the slot was skipped. */
    public final void updatePhotoTile(File file, String face) {
        // Faces without a tile are ignored. A file gives a check mark and green fill; null gives a
        // dash and grey fill.
        TextView tile = photoTiles.get(face);
        if (tile != null) {
            tile.setText((file != null ? "✓ " : "— ") + ParkingUtils.faceLabel(face));
            tile.setBackground(UiStyles.createRoundedBackground(file != null ? 0xFFDCFCE7 : 0xFFF1F5F9, 18, this, UiStyles.borderGray));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pendingPhotoPlate is read as the face key here.
        String face = pendingPhotoPlate;
        // Only request 2001 with RESULT_OK, a pending file and a face is handled. Any other result
        // returns before pendingPhotoFile is cleared.
        if (requestCode != 2001 || resultCode != RESULT_OK || pendingPhotoFile == null || face == null) {
            return;
        }
        try {
            File target = ParkingUtils.mediaFile(this, System.currentTimeMillis(), face, "giris");
            String plate = PlateUtils.normalize(etPlate.getText().toString());
            // saveCaptureImage writes pendingPhotoFile into the target, passing the plate (or
            // KAYIT when the field normalizes to empty), the face and the "giris" stage.
            ParkingUtils.saveCaptureImage(pendingPhotoFile, target, plate.length() == 0 ? "KAYIT" : plate, face, "giris");
            // The temporary capture is deleted only after a successful save; on an exception it
            // remains, and the toast shows the message.
            pendingPhotoFile.delete();
            photoFiles.put(face, target);
            // A retaken photo clears any earlier skip mark for that face.
            photoSkipped.put(face, Boolean.FALSE);
            updatePhotoTile(target, face);
        } catch (Exception e) {
            Toast.makeText(this, LocalizedText.pick("Fotoğraf hatası: ", "Photo error: ") + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        pendingPhotoFile = null;
    }

    /** Shows the open-record warning and the subscriber badge; fills known vehicle and customer details. */
    public final void onPlateChanged(String plate, boolean fromScan) {
        // Three independent checks on the given plate: the open-record warning, the active
        // subscription badge, and known vehicle details.
        ParkingRecord open = db.findOpenRecord(plate);
        if (open != null) {
            tvOpenRecordWarning.setText("⚠️ " + LocalizedText.pick("Bu plakanın açık kaydı var: #" + open.recordId + " (giriş " + clock(open.entryTime) + ")",
                    "This plate has an open record: #" + open.recordId + " (entry " + clock(open.entryTime) + ")"));
            tvOpenRecordWarning.setVisibility(View.VISIBLE);
        } else {
            tvOpenRecordWarning.setVisibility(View.GONE);
        }
        tvSubscriberBadge.setVisibility(AppDatabase.hasActiveSubscription(db, plate) ? View.VISIBLE : View.GONE);
        Vehicle v = db.findVehicle(plate);
        // Details are filled only when the brand field is empty, so a typed brand leaves
        // everything as it is. Colour is replaced together with brand.
        if (v != null && text(etBrand).length() == 0) {
            etBrand.setText(v.brandModel);
            etColor.setText(v.color);
            // Customer fields are filled only if the vehicle has a customer id, that customer
            // exists and the name field is empty; phone is set along with name.
            Customer c = v.customerId == null ? null : db.findCustomer(v.customerId);
            if (c != null && text(etCustomerName).length() == 0) {
                etCustomerName.setText(c.name);
                etCustomerPhone.setText(c.phone);
            }
        }
    }

    /**
     * Day, month and time without the year, e.g. "25.03 14:05".
     */
    private static String clock(long time) {
        return new SimpleDateFormat("dd.MM HH:mm", Locale.US).format(new Date(time));
    }

    /** An open record for the plate asks first; then processText saves. */
    public final void warnIfOpenRecord(String plate) {
        // With no open record, the flow goes straight on to processText. Otherwise the dialog's
        // confirm action is a CheckInTask for the plate, with null as the cancel action.
        ParkingRecord open = db.findOpenRecord(plate);
        if (open == null) {
            processText(plate);
            return;
        }
        ParkingUtils.showMessageDialogDefault(this, LocalizedText.pick("Açık Kayıt Var", "Open Record Exists"),
                LocalizedText.pick(open.plateNorm + " plakasının " + clock(open.entryTime) + " girişli açık kaydı (#" + open.recordId + ") var. Yine de yeni kayıt açılsın mı?",
                        open.plateNorm + " already has an open record (#" + open.recordId + ", entry " + clock(open.entryTime) + "). Open a new one anyway?"),
                LocalizedText.pick("Yeni Kayıt Aç", "Open New Record"), false, null, new CheckInTask(this, plate, 0), 32);
    }

    /** After the plate-format warning was accepted. */
    public final void handleText(String plate) {
        warnIfOpenRecord(plate);
    }

    /** Saves the check-in: vehicle, customer, the kayit row, services, entry photos and the advance. */
    public final void processText(String plate) {
        // When requireLicense returns false, nothing is saved.
        if (!LicenseManager.requireLicense(this, 6)) {
            return;
        }
        save(plate);
    }

    /** The save, once the licence check has passed. */
    public final void save(String plate) {
        // Every mode except YIKAMA reads stay and advance; YIKAMA saves 0 minutes and no advance.
        boolean parking = !mode.equals("YIKAMA");
        int stayMinutes = 0;
        long advance = 0L;
        if (parking) {
            stayMinutes = defaultStayMinutes;
            // Comma becomes dot, so "1,5" parses as 1.5 hours. An empty field keeps
            // defaultStayMinutes.
            String hours = text(etStayHours).replace(',', '.');
            if (hours.length() > 0) {
                double h;
                try {
                    h = Double.parseDouble(hours);
                } catch (NumberFormatException e) {
                    // Unparsable text becomes -1, so the same check rejects it along with zero and
                    // negative hours.
                    h = -1;
                }
                if (h <= 0) {
                    Toast.makeText(this, LocalizedText.pick("Geçerli bir süre (saat) girin", "Enter a valid stay (hours)"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rounded to whole minutes: 1.5 gives 90, and 0.01 gives 1 because 0.6 rounds up.
                stayMinutes = (int) Math.round(h * 60);
            }
            if (text(etAdvance).length() > 0) {
                Long parsed = MoneyFormat.parse(text(etAdvance));
                // A null from MoneyFormat.parse means the text is no amount, and negatives are
                // refused too. For example, "12,50" gives 1250 kuruş.
                if (parsed == null || parsed < 0) {
                    Toast.makeText(this, LocalizedText.pick("Geçerli bir peşin tutar girin", "Enter a valid advance"), Toast.LENGTH_SHORT).show();
                    return;
                }
                advance = parsed;
            }
        }
        String name = text(etCustomerName), phone = text(etCustomerPhone);
        // A customer is looked up or created only when a name or phone was entered; otherwise the
        // vehicle gets a null customer id.
        Long customerId = name.length() > 0 || phone.length() > 0 ? db.findOrCreateCustomer(name, phone, "") : null;
        long vehicleId = db.findOrCreateVehicle(plate, text(etBrand), text(etColor), customerId);
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("arac_id", vehicleId);
        values.put("giris_zamani", now);
        // OTOPARK records start as ICERIDE; wash and combined records start as BEKLIYOR.
        values.put("durum", mode.equals("OTOPARK") ? "ICERIDE" : "BEKLIYOR");
        values.put("mod", mode);
        values.put("notlar", text(etNotes));
        values.put("park_yeri", text(etParkYeri));
        values.put("anahtar_askisi", text(etKeyHook));
        values.put("tahmini_kalis_dk", stayMinutes);
        values.put("pesin_kurus", advance);
        // Payment type is stored only with an advance above zero; otherwise it is empty.
        values.put("pesin_tur", advance > 0 ? advanceType : "");
        // The id returned by insert keys the services, photos, cash entry and ticket that follow.
        long id = db.getWritableDb().insert("kayit", null, values);
        // Services are saved for every mode except OTOPARK, even if boxes were ticked before
        // switching to OTOPARK.
        if (!mode.equals("OTOPARK")) {
            for (ServiceCatalogItem item : selectedServices) {
                AppDatabase.addService(db, id, item.itemId, item.name, item.defaultPriceKurus);
            }
        }
        for (String face : FACES) {
            File f = photoFiles.get(face);
            if (f != null) {
                db.insertPhoto(id, face, "giris", f.getAbsolutePath(), false);
            } else if (Boolean.TRUE.equals(photoSkipped.get(face))) {
                db.insertPhoto(id, face, "giris", "", true);
            }
        }
        if (advance > 0) {
            // The advance is booked as a GIRIS cash entry at the save time, with a note naming the
            // plate.
            db.insertCashEntry(id, "GIRIS", advanceType, advance, plate + " Peşin tahsilat", now);
        }
        Notifier.notifyChanged(this);
        ParkingRecord record = db.findRecord(id);
        String shop = getSharedPreferences("ayarlar", 0).getString("isletme", "");
        // The ticket is built from the freshly read record and its services. Its toAscii form plus
        // three line feeds is encoded as UTF-8 bytes.
        String ticket = ReceiptPrinter.buildReceiptText(true, record, db.listServices(id), 0L, shop == null ? "" : shop);
        byte[] ticketBytes = (ReceiptPrinter.toAscii(ticket) + "\n\n\n").getBytes(StandardCharsets.UTF_8);
        Toast.makeText(this, LocalizedText.pick("Giriş kaydedildi: #" + id, "Check-in saved: #" + id), Toast.LENGTH_SHORT).show();
        // The dialog lists three actions; the handler receives both the byte and text forms of the
        // ticket and the record.
        ParkingUtils.showChoiceDialog(this, LocalizedText.pick("Giriş Kaydedildi #" + id, "Check-in Saved #" + id),
                Arrays.asList("🖨️ " + LocalizedText.pick("Giriş fişi yazdır", "Print entry ticket"), "💬 " + LocalizedText.pick("WhatsApp ile fiş gönder", "Send ticket via WhatsApp"),
                        "📋 " + LocalizedText.pick("Kayıt detayına git", "Open record detail")),
                null, new TicketActionHandler(this, ticketBytes, ticket, record));
    }
}
