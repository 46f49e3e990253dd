/*
 * Shows the customer messages that are still waiting and lets the user add more from a template.
 * onCreate builds a page with an add button, a note and an empty listContainer, then calls
 * reloadQueue. reloadQueue fills that container from mesaj_kuyruk rows whose state is BEKLIYOR.
 * pickTemplate reads the templates and passes them to an ActivityActionHandler, and each queue
 * card passes its item to a MessageSendAction. All of these use db and listContainer, so they
 * depend on onCreate having run past the unsupported-phone check.
 */
package com.bradetor.otoparkkolay;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActivityActionHandler;
import app.ui.MessageQueueItem;
import app.ui.MessageSendAction;
import app.ui.ParkingUtils;
import app.ui.UiStyles;
import app.util.LocalizedText;
import app.util.UnsupportedPhoneDialog;
import data.AppDatabase;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Customer message queue (mesaj_kuyruk): queue a template for every consenting customer, then send
 * each waiting message by WhatsApp or SMS (the user sends it) and mark it sent.
 */
public final class MessageQueueActivity extends AppCompatActivity {
    public AppDatabase db;
    public LinearLayout listContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the unsupported-phone dialog is shown, setup stops here: db and listContainer stay
        // null and no queue is loaded.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            return;
        }
        db = AppDatabase.Companion.getInstance(this);
        LinearLayout page = UiStyles.createColumn(this);
        // The lambda returns Unit because the button takes a Kotlin function rather than a
        // Runnable.
        page.addView(UiStyles.createPrimaryButton(this, "➕ " + LocalizedText.pick("KUYRUĞA MESAJ EKLE", "ADD MESSAGE TO QUEUE"), () -> {
            pickTemplate();
            return kotlin.Unit.INSTANCE;
        }));
        page.addView(UiStyles.createTextView(this, LocalizedText.pick("Uygulama mesajı kendisi göndermez: WhatsApp ya da SMS uygulaması mesajla açılır, siz gönderirsiniz.",
                "The app does not send by itself: WhatsApp or your SMS app opens with the message and you send it."), 12.5f, UiStyles.mutedGray, false), UiStyles.createLayoutParams(8, 8, this, 0));
        listContainer = new LinearLayout(this);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        page.addView(listContainer);
        UiStyles.showScreen(this, LocalizedText.pick("Mesaj Kuyruğu", "Message Queue"), page);
        reloadQueue();
    }

    /** Templates from mesaj_sablon (title, text) plus an empty custom text. */
    public final void pickTemplate() {
        // Each Pair is (title, text), read from columns baslik and icerik in id order.
        ArrayList<Pair> templates = new ArrayList<>();
        Cursor cur = db.getWritableDb().rawQuery("SELECT baslik, icerik FROM mesaj_sablon ORDER BY id", null);
        try {
            while (cur.moveToNext()) {
                templates.add(new Pair(cur.getString(0), cur.getString(1)));
            }
        } finally {
            cur.close();
        }
        // The custom entry is appended last with an empty text. The list is therefore never empty,
        // even with no saved templates, and saved templates keep indexes 0..n-1.
        templates.add(new Pair(LocalizedText.pick("Özel metin", "Custom text"), ""));
        // titles is built in the same order as templates, so a chosen index i names
        // templates.get(i). The handler receives the full templates list for that lookup.
        ArrayList<String> titles = new ArrayList<>();
        for (Pair t : templates) {
            titles.add((String) t.getFirst());
        }
        ParkingUtils.showChoiceDialog(this, LocalizedText.pick("Şablon Seçin", "Choose a Template"), titles, null, new ActivityActionHandler(this, 4, templates));
    }

    public final void reloadQueue() {
        // Clearing first lets the method be called again after a change: each call rebuilds the
        // header and every card from the database.
        listContainer.removeAllViews();
        ArrayList<MessageQueueItem> items = new ArrayList<>();
        // LEFT JOIN keeps messages whose customer row is missing or whose musteri_id is null; m.ad
        // then comes back null and is shown as an empty name.
        Cursor cur = db.getWritableDb().rawQuery("SELECT q.id, q.musteri_id, m.ad, q.telefon, q.metin, q.durum, q.olusturma_zamani, q.gonderilme_zamani FROM mesaj_kuyruk q LEFT JOIN musteri m ON q.musteri_id = m.id WHERE q.durum = 'BEKLIYOR' ORDER BY q.id", null);
        try {
            while (cur.moveToNext()) {
                // Column 1 is checked with isNull so that a missing customer id stays null instead
                // of being read as a number.
                items.add(new MessageQueueItem(cur.getLong(0), cur.isNull(1) ? null : cur.getLong(1), cur.getString(2), cur.getString(3), cur.getString(4), cur.getString(5), cur.getLong(6), cur.getLong(7)));
            }
        } finally {
            cur.close();
        }
        // The header count always appears; when nothing is waiting it shows 0 and no cards follow.
        listContainer.addView(UiStyles.createTextView(this, LocalizedText.pick("Bekleyen mesaj: ", "Waiting messages: ") + items.size(), 14f, UiStyles.navyBackground, true), UiStyles.createLayoutParams(0, 6, this, 0));
        for (MessageQueueItem item : items) {
            LinearLayout card = UiStyles.createCard(this);
            card.addView(UiStyles.createTextView(this, "👤 " + (item.customerName == null ? "" : item.customerName) + "  📞 " + item.phone, 14f, UiStyles.textDark, true));
            card.addView(UiStyles.createTextView(this, item.text, 13.5f, UiStyles.textDark, false), UiStyles.createLayoutParams(6, 6, this, 0));
            LinearLayout row = new LinearLayout(this);
            // The three buttons share the row equally (width 0, weight 1). Each one gets its own
            // MessageSendAction for the same item, with code 0, 1 or 2 in label order.
            row.addView(UiStyles.createSuccessButton(this, "💬 WhatsApp", new MessageSendAction(this, item, 0)), new LinearLayout.LayoutParams(0, -2, 1f));
            row.addView(UiStyles.createOutlineButton(this, "📲 SMS", new MessageSendAction(this, item, 1)), new LinearLayout.LayoutParams(0, -2, 1f));
            row.addView(UiStyles.createOutlineButton(this, "✓ " + LocalizedText.pick("Gönderildi", "Sent"), new MessageSendAction(this, item, 2)), new LinearLayout.LayoutParams(0, -2, 1f));
            card.addView(row);
            listContainer.addView(card, UiStyles.createLayoutParams(0, 8, this, 0));
        }
    }
}
