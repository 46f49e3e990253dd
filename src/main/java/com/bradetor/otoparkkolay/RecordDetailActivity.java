/*
 * Shows one parking or wash job, chosen by the record id in the launching intent, and rebuilds the
 * whole screen from the database each time refreshView runs. refreshView stacks its cards in a
 * fixed order: vehicle and customer info, status buttons unless the job is finished, the parking
 * charge, services and checklist for wash modes, the entry-versus-exit photo grid, and receipt
 * sharing once the job is finished. Each button hands the loaded record to a listener object. The
 * public methods showPaymentDialog, printReceipt and updateRecordNote do the checkout, receipt and
 * status work. Exit photos return through onActivityResult, which needs pendingPhotoTag,
 * pendingPhotoFile and currentRecord to be set first; it and updateRecordNote both end by calling
 * refreshView.
 */
package com.bradetor.otoparkkolay;

import app.ui.ActionListener;
import app.ui.ActionListener2;
import app.ui.Checklist;
import app.ui.ClickDelegate;
import app.ui.ConfirmActionRunner;
import app.ui.DamageMapClickListener;
import app.ui.DialogHelper;
import data.AppDatabase;
import app.ui.ParkingRecord;
import app.ui.ParkingResult;
import app.ui.PaymentActionHandler;
import app.ui.PhotoCaptureTask;
import app.ui.RecordDetailClickListener;
import app.ui.RecordPhoto;
import app.ui.RecordSaveClickListener;
import app.ui.ReceiptPrinter;
import app.ui.ServiceRecord;
import app.ui.UiStyles;
import app.ui.VehicleStatus;

import app.util.DurationFormat;
import app.util.LocalizedText;
import app.util.MoneyFormat;
import app.util.Notifier;
import app.util.TimeFormat;
import app.util.UnsupportedPhoneDialog;
import app.util.UsageCalculator;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.collections.MapsKt;

/**
 * Kayıt detayı: araç bilgileri, giriş/çıkış saatleri, ücret hesabı, 4-yüz fotoğraf
 * karşılaştırma, durum işlemleri ve ödeme.
 */
public final class RecordDetailActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches before it stores an exit photo. A result with any
     * other code is passed to super and otherwise ignored, so whatever starts the capture must use
     * this same value.
     */
    private static final int REQ_PHOTO_EXIT = 3001;

    /**
     * Database handle taken once in onCreate and used by every query below. It stays null until
     * onCreate gets past the unsupported-phone check, so refreshView and the other public methods
     * only work after a full onCreate.
     */
    public AppDatabase database;
    /**
     * Read from the "extra_record_id" intent extra with a default of 0. onCreate rejects anything
     * at or below 0, so a missing extra and a bad id end the screen the same way.
     */
    public long recordId;

    /**
     * Root column handed to showScreen. refreshView empties and refills it on every call, so any
     * view added here outside refreshView is lost at the next refresh.
     */
    public LinearLayout contentContainer;

    /**
     * Face key and temporary file of the exit photo being captured. onActivityResult stores a
     * photo only when both are non-null.
     */
    public String pendingPhotoTag;
    public File pendingPhotoFile;
    /**
     * Record loaded by the most recent refreshView. onActivityResult takes its id and plate from
     * here, so it holds data as of the last refresh, not live database state.
     */
    public ParkingRecord currentRecord;

    @Override
    public final void onCreate(Bundle saved) {
        super.onCreate(saved);

        // When the unsupported-phone check returns true, setup stops here: database and recordId
        // stay unset and nothing is drawn.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) return;

        database = AppDatabase.Holder.getInstance(this);
        recordId = getIntent().getLongExtra("extra_record_id", 0);
        // Ids start at 1. An intent without the extra yields 0, so the user gets a toast and the
        // activity finishes before any query runs.
        if (recordId <= 0) {
            Toast.makeText(this, LocalizedText.pick("Kayıt ID bulunamadı", "Record ID not found"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        contentContainer = UiStyles.createColumn(this);
        // Installs the titled screen around the empty column first, so refreshView only has to
        // fill contentContainer.
        UiStyles.INSTANCE.showScreen(this, LocalizedText.pick("İş / Kayıt Detayı", "Record Details"), contentContainer);

        // First render. Later renders come from updateRecordNote and onActivityResult after they
        // change the database.
        refreshView();
    }

    /**
     * Reloads the record by recordId and redraws every card from scratch instead of patching views
     * in place, so each call shows the current database state. Finalized records get read-only
     * cards plus the receipt card; open records get status buttons and edit controls.
     */
    public final void refreshView() {
        // A null result (no such row) gives a toast and closes the screen rather than drawing an
        // empty page. Otherwise the record is cached in currentRecord for onActivityResult.
        ParkingRecord record = database.findRecord(recordId);
        if (record != null) {
            currentRecord = record;
        } else {
            Toast.makeText(this, LocalizedText.pick("Kayıt veritabanında bulunamadı", "Record not found in database"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Clearing first keeps repeated refreshes from stacking duplicate cards.
        contentContainer.removeAllViews();

        LinearLayout infoCard = UiStyles.createCard(RecordDetailActivity.this);
        LinearLayout headerRow = new LinearLayout(RecordDetailActivity.this);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        headerRow.addView(UiStyles.createPlateBadge(RecordDetailActivity.this, record.plateNorm));

        String currentStatus = record.status;
        String readableStatus;
        int statusChipColor;
        // Parking-only records use the three parking statuses (inside, checked out, cancelled)
        // with their own colors. Any other status string is shown raw in gray. All other modes get
        // their label and color from VehicleStatus.
        if (record.mode.equals("OTOPARK")) {
            statusChipColor = UiStyles.mutedGray;
            switch (currentStatus) {
                case "ICERIDE":
                    readableStatus = LocalizedText.pick("İçeride (Park Halinde)", "Parked Inside");
                    statusChipColor = UiStyles.successGreen;
                    break;
                case "CIKTI":
                    readableStatus = LocalizedText.pick("Çıkış Yaptı", "Checked Out");
                    break;
                case "IPTAL":
                    readableStatus = LocalizedText.pick("İptal Edildi", "Cancelled");
                    statusChipColor = UiStyles.dangerRed;
                    break;
                default:
                    readableStatus = currentStatus;
                    statusChipColor = UiStyles.mutedGray;
                    break;
            }
        } else {
            readableStatus = VehicleStatus.statusLabel(currentStatus);
            statusChipColor = VehicleStatus.statusColor(currentStatus);
        }
        TextView statusChip = UiStyles.createChip(statusChipColor, this, readableStatus);
        LinearLayout.LayoutParams chipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        chipParams.leftMargin = UiStyles.dipToPixels(RecordDetailActivity.this, 10);
        headerRow.addView(statusChip, chipParams);

        infoCard.addView(headerRow);

        StringBuilder recordIdAndModelBuilder = new StringBuilder();
        // The brand/model prefix is added only when that field is non-empty, so a record without
        // it shows just the record number, e.g. "Record: #42".
        if (record.brandModel.length() > 0) {
            String vehicleLabel = "🚘 " + record.brandModel + "  •  ";
            recordIdAndModelBuilder.append(vehicleLabel);
        }
        String recordIdAndModel = LocalizedText.pick("Kayıt: #" + record.recordId, "Record: #" + record.recordId);
        recordIdAndModelBuilder.append(recordIdAndModel);
        infoCard.addView(UiStyles.createTextView(RecordDetailActivity.this, recordIdAndModelBuilder.toString(), 13.5f, UiStyles.textDark, true),
                UiStyles.createLayoutParams(8, 0, RecordDetailActivity.this, 43));

        String entryDateTimeString = TimeFormat.formatDateTime(record.entryTime);
        String entryTimeDisplay = LocalizedText.pick("Giriş: " + entryDateTimeString, "Entry: " + entryDateTimeString);
        // Elapsed time is always measured up to now, even for records that have already left.
        // Integer division drops partial minutes: an entry at 10:00:00 viewed at 11:30:59 gives
        // 5,459,000 ms and 90 minutes.
        long durationMstr = System.currentTimeMillis() - record.entryTime;
        long durationMin = durationMstr / 60000L;
        String formattedDuration = TimeFormat.formatMinutes(durationMin);
        String durationDisplay = LocalizedText.pick("Geçen Süre: " + formattedDuration, "Elapsed: " + formattedDuration);
        String infoLine = entryTimeDisplay + "  •  " + durationDisplay;
        infoCard.addView(UiStyles.createTextView(RecordDetailActivity.this, infoLine, 12.5f, UiStyles.mutedGray, false),
                UiStyles.createLayoutParams(4, 0, RecordDetailActivity.this, 43));

        String customerPhone = record.customerPhone;
        String customerName = record.customerName;
        // The customer row appears only when a name exists. The tappable phone text is nested
        // inside it, so a phone without a name is not shown here, although it still enables the
        // WhatsApp button on the receipt card.
        if (customerName != null && customerName.length() != 0) {
            LinearLayout custRow = new LinearLayout(RecordDetailActivity.this);
            custRow.setOrientation(LinearLayout.HORIZONTAL);
            custRow.setGravity(Gravity.CENTER_VERTICAL);
            custRow.setPadding(0, UiStyles.dipToPixels(RecordDetailActivity.this, 6), 0, 0);
            String customerNameLabel = "👤 " + record.customerName;
            custRow.addView(UiStyles.createTextView(RecordDetailActivity.this, customerNameLabel, 13.5f, UiStyles.textDark, false));
            if (customerPhone != null && customerPhone.length() != 0) {
                String callLabel = "📞 " + customerPhone;
                TextView callBtn = new TextView(RecordDetailActivity.this);
                callBtn.setText(callLabel);
                callBtn.setTextSize(13f);
                callBtn.setTextColor(UiStyles.brandColor);
                callBtn.setPadding(UiStyles.dipToPixels(RecordDetailActivity.this, 10), 0, 0, 0);
                callBtn.setOnClickListener(new RecordDetailClickListener(record, RecordDetailActivity.this));
                custRow.addView(callBtn);
            }
            infoCard.addView(custRow);
        }
        String notes = record.notes;
        if (notes.length() > 0) {
            String noteValue = "📝 " + record.notes;
            infoCard.addView(UiStyles.createTextView(RecordDetailActivity.this, noteValue, 12.5f, UiStyles.mutedGray, false),
                    UiStyles.createLayoutParams(6, 0, RecordDetailActivity.this, 43));
        }

        LinearLayout mapInfoRow = new LinearLayout(RecordDetailActivity.this);
        mapInfoRow.setOrientation(LinearLayout.HORIZONTAL);
        mapInfoRow.setGravity(Gravity.CENTER_VERTICAL);
        mapInfoRow.setPadding(0, UiStyles.dipToPixels(RecordDetailActivity.this, 6), 0, 0);

        // isBlank also treats whitespace-only values as missing, so a slot of "  " shows the "no
        // slot" text. Tapping the combined line opens the listener built with code 3 for this
        // record.
        String spot = record.parkingSpot;
        if (StringsKt.isBlank(spot)) spot = LocalizedText.pick("Park Yeri Belirtilmedi", "No Slot");
        String spotDisplay = "📍 " + spot;
        String hook = record.keyHook;
        if (StringsKt.isBlank(hook)) hook = LocalizedText.pick("Askı No Yok", "No Key Hook");
        String hookDisplay = "🔑 " + hook;

        TextView mapInfoBtn = new TextView(RecordDetailActivity.this);
        String mapInfoText = spotDisplay + "  •  " + hookDisplay + "  ✎";
        mapInfoBtn.setText(mapInfoText);
        mapInfoBtn.setTextSize(12.5f);
        mapInfoBtn.setTextColor(UiStyles.navyBackground);
        mapInfoBtn.setTypeface(Typeface.DEFAULT_BOLD);
        mapInfoBtn.setOnClickListener(new RecordDetailClickListener(RecordDetailActivity.this, record, 3));
        mapInfoRow.addView(mapInfoBtn);
        infoCard.addView(mapInfoRow);

        // The expected-stay and advance line appears only for the parking and combined modes,
        // because pure wash jobs have no planned stay or advance.
        List<String> otoparkModes = CollectionsKt.listOf("OTOPARK", "BIRLESIK");
        if (otoparkModes.contains(record.mode)) {
            String expectedText;
            int plannedMin = record.plannedStayMin;
            if (plannedMin > 0) {
                String expectedLabel = LocalizedText.pick("Tahmini kalış: ", "Expected stay: ");
                String duration = DurationFormat.format(plannedMin);
                String exitLabel = LocalizedText.pick("çıkış ~", "exit ~");
                // 60_000L makes the multiplication long, so a large planned stay cannot overflow
                // int. For example, an entry at 09:15 with plannedMin 90 adds 5,400,000 ms and
                // shows an exit around 10:45.
                String exitTime = TimeFormat.formatClock(record.entryTime + plannedMin * 60_000L);
                String builder = "⏱ " + expectedLabel + duration + " • " + exitLabel + exitTime;
                expectedText = builder;
            } else {
                String label = LocalizedText.pick("Tahmini kalış belirtilmedi", "No expected stay");
                expectedText = "⏱ " + label;
            }
            String advanceText;
            // The amount is kept in kuruş and formatted by MoneyFormat. Any advance type other
            // than "KART" is labelled as cash, including an empty one.
            if (record.advanceKurus > 0) {
                String advanceLabel = LocalizedText.pick("Peşin alındı: ", "Advance paid: ");
                String amount = MoneyFormat.format(record.advanceKurus);
                String typeLabel;
                if (record.advanceType.equals("KART")) {
                    typeLabel = LocalizedText.pick("Kart", "Card");
                    String builder = "💵 " + advanceLabel + amount + " (" + typeLabel + ")";
                    advanceText = builder;
                } else {
                    typeLabel = LocalizedText.pick("Nakit", "Cash");
                    String builder = "💵 " + advanceLabel + amount + " (" + typeLabel + ")";
                    advanceText = builder;
                }
            } else {
                String label = LocalizedText.pick("Peşin alınmadı", "No advance");
                advanceText = "💵 " + label;
            }
            String chargeSummary = expectedText + "  •  " + advanceText + "  ✎";
            TextView chargeBtn = UiStyles.createTextView(RecordDetailActivity.this, chargeSummary,
                    12.5f, UiStyles.navyBackground, true);
            chargeBtn.setPadding(0, dp(6), 0, 0);
            chargeBtn.setOnClickListener(new RecordDetailClickListener(RecordDetailActivity.this, record, 1));
            infoCard.addView(chargeBtn);
        }

        contentContainer.addView(infoCard);

        boolean isFinalizedRecord;
        // These three statuses mark a finished job. This one flag hides the status card, the
        // add/delete service controls and the checklist edit button, is passed to the damage map
        // and photo listeners, and shows the receipt card.
        isFinalizedRecord = CollectionsKt.listOf("TESLIM_EDILDI", "IPTAL", "CIKTI").contains(record.getStatus());

        if (!isFinalizedRecord) {
            LinearLayout actionCard = UiStyles.createCard(RecordDetailActivity.this);
            actionCard.setLayoutParams(UiStyles.createLayoutParams(10, 0, RecordDetailActivity.this, 43));
            actionCard.addView(UiStyles.createTextView(RecordDetailActivity.this, LocalizedText.pick("DURUM İLERLETME", "ADVANCE STATUS"),
                    12.5f, UiStyles.getPrimaryColor(), true));

            LinearLayout btnRow = new LinearLayout(RecordDetailActivity.this);
            btnRow.setOrientation(LinearLayout.HORIZONTAL);
            btnRow.setPadding(0, UiStyles.dipToPixels(RecordDetailActivity.this, 8), 0, 0);

            // Parking-only jobs get a single checkout-and-collect button. The wash lifecycle
            // buttons, the back step and the cancel button below exist only for wash and combined
            // modes.
            if (Objects.equals(record.getMode(), "OTOPARK")) {
                String checkoutBtnLocalizedText = LocalizedText.pick("🏁 ÇIKIŞ YAP VE TAHSİL ET", "🏁 CHECK OUT & COLLECT");
                Button Button = UiStyles.createPrimaryButton(RecordDetailActivity.this, checkoutBtnLocalizedText,
                        new ActionListener(RecordDetailActivity.this, record, 0));
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1f);
                btnRow.addView(Button, buttonParams);
            } else {
                String recordStatus = record.getStatus();
                // One forward button per wash stage, in the order waiting, washing, checking,
                // ready. A status outside these four gets no forward button, but the cancel button
                // is still added.
                switch (recordStatus) {
                    case "BEKLIYOR":
                        String btnText = LocalizedText.pick("🚿 Yıkamaya Al", "🚿 Start Washing");
                        Button darkButton = UiStyles.createDarkButton(RecordDetailActivity.this, btnText, new ActionListener(RecordDetailActivity.this, record, 1));
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1f);
                        btnRow.addView(darkButton, buttonParams);
                        break;
                    case "YIKAMADA":
                        String qualityCheckText = LocalizedText.pick("🔍 Kontrole Al", "🔍 Quality Check");
                        Button Button = UiStyles.createDarkButton(RecordDetailActivity.this, qualityCheckText,
                                new ActionListener(RecordDetailActivity.this, record, 2));
                        LinearLayout.LayoutParams buttonParamsc = new LinearLayout.LayoutParams(0, -2, 1f);
                        btnRow.addView(Button, buttonParamsc);
                        break;
                    case "KONTROL":
                        String readyBtnText = LocalizedText.pick("✓ Hazır Olarak İşaretle", "✓ Mark as Ready");
                        Button Buttonw = UiStyles.createSuccessButton(RecordDetailActivity.this, readyBtnText,
                                new ActionListener(RecordDetailActivity.this, record, 3));
                        LinearLayout.LayoutParams Buttonwp = new LinearLayout.LayoutParams(0, -2, 1f);
                        btnRow.addView(Buttonw, Buttonwp);
                        break;
                    case "HAZIR":
                        String deliverBtnText = LocalizedText.pick("🏁 Teslim Et & Tahsil Et", "🏁 Deliver & Collect");
                        Button BueResult = UiStyles.createPrimaryButton(RecordDetailActivity.this, deliverBtnText,
                                new ActionListener(RecordDetailActivity.this, record, 4));
                        LinearLayout.LayoutParams BueResultw = new LinearLayout.LayoutParams(0, -2, 1f);
                        btnRow.addView(BueResult, BueResultw);
                        break;
                }

                String statusNow = record.getStatus();
                String prevStatus = null;

                // The back button maps each stage to the one before it. Waiting is the first
                // stage, so it has no back button. The change goes through ConfirmActionRunner
                // with the target status.
                switch (statusNow) {
                    case "YIKAMADA":
                        prevStatus = "BEKLIYOR";
                        break;
                    case "KONTROL":
                        prevStatus = "YIKAMADA";
                        break;
                    case "HAZIR":
                        prevStatus = "KONTROL";
                        break;
                }

                if (prevStatus != null) {
                    View prevBtn = UiStyles.createOutlineButton(RecordDetailActivity.this, "↩", new ConfirmActionRunner(RecordDetailActivity.this, record, prevStatus, 3));
                    LinearLayout.LayoutParams prevLparams = new LinearLayout.LayoutParams(dp(56), -2);
                    prevLparams.leftMargin = dp(6);
                    prevBtn.setLayoutParams(prevLparams);
                    btnRow.addView(prevBtn);
                }

                // The cancel button is always present for open wash and combined jobs, whatever
                // the stage. It is fixed at 56 dp so the forward button's weight of 1 takes the
                // rest of the row.
                String cancelBtnLabel = "✕";
                Button cancelBtn = UiStyles.createButton(RecordDetailActivity.this, cancelBtnLabel,
                        new ActionListener(RecordDetailActivity.this, record, 5));
                cancelBtn.setTextColor(Color.WHITE);
                GradientDrawable cancelBtnBackground = UiStyles.createRoundedBackground(UiStyles.dangerRed, 14, RecordDetailActivity.this, null);
                // setBackground replaces the button's default background, so a RippleDrawable
                // wrapped around the red rounded shape keeps touch feedback.
                ColorStateList rippleColor = ColorStateList.valueOf(0x44FFFFFF);
                cancelBtn.setBackground(new android.graphics.drawable.RippleDrawable(rippleColor, cancelBtnBackground, null));
                LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(dp(56), -2);
                cancelBtnParams.leftMargin = dp(6);
                cancelBtn.setLayoutParams(cancelBtnParams);
                btnRow.addView(cancelBtn);
            }

            actionCard.addView(btnRow);
            contentContainer.addView(actionCard);
        }

        String mode = record.getMode();
        if (CollectionsKt.listOf(new String[]{"OTOPARK", "BIRLESIK"}).contains(mode)) {
            String plate = record.plateNorm;
            // Subscription status is checked against the normalized plate, so the fee computed
            // below takes subscriber pricing into account.
            boolean isAbone = AppDatabase.hasActiveSubscription(database, plate);

            long exitT = record.exitTime;
            // An exitTime of 0 means the vehicle has no recorded exit yet, so the charge runs up
            // to now and grows on each refresh. Once an exit is recorded the fee is fixed.
            exitT = (exitT > 0) ? exitT : System.currentTimeMillis();

            ParkingResult usageResult = UsageCalculator.computeUsage(RecordDetailActivity.this, record.entryTime, exitT, isAbone);

            LinearLayout chargeCard = UiStyles.createCard(RecordDetailActivity.this);
            chargeCard.setLayoutParams(UiStyles.createLayoutParams(10, 0, RecordDetailActivity.this, 43));

            LinearLayout chargeTopRow = new LinearLayout(RecordDetailActivity.this);
            chargeTopRow.setOrientation(LinearLayout.HORIZONTAL);
            chargeTopRow.setGravity(Gravity.CENTER_VERTICAL);

            String chargeTitle = LocalizedText.pick("OTOPARK TARİFESİ & ÜCRETİ", "PARKING CHARGE");
            TextView chargeTitleView = UiStyles.createTextView(RecordDetailActivity.this, chargeTitle, 12.5f, UiStyles.getPrimaryColor(), true);
            chargeTitleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
            chargeTopRow.addView(chargeTitleView);

            String formattedFee = MoneyFormat.format(usageResult.feeKurus);
            TextView feeView = UiStyles.createTextView(RecordDetailActivity.this, formattedFee, 17f, UiStyles.getMutedColor(), true);
            chargeTopRow.addView(feeView);

            chargeCard.addView(chargeTopRow);

            String summaryText = "⏱️ " + usageResult.summary;
            // When the calculator reports a clock earlier than entry, the summary turns red and a
            // warning follows. The Turkish warning says duration and fee were reset.
            int summaryColor = usageResult.clockTampered ? UiStyles.getDangerColor() : UiStyles.getDarkTextColor();
            chargeCard.addView(UiStyles.createSimpleText(RecordDetailActivity.this, summaryText, 13f, summaryColor),
                    UiStyles.createLayoutParams(6, 0, RecordDetailActivity.this, 43));

            if (usageResult.clockTampered) {
                String warningLabel = LocalizedText.pick(
                        "Cihaz saati giriş saatinden daha eski! Süre ve ücret sıfırlandı; lütfen telefon saatini düzeltin.",
                        "Device clock earlier than entry time! Please correct device clock.");
                String totalWarning = "⚠️ " + warningLabel;
                TextView warningView = UiStyles.createTextView(RecordDetailActivity.this, totalWarning, 12f, UiStyles.getDangerColor(), true);
                chargeCard.addView(warningView, UiStyles.createLayoutParams(4, 0, RecordDetailActivity.this, 43));
            }

            contentContainer.addView(chargeCard);
        }

        mode = record.getMode();
        if (CollectionsKt.listOf(new String[]{"YIKAMA", "BIRLESIK"}).contains(mode)) {
            // Services and the checklist show only for wash and combined modes. Each refresh
            // re-reads the service rows, so an added or deleted service appears after the next
            // refreshView.
            List<ServiceRecord> services = database.listServices(record.getRecordId());

            LinearLayout servicesCard = UiStyles.createCard(RecordDetailActivity.this);
            servicesCard.setLayoutParams(UiStyles.createLayoutParams(10, 0, RecordDetailActivity.this, 43));

            LinearLayout servicesHeader = new LinearLayout(RecordDetailActivity.this);
            servicesHeader.setOrientation(LinearLayout.HORIZONTAL);
            servicesHeader.setGravity(Gravity.CENTER_VERTICAL);

            String title = LocalizedText.pick("YIKAMA VE BAKIM İŞLEMLERİ", "SERVICES");
            TextView titleView = UiStyles.createTextView(RecordDetailActivity.this, title, 12.5f, UiStyles.getPrimaryColor(), true);
            LinearLayout.LayoutParams titleLparams = new LinearLayout.LayoutParams(0, -2, 1f);
            titleView.setLayoutParams(titleLparams);
            servicesHeader.addView(titleView);

            // Adding services is offered only while the job is open. Finished jobs show the list
            // read-only.
            if (!isFinalizedRecord) {
                String addLabel = "+ " + LocalizedText.pick("Hizmet Ekle", "Add Service");
                TextView addServiceBtn = new TextView(RecordDetailActivity.this);
                addServiceBtn.setText(addLabel);
                addServiceBtn.setTextSize(13f);
                addServiceBtn.setTextColor(UiStyles.getMutedColor());
                addServiceBtn.setTypeface(Typeface.DEFAULT_BOLD);
                addServiceBtn.setPadding(dp(8), dp(4), dp(8), dp(4));
                addServiceBtn.setOnClickListener(new RecordDetailClickListener(RecordDetailActivity.this, record, 2));
                servicesHeader.addView(addServiceBtn);
            }

            servicesCard.addView(servicesHeader);

            if (services.isEmpty()) {
                String emptyMsg = LocalizedText.pick("Henüz hizmet eklenmedi.", "No services added yet.");
                servicesCard.addView(UiStyles.createSimpleText(RecordDetailActivity.this, emptyMsg, 13f, UiStyles.getPrimaryColor()),
                        UiStyles.createLayoutParams(6, 0, RecordDetailActivity.this, 43));
            } else {
                for (ServiceRecord service : services) {
                    LinearLayout serviceRow = new LinearLayout(RecordDetailActivity.this);
                    serviceRow.setOrientation(LinearLayout.HORIZONTAL);
                    serviceRow.setGravity(Gravity.CENTER_VERTICAL);
                    serviceRow.setPadding(0, UiStyles.dipToPixels(RecordDetailActivity.this, 6), 0, UiStyles.dipToPixels(RecordDetailActivity.this, 6));

                    TextView serviceNameView = UiStyles.createSimpleText(RecordDetailActivity.this, service.serviceName, 13.5f, UiStyles.getDarkTextColor());
                    LinearLayout.LayoutParams nameLparams = new LinearLayout.LayoutParams(0, -2, 1f);
                    serviceNameView.setLayoutParams(nameLparams);
                    serviceRow.addView(serviceNameView);

                    String formattedPrice = MoneyFormat.format(service.priceKurus);
                    TextView priceView = UiStyles.createTextView(RecordDetailActivity.this, formattedPrice, 14f, UiStyles.navyBackground, true);
                    serviceRow.addView(priceView);

                    // A delete mark is added to each row only for open jobs. It is wired through
                    // ActionListener2 with the service row and code 7.
                    if (!isFinalizedRecord) {
                        TextView deleteBtn = new TextView(RecordDetailActivity.this);
                        deleteBtn.setText(" ✕");
                        deleteBtn.setTextSize(14f);
                        deleteBtn.setTextColor(UiStyles.getDangerColor());
                        deleteBtn.setPadding(dp(8), 0, 0, 0);
                        deleteBtn.setOnClickListener(new ActionListener2(RecordDetailActivity.this, service, 7));
                        serviceRow.addView(deleteBtn);
                    }

                    servicesCard.addView(serviceRow);
                }

                LinearLayout totalRow = new LinearLayout(RecordDetailActivity.this);
                totalRow.setOrientation(LinearLayout.HORIZONTAL);
                totalRow.setGravity(Gravity.END);
                totalRow.setPadding(0, dp(8), 0, 0);

                String totalLabel = LocalizedText.pick("Hizmet Toplamı: ", "Services Total: ");
                TextView totalLabelView = UiStyles.createTextView(RecordDetailActivity.this, totalLabel, 14f, UiStyles.getDarkTextColor(), true);
                totalRow.addView(totalLabelView);

                // The total shows the record's stored totalKurus, not a sum of the rows listed
                // above, so it matches the listed prices only if that field is kept in step with
                // the service rows.
                String formattedTotal = MoneyFormat.format(record.totalKurus);
                TextView totalAmountView = UiStyles.createTextView(RecordDetailActivity.this, formattedTotal, 16f, UiStyles.getMutedColor(), true);
                totalRow.addView(totalAmountView);

                servicesCard.addView(totalRow);
            }

            contentContainer.addView(servicesCard);

            // A null checklist means no form has been saved. The button then reads "Fill" rather
            // than "Edit", and the card shows the not-filled message. Both cases pass the
            // possibly-null checklist to the same save listener.
            Checklist checklist = database.findInspection(record.getRecordId());

            LinearLayout checklistCard = UiStyles.createCard(RecordDetailActivity.this);
            checklistCard.setLayoutParams(UiStyles.createLayoutParams(10, 0, RecordDetailActivity.this, 43));

            LinearLayout chkHeader = new LinearLayout(RecordDetailActivity.this);
            chkHeader.setOrientation(LinearLayout.HORIZONTAL);
            chkHeader.setGravity(Gravity.CENTER_VERTICAL);

            String chkTitle = LocalizedText.pick("KONTROL VE SIVI SEVİYELERİ", "CHECKLIST & FLUIDS");
            TextView chkTitleView = UiStyles.createTextView(RecordDetailActivity.this, chkTitle, 12.5f, UiStyles.getPrimaryColor(), true);
            chkTitleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
            chkHeader.addView(chkTitleView);

            if (!isFinalizedRecord) {
                String btnTxt;
                if (checklist == null) {
                    String builder = "+ " + LocalizedText.pick("Doldur", "Fill");
                    btnTxt = builder;
                } else {
                    String builder = "✎ " + LocalizedText.pick("Düzenle", "Edit");
                    btnTxt = builder;
                }
                TextView editChkBtn = new TextView(RecordDetailActivity.this);
                String btnText = btnTxt;
                editChkBtn.setText(btnText);
                editChkBtn.setTextSize(13f);
                editChkBtn.setTextColor(UiStyles.getMutedColor());
                editChkBtn.setTypeface(Typeface.DEFAULT_BOLD);
                editChkBtn.setPadding(dp(8), dp(4), dp(8), dp(4));
                editChkBtn.setOnClickListener(new RecordSaveClickListener(RecordDetailActivity.this, record, checklist));
                chkHeader.addView(editChkBtn);
            }
            checklistCard.addView(chkHeader);

            if (checklist != null) {
                // An empty tire value is shown as "-", so a form saved with only the front
                // pressure reads like "Front: 2.2 • Rear: -".
                String fTire = checklist.tireFront;
                if (fTire.length() == 0) fTire = "-";
                String rTire = checklist.tireRear;
                if (rTire.length() == 0) rTire = "-";
                String formattedTires = LocalizedText.pick(
                        "Lastik Basıncı: Ön: " + fTire + " • Arka: " + rTire,
                        "Tire Pressure: Front: " + fTire + " • Rear: " + rTire
                );
                checklistCard.addView(UiStyles.createSimpleText(RecordDetailActivity.this, "🔘 " + formattedTires, 13f, UiStyles.getDarkTextColor()),
                        UiStyles.createLayoutParams(6, 0, RecordDetailActivity.this, 43));

                String cWashLabel;
                // Only 1 counts as topped up; any other value reads as not checked.
                if (checklist.windshieldWater == 1) {
                    cWashLabel = LocalizedText.pick("Cam Suyu: Tamamlandı", "Windshield Water: Topped up");
                } else {
                    cWashLabel = LocalizedText.pick("Cam Suyu: Bakılmadı", "Windshield Water: Not checked");
                }
                String cWashText = "💧 " + cWashLabel;
                checklistCard.addView(UiStyles.createSimpleText(RecordDetailActivity.this, cWashText, 13f, UiStyles.getDarkTextColor()),
                        UiStyles.createLayoutParams(4, 0, RecordDetailActivity.this, 43));

                int oilStatus = checklist.oilStatus;
                String rawOilStr;
                // Oil status 1 is normal and 2 is low. Every other value, including 0, falls to
                // "not checked".
                switch (oilStatus) {
                    case 1:
                        rawOilStr = LocalizedText.pick("Motor Yağı: Normal", "Engine Oil: Normal");
                        break;
                    case 2:
                        rawOilStr = LocalizedText.pick("Motor Yağı: Eksik (İlave Gerekir)", "Engine Oil: Low");
                        break;
                    default:
                        rawOilStr = LocalizedText.pick("Motor Yağı: Bakılmadı", "Engine Oil: Not checked");
                        break;
                }
                String oilStr = "🛢️ " + rawOilStr;
                checklistCard.addView(UiStyles.createSimpleText(RecordDetailActivity.this, oilStr, 13f, UiStyles.getDarkTextColor()),
                        UiStyles.createLayoutParams(4, 0, RecordDetailActivity.this, 43));

                String iNote = checklist.notes;
                if (iNote.length() > 0) {
                    String noteText = "📝 " + iNote;
                    checklistCard.addView(UiStyles.createSimpleText(RecordDetailActivity.this, noteText, 12f, UiStyles.getPrimaryColor()),
                            UiStyles.createLayoutParams(4, 0, RecordDetailActivity.this, 43));
                }
            } else {
                String warnText = LocalizedText.pick("Kontrol formu henüz doldurulmadı.", "Checklist not filled yet.");
                checklistCard.addView(UiStyles.createSimpleText(RecordDetailActivity.this, warnText, 13f, UiStyles.getPrimaryColor()),
                        UiStyles.createLayoutParams(6, 0, RecordDetailActivity.this, 43));
            }

            String mapTxt = LocalizedText.pick("Araç Hasar & Kusur Haritası", "Vehicle Damage Map");
            String mapBtnTxt = "🚗 " + mapTxt;
            TextView mapBtn = new TextView(RecordDetailActivity.this);
            mapBtn.setText(mapBtnTxt);
            mapBtn.setTextSize(13f);
            mapBtn.setTextColor(UiStyles.violet);
            mapBtn.setTypeface(Typeface.DEFAULT_BOLD);
            mapBtn.setPadding(0, dp(8), 0, dp(2));
            // The damage map is reachable for finished jobs too. The finalized flag goes to its
            // listener.
            mapBtn.setOnClickListener(new DamageMapClickListener(record, RecordDetailActivity.this, isFinalizedRecord));
            checklistCard.addView(mapBtn);

            contentContainer.addView(checklistCard);
        }

        LinearLayout photoCard = UiStyles.createCard(RecordDetailActivity.this);
        photoCard.setLayoutParams(UiStyles.createLayoutParams(10, 0, RecordDetailActivity.this, 43));

        String headerTitle = LocalizedText.pick("4 YÜZ GÖRSEL KAYITLAR (GİRİŞ / ÇIKIŞ)", "4-SIDE PHOTO RECORDS");
        TextView photoHeader = UiStyles.createTextView(RecordDetailActivity.this, headerTitle, 12.5f, UiStyles.getPrimaryColor(), true);
        photoCard.addView(photoHeader);

        // Entry and exit photos are loaded separately by their stage keys "giris" and "cikis".
        // Each is indexed by face below, so a face with several rows keeps only the last one
        // returned.
        List<RecordPhoto> entryPhotos = database.listPhotos(record.getRecordId(), "giris");

        // The map is sized from the photo count and never below 16, so the usual four faces fit
        // without rehashing.
        int initialMapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entryPhotos, 10));
        if (initialMapCapacity < 16) {
            initialMapCapacity = 16;
        }
        Map<String, RecordPhoto> entryMap = new LinkedHashMap<>(initialMapCapacity);
        for (RecordPhoto photo : entryPhotos) {
            entryMap.put(photo.face, photo);
        }

        List<RecordPhoto> exitPhotos = database.listPhotos(record.getRecordId(), "cikis");

        int initialExitMapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(exitPhotos, 10));
        if (initialExitMapCapacity < 16) {
            initialExitMapCapacity = 16;
        }
        Map<String, RecordPhoto> exitMap = new LinkedHashMap<>(initialExitMapCapacity);
        for (RecordPhoto photo : exitPhotos) {
            exitMap.put(photo.face, photo);
        }

        LinearLayout grid = new LinearLayout(RecordDetailActivity.this);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(0, dp(8), 0, 0);

        // Fixed face keys, so the grid always has four rows even when no photos exist. The keys
        // must match the face values stored with the photos, or lookups miss and the cell shows as
        // empty.
        List<String> faces = CollectionsKt.listOf(new String[]{"on", "arka", "sol", "sag"});
        for (String faceData : faces) {
            LinearLayout rowLayout = new LinearLayout(RecordDetailActivity.this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            rowLayout.setPadding(0, dp(4), 0, dp(4));

            String label = DialogHelper.faceLabel(faceData);
            TextView labelView = UiStyles.createTextView(RecordDetailActivity.this, label, 12.5f, UiStyles.getDarkTextColor(), true);
            labelView.setLayoutParams(new LinearLayout.LayoutParams(dp(80), -2));
            rowLayout.addView(labelView);

            String entryTag = LocalizedText.pick("Giriş", "Entry");
            RecordPhoto entryPhoto = entryMap.get(faceData);
            String entryPath = entryPhoto != null ? entryPhoto.filePath : null;
            // A face with no photo row counts as skipped, the same as a row marked skipped. With
            // nothing stored for "sol", the entry cell shows the skipped label instead of a
            // capture prompt.
            boolean isEntrySkipped = entryPhoto == null || entryPhoto.skipped;

            LinearLayout entryCell = createPhotoCell(entryPath, isEntrySkipped, entryTag, null);

            boolean isExitSkipped;
            RecordPhoto exitPhoto = exitMap.get(faceData);
            String exitPath = exitPhoto != null ? exitPhoto.filePath : null;
            isExitSkipped = exitPhoto == null || exitPhoto.skipped;

            String exitTag = LocalizedText.pick("Çıkış", "Exit");
            // Only exit cells get a capture listener. Entry cells receive null, so they are
            // display-only and never look tappable.
            PhotoCaptureTask shootListener = new PhotoCaptureTask(isFinalizedRecord, RecordDetailActivity.this, record, faceData);

            LinearLayout exitCell = createPhotoCell(exitPath, isExitSkipped, exitTag, shootListener);

            LinearLayout.LayoutParams layoutParamsNorm = new LinearLayout.LayoutParams(0, -2, 1f);
            rowLayout.addView(entryCell, layoutParamsNorm);

            LinearLayout.LayoutParams layoutParamsCik = new LinearLayout.LayoutParams(0, -2, 1f);
            layoutParamsCik.leftMargin = dp(6);
            rowLayout.addView(exitCell, layoutParamsCik);

            grid.addView(rowLayout);
        }

        photoCard.addView(grid);
        contentContainer.addView(photoCard);

        if (isFinalizedRecord) {
            LinearLayout receiptCard = UiStyles.createCard(RecordDetailActivity.this);
            receiptCard.setLayoutParams(UiStyles.createLayoutParams(10, 0, RecordDetailActivity.this, 43));

            String receiptTitle = LocalizedText.pick("BELGE & BİLDİRİM PAYLAŞIMI", "SHARE RECEIPT");
            TextView receiptHeader = UiStyles.createTextView(RecordDetailActivity.this, receiptTitle, 12.5f, UiStyles.getPrimaryColor(), true);
            receiptCard.addView(receiptHeader);

            LinearLayout receiptRow = new LinearLayout(RecordDetailActivity.this);
            receiptRow.setOrientation(LinearLayout.HORIZONTAL);
            receiptRow.setPadding(0, dp(8), 0, 0);

            String pdfBtnText = "📄 " + LocalizedText.pick("PDF Paylaş", "PDF Receipt");
            Button pdfBtn = UiStyles.createPrimaryButton(RecordDetailActivity.this, pdfBtnText,
                    new ActionListener(RecordDetailActivity.this, record, 9));
            LinearLayout.LayoutParams pdfLp = new LinearLayout.LayoutParams(0, -2, 1f);
            pdfLp.rightMargin = dp(4);
            receiptRow.addView(pdfBtn, pdfLp);

            String thermalBtnText = "🖨️ " + LocalizedText.pick("Termal Fiş", "Thermal Print");
            Button thermalBtn = UiStyles.createOutlineButton(RecordDetailActivity.this, thermalBtnText,
                    new ActionListener(RecordDetailActivity.this, record, 10));
            LinearLayout.LayoutParams thermalLp = new LinearLayout.LayoutParams(0, -2, 1f);
            thermalLp.rightMargin = dp(4);
            receiptRow.addView(thermalBtn, thermalLp);

            // WhatsApp sharing is offered only when the record has a customer phone. PDF and
            // thermal print are always present on finished jobs.
            if (customerPhone != null && customerPhone.length() != 0) {
                String waBtnText = "💬 WhatsApp";
                Button waBtn = UiStyles.createDarkButton(RecordDetailActivity.this, waBtnText,
                        new ActionListener(RecordDetailActivity.this, record, 11));
                LinearLayout.LayoutParams waLp = new LinearLayout.LayoutParams(0, -2, 1f);
                receiptRow.addView(waBtn, waLp);
            }

            receiptCard.addView(receiptRow);
            contentContainer.addView(receiptCard);
        }
    }

    /**
     * Converts dp to pixels with this activity's display metrics. Used for paddings and fixed
     * widths throughout refreshView.
     */
    public final int dp(int value) {
        return UiStyles.dipToPixels(this, value);
    }

    /**
     * Builds one photo tile: a 42 dp center-cropped thumbnail above a caption. If the file is
     * absent, the caption marks the face as skipped or invites a capture. A non-null listener
     * makes the whole tile clickable through ClickDelegate; null leaves it inert.
     */
    public final LinearLayout createPhotoCell(String path, boolean isSkipped, String label, PhotoCaptureTask listener) {
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setBackground(UiStyles.createRoundedBackground(Color.rgb(241, 245, 249), 8, this, UiStyles.borderGray));
        cell.setPadding(dp(4), dp(6), dp(4), dp(6));

        ImageView img = new ImageView(this);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(dp(42), dp(42));
        img.setLayoutParams(imgParams);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setBackgroundColor(Color.rgb(226, 232, 240));

        // Decodes the full image at its own size for a small thumbnail. decodeFile returns null
        // for unreadable files, which leaves the image empty over the gray background.
        if (path != null && path.length() != 0) {
            File f = new File(path);
            if (f.exists()) {
                Bitmap bm = BitmapFactory.decodeFile(path);
                img.setImageBitmap(bm);
            }
        }
        cell.addView(img);

        TextView tv = new TextView(this);

        // Fotoğraf yoksa: atlandıysa işaretle, değilse çekim çağrısı göster
        String entryStr = label;
        // A path that is set but whose file was deleted counts as missing here, so the caption
        // shows the skipped or capture text rather than the bare label.
        if (path == null || path.length() == 0 || !new File(path).exists()) {
            if (isSkipped) {
                entryStr = label + " (Atlandı)";
            } else {
                entryStr = "+ " + label + " Çek";
            }
        }

        tv.setText(entryStr);
        tv.setTextSize(10.5f);

        // The accent color is used only for tiles that can capture and have no file yet. An exit
        // tile with a photo and every entry tile stay gray.
        boolean initialAddBtnOff = listener != null && (path == null || path.length() == 0
                || !new File(path).exists());
        int textColor = initialAddBtnOff ? UiStyles.brandColor : UiStyles.mutedGray;

        tv.setTextColor(textColor);
        cell.addView(tv);

        if (listener != null) {
            ClickDelegate delegate = new ClickDelegate(listener, 0);
            cell.setOnClickListener(delegate);
        }
        return cell;
    }

    /**
     * Builds the checkout dialog. It computes the parking fee up to now for parking modes, adds
     * the stored services total, reduces the payment choices when an advance was taken, and hands
     * the chosen total and exit time to PaymentActionHandler. The handler gets the same
     * exitTimeMillis that priced the stay, so the fee and the stored exit match.
     */
    public final void showPaymentDialog(ParkingRecord record) {
        long exitTimeMillis = System.currentTimeMillis();

        long parkingKurus = 0;
        boolean isSubscriber = AppDatabase.hasActiveSubscription(database, record.plateNorm);
        String modeStr = record.mode;

        List<String> otoparkModesList = CollectionsKt.listOf("OTOPARK", "BIRLESIK");
        if (otoparkModesList.contains(modeStr)) {
            ParkingResult usage = UsageCalculator.computeUsage(
                    RecordDetailActivity.this,
                    record.entryTime,
                    exitTimeMillis,
                    isSubscriber
            );

            parkingKurus = usage.feeKurus;
        }

        // Toplam Tutar (Yıkama Paketleri + Otopark Ücreti)
        long totalKurus = record.totalKurus + parkingKurus;
        // The advance is subtracted only in the displayed note. The handler still receives the
        // gross totalKurus.
        long advanceKurus = record.advanceKurus;

        // Ödeme Yöntemleri
        Pair<String, Integer>[] optionsArr = new Pair[]{
                new Pair<>(LocalizedText.pick("💵 Nakit Ödeme", "💵 Cash"), UiStyles.successGreen),
                new Pair<>(LocalizedText.pick("💳 Kredi Kartı", "💳 Credit Card"), UiStyles.linkBlue),
                new Pair<>(LocalizedText.pick("🏷️ İndirimli / Özel Tutar", "🏷️ Discount / Custom Fee"), UiStyles.navyBackground),
                new Pair<>(LocalizedText.pick("📝 Veresiye / Cari", "📝 Account / Debt"), UiStyles.amber),
                new Pair<>(LocalizedText.pick("🎫 Abone (Ücretsiz)", "🎫 Subscriber (Free)"), UiStyles.violet),
                new Pair<>(LocalizedText.pick("🆓 Ücretsiz Çıkış", "🆓 Free Exit"), UiStyles.mutedGray),
        };
        // The order of these six options is significant: the take below keeps the first three, and
        // the handler gets them through DialogHelper in this order.
        List<Pair<String, Integer>> options = CollectionsKt.listOf(optionsArr);

        // With an advance on file, only cash, card and the discount/custom option stay; the debt,
        // subscriber and free-exit choices are dropped.
        if (advanceKurus > 0) {
            options = CollectionsKt.take(options, 3);
        }

        String advanceNote = "";
        if (advanceKurus > 0) {
            // A negative balance means the advance exceeded the bill. Example: total 25000 kuruş
            // and advance 30000 give due -5000, so the note shows a refund of the negated 5000.
            long due = totalKurus - advanceKurus;

            String advStr = MoneyFormat.format(advanceKurus);
            String advSuff = " → ";

            String advanceLine = LocalizedText.pick("Peşin alındı: " + advStr + advSuff, "Advance paid: " + advStr + advSuff);

            String actionLine;
            if (due >= 0) {
                String dueStr = MoneyFormat.format(due);
                actionLine = LocalizedText.pick("şimdi alınacak: " + dueStr, "to collect now: " + dueStr);
            } else {
                String dueStr = MoneyFormat.format(-due);
                actionLine = LocalizedText.pick("iade edilecek: " + dueStr, "refund: " + dueStr);
            }

            advanceNote = "\n" + advanceLine + actionLine;
        }

        String totalStr = MoneyFormat.format(totalKurus);
        String servicesStr = MoneyFormat.format(record.totalKurus);
        String parkingStr = MoneyFormat.format(parkingKurus);

        // The Turkish body breaks the total into wash and parking amounts; the English body shows
        // only the total. Both append the advance note, which is empty when no advance exists.
        String body = LocalizedText.pick(
                "Toplam Tutar: " + totalStr + "\n(Yıkama: " + servicesStr + ", Otopark: " + parkingStr + ")"
                        + advanceNote + "\nÖdeme türünü seçin:",
                "Total: " + totalStr + advanceNote + "\nSelect payment method:");

        String title = LocalizedText.pick("Çıkış & Tahsilat", "Check-out & Payment");

        PaymentActionHandler handler = new PaymentActionHandler(this, record,
                totalKurus, exitTimeMillis);

        // The null argument fills DialogHelper's slot between the options and the handler.
        DialogHelper.showButtonDialog(
                this,
                title,
                body,
                options,
                null,
                handler
        );
    }

    /**
     * Builds an ESC/POS-style byte stream for a thermal printer and, from
     * ReceiptPrinter.buildReceiptText, a plain-text version for the screen. Both go to
     * ReceiptPrinter.showPrintDialog along with the customer phone. It reads the record, its
     * services and the business name and phone from the "ayarlar" preferences.
     */
    public final void printReceipt(ParkingRecord record) {
        try {
            String plate = record.plateNorm;
            long exitTime = record.exitTime;
            List<ServiceRecord> services = database.listServices(record.recordId);

            boolean isAbone = AppDatabase.hasActiveSubscription(database, plate);
            ParkingResult usage = null;
            if (CollectionsKt.listOf("OTOPARK", "BIRLESIK").contains(record.mode)) {
                // An exit time earlier than entry is clamped to the entry time, so the calculator
                // never gets a negative span. Entry 14:00 with stored exit 13:50 is priced as zero
                // length.
                long safeExitTime = exitTime < record.entryTime ? record.entryTime : exitTime;
                usage = UsageCalculator.computeUsage(RecordDetailActivity.this, record.entryTime, safeExitTime, isAbone);
            }
            long parkingFee = usage != null ? usage.feeKurus : 0;

            // Reads the business name and phone saved under "ayarlar". The null checks keep the
            // string concatenation and length tests below from failing.
            String bizName = getSharedPreferences("ayarlar", MODE_PRIVATE).getString("isletme", "");
            if (bizName == null) bizName = "";
            String bizPhone = getSharedPreferences("ayarlar", MODE_PRIVATE).getString("isletme_tel", "");
            if (bizPhone == null) bizPhone = "";

            byte[] normalSize = ReceiptPrinter.SIZE_NORMAL;
            byte[] bold = ReceiptPrinter.BOLD_ON;
            byte[] boldOff = ReceiptPrinter.BOLD_OFF;
            byte[] alignCenter = ReceiptPrinter.ALIGN_CENTER;
            byte[] alignLeft = ReceiptPrinter.ALIGN_LEFT;
            long entryTime = record.entryTime;

            // Termal makbuz baytları
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The byte-array writes come from OutputStream and declare IOException; that is why
            // the whole body sits in a try block.
            baos.write(ReceiptPrinter.INIT_COMMAND);

            // Başlık
            baos.write(alignCenter);
            baos.write(ReceiptPrinter.SIZE_DOUBLE);
            baos.write(bold);
            // An empty business name falls back to the fixed heading. toAscii runs on user-entered
            // text before encoding, while the fixed labels are already written without Turkish
            // letters.
            String bizHeader = bizName.length() == 0 ? "OTOPARK & YIKAMA" : bizName;
            String bizHeaderClean = ReceiptPrinter.toAscii(bizHeader);
            byte[] bizHeaderBytes = (bizHeaderClean + "\n").getBytes(Charsets.UTF_8);
            baos.write(bizHeaderBytes);
            baos.write(normalSize);
            baos.write(boldOff);

            if (!StringsKt.isBlank(bizPhone)) {
                String bizTelClean = ReceiptPrinter.toAscii(bizPhone);
                String telStr = "Tel: " + bizTelClean + "\n";
                byte[] telBytes = telStr.getBytes(Charsets.UTF_8);
                baos.write(telBytes);
            }

            // These dividers are 32 characters, sized for the receipt's line width. padLine output
            // sits between them.
            byte[] divider = "--------------------------------\n".getBytes(Charsets.UTF_8);
            baos.write(divider);
            baos.write(bold);
            byte[] titleReceipt = "TESLIMAT VE TAHSILAT FISI\n".getBytes(Charsets.UTF_8);
            baos.write(titleReceipt);
            baos.write(boldOff);
            byte[] divider2 = "--------------------------------\n".getBytes(Charsets.UTF_8);
            baos.write(divider2);

            // Değerleri Sola Yaslayıp Yazdır
            baos.write(alignLeft);
            baos.write(ReceiptPrinter.padLine("Fis No:", "#" + record.recordId).getBytes(Charsets.UTF_8));
            baos.write(ReceiptPrinter.padLine("Plaka:", plate).getBytes(Charsets.UTF_8));

            long currentTime = System.currentTimeMillis();
            // An open record prints the current time as its exit, unlike the fee calculation
            // above, which uses the clamped stored value.
            long exitTimeByStatus = exitTime > 0 ? exitTime : currentTime;

            baos.write(ReceiptPrinter.padLine("Giris:", TimeFormat.formatDateTime(entryTime)).getBytes(Charsets.UTF_8));
            baos.write(ReceiptPrinter.padLine("Cikis:", TimeFormat.formatDateTime(exitTimeByStatus)).getBytes(Charsets.UTF_8));

            // Minutes are truncated and never negative. Entry 14:00:00 and exit 15:45:30 give
            // 6,330,000 ms, which is 105 minutes.
            long minutesStayed = (exitTimeByStatus - entryTime) / 60000L;
            if (minutesStayed < 0) minutesStayed = 0;
            String formattedDuration = TimeFormat.formatMinutes(minutesStayed);
            baos.write(ReceiptPrinter.padLine("Kalis Suresi:", formattedDuration).getBytes(Charsets.UTF_8));

            byte[] divider3 = "--------------------------------\n".getBytes(Charsets.UTF_8);
            baos.write(divider3);
            baos.write(bold);
            byte[] titleServices = "HIZMET VE KALEMLER\n".getBytes(Charsets.UTF_8);
            baos.write(titleServices);
            baos.write(boldOff);
            byte[] divider4 = "--------------------------------\n".getBytes(Charsets.UTF_8);
            baos.write(divider4);

            // Otopark ücreti ve hizmet kalemleri
            if (parkingFee > 0) {
                // The parking line is printed only when the fee is positive, so subscribers and
                // wash-only jobs show just their service rows.
                String parkingFeeLabel = "Otopark Ucreti";
                String parkingFeeAmount = MoneyFormat.format(parkingFee);
                baos.write(ReceiptPrinter.padLine(parkingFeeLabel, parkingFeeAmount).getBytes(Charsets.UTF_8));
            }
            for (ServiceRecord s : services) {
                String priceFormatted = MoneyFormat.format(s.priceKurus);
                String pair = ReceiptPrinter.padLine(s.serviceName, priceFormatted);
                byte[] pairBytes = pair.getBytes(Charsets.UTF_8);
                baos.write(pairBytes);
            }
            byte[] divider5 = "================================\n".getBytes(Charsets.UTF_8);
            baos.write(divider5);

            baos.write(bold);
            baos.write(ReceiptPrinter.SIZE_WIDE);

            // The bold wide TOTAL line uses the stored record total. Normal size and bold-off
            // follow at once so the following lines print normally.
            String totalReceiptStr = MoneyFormat.format(record.totalKurus);
            String padded = ReceiptPrinter.padLine("TOPLAM:", totalReceiptStr);
            byte[] paddedBytes = padded.getBytes(Charsets.UTF_8);
            baos.write(paddedBytes);

            baos.write(normalSize);
            baos.write(boldOff);

            // Payment lines are printed only once something has been collected. A payment with an
            // empty type is printed as cash ("NAKIT").
            long initialPay = record.paidKurus;
            if (initialPay > 0) {
                String p = MoneyFormat.format(initialPay);
                String pr = ReceiptPrinter.padLine("Tahsil Edilen:", p);
                byte[] prBytes = pr.getBytes(Charsets.UTF_8);
                baos.write(prBytes);

                String method = record.paymentType.length() == 0 ? "NAKIT" : record.paymentType;
                String pm = ReceiptPrinter.padLine("Odeme Sekli:", method);
                byte[] pmBytes = pm.getBytes(Charsets.UTF_8);
                baos.write(pmBytes);
            }

            byte[] divider6 = "--------------------------------\n".getBytes(Charsets.UTF_8);
            baos.write(divider6);

            // Alt bilgi
            baos.write(alignCenter);
            byte[] notice1 = "Bu belge mali deger tasimaz.\n".getBytes(Charsets.UTF_8);
            baos.write(notice1);
            byte[] notice2 = "Bilgilendirme makbuzudur.\n".getBytes(Charsets.UTF_8);
            baos.write(notice2);
            byte[] footer1 = "Bizi tercih ettiginiz icin\n".getBytes(Charsets.UTF_8);
            baos.write(footer1);
            byte[] footer2 = "tesekkur ederiz!\n".getBytes(Charsets.UTF_8);
            baos.write(footer2);

            // Blank lines feed paper past the cutter before the cut command, so the footer is not
            // cut off.
            byte[] whiteLines = "\n\n\n\n".getBytes(Charsets.UTF_8);
            baos.write(whiteLines);

            // Kağıt kesimi
            baos.write(ReceiptPrinter.CUT_PAPER);

            byte[] binData = baos.toByteArray();

            // Ekran gösterimi için metin makbuz
            String modePrintStr = ReceiptPrinter.buildReceiptText(false, record, services, parkingFee, bizName);

            // The customer phone goes to the print dialog as-is, possibly null or empty.
            String phoneRaw = record.customerPhone;

            String printTitle = LocalizedText.pick("Tahsilat Fişi", "Receipt");
            ReceiptPrinter.showPrintDialog(this, printTitle, binData, modePrintStr, phoneRaw);
        } catch (IOException e) {
            // sneakyThrow never returns. The throw here only satisfies the compiler's flow
            // analysis, and the original IOException reaches the caller unwrapped even though
            // printReceipt declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Passes the record id and the given string to database.updateStatus, broadcasts the change
     * through Notifier, and redraws. Any exception skips the notify and refresh and is shown only
     * as a long toast with its message.
     */
    public final void updateRecordNote(ParkingRecord record, String newNote) {
        try {
            database.updateStatus(record.recordId, newNote);
            Notifier.notifyUpdated(RecordDetailActivity.this);
            refreshView();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All five conditions must hold. A cancelled capture, a foreign request code, or a lost
        // record or pending state leaves the database untouched.
        if (requestCode == REQ_PHOTO_EXIT && resultCode == RESULT_OK && pendingPhotoTag != null && pendingPhotoFile != null && currentRecord != null) {
            // The photo is saved to a path built from the record id, face and "cikis" stage, so it
            // lands beside the other exit photos that listPhotos reads back.
            File destTarget = DialogHelper.mediaFile(this, currentRecord.recordId, pendingPhotoTag, "cikis");

            String plateForSaved = currentRecord.plateNorm;

            DialogHelper.saveCaptureImage(pendingPhotoFile, destTarget, plateForSaved,
                    pendingPhotoTag, "cikis");

            // Inserted as not skipped with the destination's absolute path. createPhotoCell later
            // opens that path to show the thumbnail.
            database.insertPhoto(currentRecord.recordId, pendingPhotoTag, "cikis",
                    destTarget.getAbsolutePath(), false);
            // Redraws so the new exit thumbnail replaces the capture prompt in its row.
            refreshView();
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast to T does nothing at runtime, so the original Throwable is thrown
        // as-is. At the call site T is inferred as RuntimeException, which frees callers from
        // declaring the checked type.
        throw (T) thrown;
    }
}
