/*
 * Shows the vehicles currently inside the site, split into three tabs: guests, service vehicles
 * and owners. onCreate builds an empty column with a tab row and a list box and stores both in
 * fields. onResume then calls refreshContent, which rebuilds both from the merged site state each
 * time the screen resumes. selectedTab decides which tab is highlighted and which records are
 * listed. Guest and service cards show the time spent inside and are highlighted once past the
 * hour limit from settings, and every card carries its own exit or check-out button.
 */
package com.bradetor.otoparkkolay;

import app.util.ClassBuilder;
import util.ConfirmAction;
import app.util.DurationFormat;
import util.GuestEntryAction;
import util.LocalizedText;
import app.util.UnsupportedPhoneDialog;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.DataSnapshot;
import ui.DialogHelper;
import app.ui.GuestRecord;
import app.ui.InsideCallable;
import app.ui.ActionHandler;
import app.ui.MaintenanceTask;
import app.ui.RecordComparator;
import app.ui.PhotoStore;
import app.ui.Resident;
import app.ui.ServiceKinds;
import app.ui.ActivityFieldSetter;
import app.ui.BackgroundTask;
import app.ui.UiStyles;

import core.EntryKey;

import kotlin.collections.CollectionsKt;

import format.StringFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class InsideActivity extends AppCompatActivity {
    /**
     * Index of the highlighted tab: 2 lists owners and residents, 0 lists guests, and any other
     * value falls into the service listing.
     */
    public int selectedTab;
    /**
     * Both views are set in onCreate and are null until then; refreshContent throws if it runs
     * before they exist, which is why onResume checks them first.
     */
    public LinearLayout tabsRow;
    public LinearLayout listBox;

    /**
     * Clears and rebuilds the tab row and the card list from a single merged DataSnapshot, so the
     * counts in the tab labels and the listed records come from the same read. The owner tab
     * returns early; the guest and service tabs share the rest of the method.
     */
    public final void refreshContent() {
        // Each invoke call returns a Number that is cast to int and used below for view heights,
        // margins and paddings.
        ActionHandler lookupAction = new ActionHandler(3, this);
        DialogHelper dialogHelper = DialogHelper.siteHub;
        // May be null; each branch below then keeps the empty list and shows only the empty-state
        // message.
        DataSnapshot mergeSiteState = dialogHelper.mergeSiteState(this);
        // The three counts are in tab order (guests, service, owners) and go into the labels; for
        // example, a first count of 3 gives 'Guests (3)'.
        EntryKey countsFor = GuestEntryAction.countsFor(mergeSiteState);
        Object guestCount = countsFor.first;
        Object serviceCount = countsFor.second;
        Object ownerCount = countsFor.third;
        LinearLayout linearLayout = this.tabsRow;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabsRow");
            throw null;
        }
        linearLayout.removeAllViews();
        Iterator it = CollectionsKt.listOf(new String[]{LocalizedText.pick("Misafir (" + guestCount + ")", "Guests (" + guestCount + ")"), LocalizedText.pick("Servis (" + serviceCount + ")", "Service (" + serviceCount + ")"), LocalizedText.pick("Malik (" + ownerCount + ")", "Owners (" + ownerCount + ")")}).iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            // The index only turns negative after int overflow; this guard comes from Kotlin's
            // indexed iteration and cannot fire for three labels.
            if (index < 0) {
                CollectionsKt.throwCountOverflow();
                throw null;
            }
            String label = (String) next;
            // The selected tab is drawn as a dark button and the others as outline buttons.
            if (index == this.selectedTab) {
                TextView createDarkButton = UiStyles.createDarkButton(this, label, new MaintenanceTask(2));
                LinearLayout linearLayout2 = this.tabsRow;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabsRow");
                    throw null;
                }
                createDarkButton.setTextSize(12.5f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ((Number) lookupAction.invoke(46)).intValue(), 1.0f);
                // Only the first two tabs get a right margin, so the gaps fall between buttons and
                // the third ends flush with the row; weight 1 gives all three equal width.
                if (index < 2) {
                    layoutParams.rightMargin = ((Number) lookupAction.invoke(5)).intValue();
                }
                linearLayout2.addView(createDarkButton, layoutParams);
            } else {
                // The click action receives this tab's index together with the activity.
                ActivityFieldSetter tabAction = new ActivityFieldSetter(index, 2, this);
                TextView createOutlineButton = UiStyles.createOutlineButton(this, label, tabAction);
                LinearLayout linearLayout3 = this.tabsRow;
                if (linearLayout3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tabsRow");
                    throw null;
                }
                createOutlineButton.setTextSize(12.5f);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ((Number) lookupAction.invoke(46)).intValue(), 1.0f);
                if (index < 2) {
                    layoutParams2.rightMargin = ((Number) lookupAction.invoke(5)).intValue();
                }
                linearLayout3.addView(createOutlineButton, layoutParams2);
            }
            index = nextIndex;
        }
        LinearLayout linearLayout4 = this.listBox;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listBox");
            throw null;
        }
        linearLayout4.removeAllViews();
        // Hour limit for guest stays, read from the 'ayarlar' preferences with a default of 4; a
        // value of zero or less turns overdue marking off.
        int guestLimitHours = getSharedPreferences("ayarlar", 0).getInt("misafir_sinir_saat", 4);
        int tab = this.selectedTab;
        List list = CollectionsKt.emptyList();
        // The owner tab keeps only residents flagged inside, ordered by RecordComparator(12).
        if (tab == 2) {
            if (mergeSiteState != null) {
                ArrayList arrayList = new ArrayList();
                for (Object item : mergeSiteState.residents) {
                    if (((Resident) item).inside) {
                        arrayList.add(item);
                    }
                }
                list = CollectionsKt.sortedWith(arrayList, new RecordComparator(12));
            }
            // The empty-state text is added, and the loop below then runs zero times.
            if (list.isEmpty()) {
                LinearLayout linearLayout5 = this.listBox;
                if (linearLayout5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listBox");
                    throw null;
                }
                String pick = LocalizedText.pick("Sitede görünen malik/site aracı yok. Kapı Kontrolü'nde 'Giriş kaydet' ile işaretlenenler burada görünür.", "No owner/resident vehicle is marked inside. Vehicles marked with 'Log entry' in Gate Check appear here.");
                linearLayout5.addView(UiStyles.createTextView(this, pick, 13.5f, UiStyles.mutedGray, false));
            }
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                Resident resident = (Resident) it2.next();
                LinearLayout createCard = UiStyles.createCard(this);
                String plate = resident.plate;
                String lastAction = resident.lastAction;
                createCard.addView(UiStyles.createPlateBadge(this, plate));
                String unit = resident.unit;
                // A blank unit or owner is shown as '-' so the separators in the line stay in
                // place.
                if (StringsKt.isBlank(unit)) {
                    unit = "-";
                }
                String owner = resident.owner;
                if (StringsKt.isBlank(owner)) {
                    owner = "-";
                }
                String kind = resident.kind;
                String str2 = "🏠 " + unit + " \u00b7 " + owner + "  \u00b7  " + kind;
                TextView createTextView = UiStyles.createTextView(this, str2, 14.0f, UiStyles.textDark, true);
                createTextView.setPadding(0, ((Number) lookupAction.invoke(6)).intValue(), 0, 0);
                createCard.addView(createTextView);
                // Strips a leading 'GIRIS ' and then a leading 'CIKIS ', and keeps at most 16
                // characters; a blank lastAction adds no line.
                if (!StringsKt.isBlank(lastAction)) {
                    String removeText = StringsKt.removePrefix(StringsKt.removePrefix(lastAction, "GIRIS "), "CIKIS ");
                    String str3 = "🕒 " + StringsKt.take(removeText, 16);
                    createCard.addView(UiStyles.createTextView(this, str3, 12.5f, UiStyles.mutedGray, false));
                }
                // The exit button appears only when this plate is also present in the stored site
                // state loaded here; that state is reloaded for each card and compared against
                // every resident.
                List<Resident> residents2 = dialogHelper.loadSiteState(this).residents;
                if (!residents2.isEmpty()) {
                    boolean found = false;
                    for (Resident resident2 : residents2) {
                        if (Intrinsics.areEqual(resident2.plate, resident.plate)) {
                            found = true;
                        }
                    }
                    if (found) {
                        // The action receives the activity and this card's resident.
                        BackgroundTask taskPickupAction = new BackgroundTask(this, 8, resident);
                        TextView createOutlineButton2 = UiStyles.createOutlineButton(this, "🚪 ".concat(LocalizedText.pick("Çıkış kaydet", "Log exit")), taskPickupAction);
                        createOutlineButton2.setTextSize(13.0f);
                        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, ((Number) lookupAction.invoke(44)).intValue());
                        layoutParams3.topMargin = ((Number) lookupAction.invoke(6)).intValue();
                        createCard.addView(createOutlineButton2, layoutParams3);
                    }
                }
                LinearLayout linearLayout6 = this.listBox;
                if (linearLayout6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listBox");
                    throw null;
                }
                linearLayout6.addView(createCard, UiStyles.createLayoutParams(8, 0, this, 43));
            }
            // The owner tab is finished; the code below handles only the guest and service
            // listings.
            return;
        }
        // Tab 0 keeps records whose kind classifies as 'guest', and the other tabs keep those that
        // classify as 'service'; each record must also be flagged inside.
        String kindKey = tab == 0 ? "guest" : "service";
        if (mergeSiteState != null) {
            ArrayList arrayList2 = new ArrayList();
            for (Object item : mergeSiteState.guests) {
                GuestRecord guestRecord = (GuestRecord) item;
                if (guestRecord.inside) {
                    if (ServiceKinds.classifyKind(guestRecord.kind).equals(kindKey)) {
                        arrayList2.add(item);
                    }
                }
            }
            list = CollectionsKt.sortedWith(arrayList2, new RecordComparator(13));
        }
        // The empty-state message follows selectedTab: 0 gives the guest text, anything else the
        // service text.
        if (list.isEmpty()) {
            LinearLayout linearLayout7 = this.listBox;
            if (linearLayout7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listBox");
                throw null;
            }
            String pick2 = this.selectedTab == 0 ? LocalizedText.pick("İçeride misafir yok.", "No guests inside.") : LocalizedText.pick("İçeride servis/kurye aracı yok.", "No service/courier vehicles inside.");
            linearLayout7.addView(UiStyles.createTextView(this, pick2, 13.5f, UiStyles.mutedGray, false));
        }
        Iterator it3 = list.iterator();
        while (it3.hasNext()) {
            GuestRecord guestRecord2 = (GuestRecord) it3.next();
            String entry = guestRecord2.entry;
            String note = guestRecord2.note;
            String visitor = guestRecord2.visitor;
            String plate2 = guestRecord2.plate;
            // Stays null when the entry time cannot be parsed, which hides the duration and rules
            // out the overdue mark.
            Long minutesInside = null;
            try {
                // Only the first 19 characters are parsed, the length of a 'yyyy-MM-dd HH:mm:ss'
                // value, so any trailing text is ignored.
                Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(StringsKt.take(entry, 19));
                if (parse != null) {
                    // Integer division floors to whole minutes (5,430,000 ms gives 90), and an
                    // entry time in the future is clamped to 0.
                    long elapsedMinutes = (System.currentTimeMillis() - parse.getTime()) / 60000;
                    elapsedMinutes = Math.max(0L, elapsedMinutes);
                    minutesInside = Long.valueOf(elapsedMinutes);
                }
            } catch (Exception e) {
                // unparseable entry time: no duration is shown
            }
            // guests staying past the configured hour limit are highlighted
            boolean overdue = false;
            if (guestLimitHours > 0) {
                if (minutesInside != null) {
                    // The limit is compared in minutes: with the default 4 hours, 240 minutes or
                    // more marks the card and 239 does not.
                    if (minutesInside.longValue() >= guestLimitHours * 60L) {
                        overdue = true;
                    }
                }
            }
            LinearLayout createCard2 = UiStyles.createCard(this);
            createCard2.addView(UiStyles.createPlateBadge(this, plate2));
            ArrayList arrayList3 = new ArrayList();
            // Visited unit and owner are joined with ' · ' and blanks are skipped; the limit -1
            // means nothing is cut, and if both parts are blank a fixed 'no unit info' text is
            // used instead.
            for (Object part : CollectionsKt.listOf(new String[]{guestRecord2.visitedUnit, guestRecord2.visitedOwner})) {
                if (!StringsKt.isBlank((String) part)) {
                    arrayList3.add(part);
                }
            }
            String joinToString = CollectionsKt.joinToString(arrayList3, " · ", "", "", -1, "...", null);
            if (StringsKt.isBlank(joinToString)) {
                joinToString = LocalizedText.pick("daire bilgisi yok", "no unit info");
            }
            // The headline is the record's kind followed by the unit text.
            TextView createTextView2 = UiStyles.createTextView(this, ClassBuilder.joinSegments(guestRecord2.kind, " · ", joinToString), 14.0f, UiStyles.textDark, true);
            createTextView2.setPadding(0, ((Number) lookupAction.invoke(6)).intValue(), 0, 0);
            createCard2.addView(createTextView2);
            // Keeps 16 characters, which drops the seconds of a 'yyyy-MM-dd HH:mm:ss' entry.
            String truncate = StringsKt.take(guestRecord2.entry, 16);
            // Duration and overdue mark become empty strings when they don't apply, so the line
            // can show only the entry time; for overdue guests the colour becomes dangerRed and
            // the last flag turns true.
            String durationText = minutesInside != null ? StringFormat.prefixed("  \u00b7  ", DurationFormat.format(minutesInside.longValue())) : "";
            String overdueMark = overdue ? "  ⏱" : "";
            createCard2.addView(UiStyles.createTextView(this, StringFormat.joinParts("🕒 ", truncate, durationText, overdueMark), 12.5f, overdue ? UiStyles.dangerRed : UiStyles.mutedGray, overdue));
            if (!StringsKt.isBlank(visitor)) {
                createCard2.addView(UiStyles.createTextView(this, StringFormat.prefixed("👤 ", visitor), 12.5f, UiStyles.textDark, false));
            }
            if (!StringsKt.isBlank(note)) {
                createCard2.addView(UiStyles.createTextView(this, StringFormat.prefixed("📝 ", note), 12.5f, UiStyles.textDark, false));
            }
            ArrayList arrayList4 = new ArrayList();
            // Company and vehicle type use the same blank-skipping join; the line is left out when
            // both are blank.
            for (Object part : CollectionsKt.listOf(new String[]{guestRecord2.company, guestRecord2.vehicleType})) {
                if (!StringsKt.isBlank((String) part)) {
                    arrayList4.add(part);
                }
            }
            String joinToString2 = CollectionsKt.joinToString(arrayList4, " · ", "", "", -1, "...", null);
            if (!StringsKt.isBlank(joinToString2)) {
                createCard2.addView(UiStyles.createTextView(this, "\ud83c\udfd7\ufe0f ".concat(joinToString2), 12.5f, UiStyles.textDark, false));
            }
            // The photos button is added only when PhotoStore returns photos for this plate, and
            // its label carries their count.
            List photosForPlate = PhotoStore.instance.photosForPlate(this, plate2);
            if (!photosForPlate.isEmpty()) {
                // InsideCallable gets this record with third argument 0 here and 1 on the
                // check-out button below.
                TextView createOutlineButton3 = UiStyles.createOutlineButton(this, "📷 " + LocalizedText.pick(StringFormat.wrapCount(photosForPlate.size(), "Fotoğraflar (", ")"), "Photos (" + photosForPlate.size() + ")"), new InsideCallable(this, guestRecord2, 0));
                createOutlineButton3.setTextSize(13.0f);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, ((Number) lookupAction.invoke(42)).intValue());
                layoutParams4.topMargin = ((Number) lookupAction.invoke(6)).intValue();
                createCard2.addView(createOutlineButton3, layoutParams4);
            }
            // Overdue cards get a rounded background built from a pale red fill and dangerRed,
            // which replaces the card's own background.
            if (overdue) {
                createCard2.setBackground(UiStyles.createRoundedBackground(Color.parseColor("#FEF2F2"), 14, this, UiStyles.dangerRed));
            }
            // An empty summary becomes null, so no empty text view is added.
            String summary = ConfirmAction.summaryFor(guestRecord2);
            if (summary.length() <= 0) {
                summary = null;
            }
            if (summary != null) {
                createCard2.addView(UiStyles.createTextView(this, summary, 12.5f, UiStyles.textDark, true));
            }
            TextView createPrimaryButton = UiStyles.createPrimaryButton(this, "🚪 ".concat(LocalizedText.pick("Çıkış ver", "Check out")), new InsideCallable(this, guestRecord2, 1));
            createPrimaryButton.setTextSize(13.0f);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, ((Number) lookupAction.invoke(44)).intValue());
            layoutParams5.topMargin = ((Number) lookupAction.invoke(6)).intValue();
            createCard2.addView(createPrimaryButton, layoutParams5);
            LinearLayout linearLayout8 = this.listBox;
            if (linearLayout8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listBox");
                throw null;
            }
            linearLayout8.addView(createCard2, UiStyles.createLayoutParams(8, 0, this, 43));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When the unsupported-phone dialog is shown, no views are built and tabsRow and listBox
        // stay null; onResume relies on this to skip refreshing.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            return;
        }
        UiStyles uiStyles = UiStyles.instance;
        // The column holds a horizontal tab row above a vertical list box; neither is filled here,
        // and the first fill happens in refreshContent through onResume.
        LinearLayout createColumn = UiStyles.createColumn(this);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(0);
        this.tabsRow = linearLayout;
        createColumn.addView(linearLayout);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(1);
        this.listBox = linearLayout2;
        createColumn.addView(linearLayout2, UiStyles.createLayoutParams(8, 0, this, 43));
        uiStyles.showScreen(this, "👥 ".concat(LocalizedText.pick("İçeridekiler", "Inside now")), createColumn);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Covers the early return in onCreate; otherwise every resume rebuilds the tabs and list
        // so that counts and records reflect current data.
        if (this.tabsRow == null || this.listBox == null) {
            return;
        }
        refreshContent();
    }
}
