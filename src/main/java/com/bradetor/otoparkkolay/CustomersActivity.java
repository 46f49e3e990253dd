/*
 * Builds a customer directory screen in code: a card with a search field and a "+ New" button
 * above a vertical list that loadCustomers fills from the database. onCreate must set db, etSearch
 * and listContainer before loadCustomers runs, since it reads db and listContainer; the first load
 * uses an empty query. Each customer card shows the name, an optional consent chip, a consent
 * toggle, call and WhatsApp links when a phone exists, and a note when one exists, and taps go to
 * CustomerActionListener instances that carry the customer.
 */
package com.bradetor.otoparkkolay;

import app.util.LocalizedText;
import app.util.UnsupportedPhoneDialog;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ActivityActionRunner;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.Customer;
import app.ui.CustomerActionListener;
import data.AppDatabase;
import app.ui.SearchTextWatcher;
import app.ui.UiStyles;

import java.util.ArrayList;

/** Müşteri rehberi: arama kutusu, "+ Yeni" düğmesi ve mesaj izniyle birlikte müşteri kartlarını gösterir. */
public final class CustomersActivity extends AppCompatActivity {

    public AppDatabase db;

    public EditText etSearch;

    public LinearLayout listContainer;

    /**
     * Rebuilds the list from db.searchCustomers(q); with no match it shows one muted "no
     * customers" card and returns early.
     */
    public final void loadCustomers(String q) {
        // Clearing first keeps repeated searches from stacking old cards under new ones.
        listContainer.removeAllViews();

        ArrayList<Customer> list = db.searchCustomers(q);

        if (list.isEmpty()) {

            LinearLayout card = UiStyles.createCard(this);

            card.addView(UiStyles.createTextView(this,
                    LocalizedText.pick("Kayıtlı müşteri bulunamadı.", "No customers found."),
                    14, UiStyles.mutedGray, false));

            listContainer.addView(card);

            return;

        }

        for (Customer c : list) {
            LinearLayout card = UiStyles.createCard(this);

            card.setLayoutParams(UiStyles.createLayoutParams(8, 0, this, 43));

            LinearLayout r1 = new LinearLayout(this);

            r1.setOrientation(LinearLayout.HORIZONTAL);
            r1.setGravity(Gravity.CENTER_VERTICAL);

            String nm = c.name;
            String note = c.note;
            String phone = c.phone;
            boolean isConsent = c.messageConsent;

            // The zero-width, weight-1 params let the name fill the leftover row width, which
            // pushes the consent chip to the right end.
            TextView nameView = UiStyles.createTextView(this, "\uD83D\uDC64 " + nm, 15, UiStyles.navyBackground, true); { LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f); nameView.setLayoutParams(lp); }

            r1.addView(nameView);

            // The green chip is added only when messageConsent is true.
            if (isConsent) {
                String tagText = LocalizedText.pick("Mesaj İzni Var", "SMS Consent");

                r1.addView(UiStyles.createChip(UiStyles.successGreen, this, tagText));

            }

            card.addView(r1);

            boolean invertConsent = isConsent;

            // The toggle offers the opposite of the current state: a consenting customer sees the
            // remove action with a cross, others see the grant action with a check.
            String consentMsg = invertConsent ? LocalizedText.pick("Mesaj iznini kaldır", "Remove message consent") : LocalizedText.pick("Mesaj izni verdi (müşteri onayladı)", "Customer gave message consent");

            String emoji = invertConsent ? "✖ " : "✔ ";

            int brandBlue = UiStyles.brandBlue;

            TextView toggle = UiStyles.createTextView(this, emoji + consentMsg, 12.5f, brandBlue, true);

            toggle.setPadding(0, UiStyles.dipToPixels(this, 6), 0, 0);

            // This listener gets the customer, the activity and 0; the WhatsApp link below passes
            // 2, and the call link uses a separate two-argument constructor.
            toggle.setOnClickListener(new CustomerActionListener(c, this, 0));

            card.addView(toggle);

            // iletişim satırı
            if (phone.length() > 0) {
                // Built only for a non-empty phone; phone and note must be non-null, since
                // length() is called on both.
                LinearLayout crow = new LinearLayout(this);

                crow.setOrientation(LinearLayout.HORIZONTAL);
                crow.setGravity(Gravity.CENTER_VERTICAL);
                crow.setPadding(0, UiStyles.dipToPixels(this, 6), 0, 0);

                TextView call = new TextView(this); { call.setText("\uD83D\uDCDE " + phone); call.setTextSize(13.5f); call.setTextColor(brandBlue); } { call.setOnClickListener(new CustomerActionListener(this, c)); } crow.addView(call);

                // The 16dp left padding separates the WhatsApp link from the phone number in the
                // same row.
                TextView wa = new TextView(this); { wa.setText("\uD83D\uDCAC WhatsApp"); wa.setTextSize(13.5f); wa.setTextColor(UiStyles.successGreen); wa.setPadding(UiStyles.dipToPixels(this, 16), 0, 0, 0); } { wa.setOnClickListener(new CustomerActionListener(c, this, 2)); } crow.addView(wa);

                card.addView(crow);

            }

            // Notes are added last and only when non-empty, so a card without a phone or note ends
            // at the consent toggle.
            if (note.length() > 0) {
                card.addView(UiStyles.createTextView(this, "\uD83D\uDCDD " + note, 12.5f, UiStyles.mutedGray, false), UiStyles.createLayoutParams(4, 0, this, 43));
            }

            listContainer.addView(card);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the dialog check returns true, setup stops before db and the views exist, so
        // loadCustomers is never reached.
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) return;

        // Fetched before any view is built because loadCustomers queries it at the end of
        // onCreate.
        db = AppDatabase.lock.getInstance(this);

        UiStyles ui = UiStyles.instance;

        LinearLayout page = UiStyles.createColumn(this);

        LinearLayout searchCard = UiStyles.createCard(this);

        {
            LinearLayout row = new LinearLayout(this);

            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);

            etSearch = new EditText(this);

            etSearch.setHint(LocalizedText.pick("\uD83D\uDD0D İsim veya telefon ile ara...", "\uD83D\uDD0D Search by name or phone..."));

            etSearch.setTextSize(15);

            etSearch.setSingleLine(true);

            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -2, 1f);

                etSearch.setLayoutParams(lp);
            }

            row.addView(etSearch);

            String label = "+ ".concat(LocalizedText.pick("Yeni", "New"));

            Button addBtn = UiStyles.createPrimaryButton(this, label, new ActivityActionRunner(1, this));

            // Both minimums are set to 46dp in pixels, because TextView's setMinHeight and View's
            // setMinimumHeight are kept separately.
            addBtn.setMinHeight(UiStyles.dipToPixels(this, 46));
            addBtn.setMinimumHeight(UiStyles.dipToPixels(this, 46));

            row.addView(addBtn);

            searchCard.addView(row);

        }

        page.addView(searchCard);

        // Attached only after etSearch has been created inside the block above.
        etSearch.addTextChangedListener(new SearchTextWatcher(this, 1));

        listContainer = new LinearLayout(this);

        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setLayoutParams(UiStyles.createLayoutParams(12, 0, this, 43));

        page.addView(listContainer);

        String title = LocalizedText.pick("Müşteri Rehberi", "Customers Directory");

        ui.showScreen(this, title, page);

        // Loads the list once with an empty query so the screen has content before anything is
        // typed.
        loadCustomers("");
    }
}
