/*
 * Shows the account ledger: a card with the total receivable and, below it, one card per debtor
 * with balance, phone and last activity. onCreate builds the fixed layout and keeps the total text
 * and list container in fields. onResume then calls refreshList, which reloads debtors from the
 * shared database each time the screen comes back to the foreground, so balances changed on other
 * screens show up. formatEntry is a static helper that renders a single ledger entry as one text
 * line.
 */
package com.bradetor.otoparkkolay;

import app.ui.ActionListener2;
import app.ui.DebtEntry;
import app.ui.Debtor;
import data.AppDatabase;
import app.ui.UiStyles;
import app.util.AppConfig;
import util.LocalizedText;
import app.util.MoneyFormat;
import app.util.UnsupportedPhoneDialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Veresiye Defteri – borçlu listesi ve bakiyeler.
 */
public final class DebtActivity extends AppCompatActivity {
  /**
   * Set in onCreate unless the unsupported-phone dialog ends setup early; refreshList throws if it
   * is still null.
   */
  public AppDatabase db;
  public TextView totalText;
  public LinearLayout listContainer;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the unsupported-phone dialog is shown, setup stops here and no fields are set; onResume
    // relies on listContainer staying null in that case to skip loading.
    if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
      return;
    }
    db = AppDatabase.Companion.getInstance(this);

    LinearLayout content = UiStyles.INSTANCE.createColumn(this);

    // Header with Total Debt
    ViewGroup summarCard = UiStyles.INSTANCE.createCard(this);
    summarCard.addView(UiStyles.INSTANCE.createTextView(this, LocalizedText.localize("TOPLAM ALACAK", "TOTAL RECEIVABLE"), 12, UiStyles.mutedGray, true));
    totalText = UiStyles.INSTANCE.createTextView(this, "", 26, UiStyles.amber, true);
    summarCard.addView(totalText);
    TextView summaryInfo = UiStyles.INSTANCE.createTextView(this,
        LocalizedText.localize(
            "Veresiyeye yazılan işler burada müşteri bazında toplanır. Tahsilat aldıkça borç düşer; nakit/kart tahsilat kasaya yazılır.",
            "Jobs put on account are collected here per customer. Collections reduce the balance; cash/card collections are added to the cash book."),
        12.5f, UiStyles.mutedGray, false);
    summaryInfo.setPadding(0, UiStyles.INSTANCE.dipToPixels(this, 4), 0, 0);
    summarCard.addView(summaryInfo);
    content.addView(summarCard);

    LinearLayout listKutu = new LinearLayout(this);
    listKutu.setOrientation(LinearLayout.VERTICAL);
    listKutu.setLayoutParams(UiStyles.INSTANCE.createLayoutParams(12, 0, this, 43));
    // Kept in a field so refreshList can clear and refill only this box without rebuilding the
    // rest of the screen.
    this.listContainer = listKutu;
    content.addView(listKutu);

    UiStyles.INSTANCE.showScreen(this, LocalizedText.localize("Veresiye Defteri", "Account Ledger"), content);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Guards the early-return path of onCreate, where no views or database handle exist yet.
    if (listContainer != null) {
      refreshList();
    }
  }

  /**
   * Clears the list, sums every debtor's balance in kuruş for the header, then adds either one
   * placeholder card or one clickable card per debtor. Removing all views first keeps repeated
   * resumes from stacking duplicate cards.
   */
  public final void refreshList() {
    LinearLayout container = this.listContainer;
    if (container == null) {
      Intrinsics.throwUninitializedPropertyAccessException("listContainer");
      throw null;
    } else {
      container.removeAllViews();
      AppDatabase database = this.db;
      if (database != null) {
        ArrayList<Debtor> borclular = database.listDebtors();
        TextView total = this.totalText;
        if (total == null) {
          Intrinsics.throwUninitializedPropertyAccessException("totalText");
          throw null;
        } else {
          long toplam = 0L;
          for (Debtor debtor : borclular) {
            // Summed as a long in kuruş; for example balances of 12500 and 3000 give 15500, which
            // MoneyFormat renders in the header.
            toplam += debtor.balanceKurus;
          }
          total.setText(MoneyFormat.formatKurus(toplam));
          LinearLayout target;
          // With no debtors the header still shows the formatted zero total, and the list holds a
          // single message card.
          if (borclular.isEmpty()) {
            target = this.listContainer;
            if (target == null) {
              Intrinsics.throwUninitializedPropertyAccessException("listContainer");
              throw null;
            }

            ViewGroup card = UiStyles.INSTANCE.createCard(this);
            card.addView(UiStyles.INSTANCE.createTextView(this, LocalizedText.localize("Borcu olan müşteri yok.", "No customers with a balance."), 14, UiStyles.mutedGray, false));
            target.addView(card);
          } else {
            for (Debtor b : borclular) {
              LinearLayout c = UiStyles.INSTANCE.createCard(this);
              c.setLayoutParams(UiStyles.INSTANCE.createLayoutParams(8, 0, this, 43));
              LinearLayout satir = new LinearLayout(this);
              satir.setOrientation(LinearLayout.HORIZONTAL);
              // Lines the name up with the larger amount text.
              satir.setGravity(Gravity.CENTER_VERTICAL);
              TextView nameText = UiStyles.INSTANCE.createTextView(this, "\uD83D\uDC64 " + b.name, 15, UiStyles.navyBackground, true);
              // Zero width with weight 1 lets the name take the leftover space, pushing the
              // balance to the right edge.
              nameText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
              satir.addView(nameText);
              satir.addView(UiStyles.INSTANCE.createTextView(this, MoneyFormat.formatKurus(b.balanceKurus), 16, UiStyles.amber, true));
              c.addView(satir);
              // The phone and a dot separator appear only when the phone is not blank; the
              // last-activity time shows the day without a leading zero and a two-digit month, in
              // the English or Turkish locale depending on AppConfig.useEnglish.
              TextView detailText = UiStyles.INSTANCE.createTextView(this,
                  (StringsKt.isBlank(b.phone) ? "" : b.phone + "  ·  ")
                      + LocalizedText.localize("Son hareket: ", "Last activity: ")
                      + (new SimpleDateFormat("d.MM.yyyy HH:mm",
                          AppConfig.useEnglish ? Locale.ENGLISH : new Locale("tr")))
                      .format(new Date(b.lastTime)),
                  12.5f, UiStyles.mutedGray, false);
              c.addView(detailText);
              // Each card hands its own debtor, together with this activity, to an
              // ActionListener2.
              c.setOnClickListener(new ActionListener2(this, b, 0));
              target = this.listContainer;
              if (target == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                throw null;
              }

              target.addView(c);
            }
          }

        }
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("db");
        throw null;
      }
    }
  }

  /**
   * Renders one entry as date, type label, signed amount and optional note, separated by double
   * spaces. BORC and TAHSILAT get their own labels, and any other type falls through to the
   * adjustment label. The sign comes from amountKurus while the amount is printed as its absolute
   * value, so -2500 kuruş prints as the minus sign followed by the formatted 2500; zero also takes
   * the minus sign.
   */
  public static String formatEntry(DebtEntry entry) {
    String date = (new SimpleDateFormat("d.MM.yyyy HH:mm",
        AppConfig.useEnglish ? Locale.ENGLISH : new Locale("tr"))).format(new Date(entry.time));
    String typeText;
    switch (entry.type) {
      case "BORC":
        typeText = LocalizedText.localize("Borç", "Debt");
        break;
      case "TAHSILAT":
        typeText = LocalizedText.localize("Tahsilat", "Payment");
        break;
      default:
        typeText = LocalizedText.localize("Düzeltme", "Adjustment");
    }

    String typeLabel = typeText;
    String sign = entry.amountKurus > 0L ? "+" : "−";
    String money = MoneyFormat.formatKurus(Math.abs(entry.amountKurus));
    // A blank note adds nothing; otherwise the note is appended in parentheses.
    String noteText = StringsKt.isBlank(entry.note) ? "" : "  (" + entry.note + ")";
    return date + "  " + typeLabel + "  " + sign + money + noteText;
  }
}
