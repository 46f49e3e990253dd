/*
 * Builds the expenses and net-cash screen: a summary card with income, expenses and their
 * difference, an add-expense button, three period filters and a list of expense cards for the
 * chosen period. onCreate lays out the fixed views and stores the value fields and the list
 * container. onResume calls refreshSummary, which turns selectedPeriod into a half-open time
 * range, queries income from kasa_hareket and expenses from gider for that range, writes the
 * totals and rebuilds the list. The filter buttons, delete links and CSV export each pass this
 * activity and their data to a listener object.
 */
package com.bradetor.otoparkkolay;

import app.ui.BackgroundTask;
import app.ui.ActionListener2;
import app.ui.ClickHandler;
import app.ui.Expense;
import data.AppDatabase;
import app.ui.UiStyles;
import kotlin.Pair;
import kotlin.io.CloseableKt;
import app.util.HashUtils;
import util.LocalizedText;
import app.util.MoneyFormat;
import app.util.UnsupportedPhoneDialog;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ActivityActionRunner;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ExpensesActivity extends AppCompatActivity {

  public AppDatabase db;
  /**
   * Period key read by refreshSummary; TODAY is the default, and any value other than YESTERDAY or
   * MONTH is handled as today.
   */
  public String selectedPeriod = "TODAY";
  public TextView tvNetCash;
  public TextView tvTotalIncome;
  public TextView tvTotalExpense;
  public LinearLayout expensesContainer;
  /**
   * Fixed list of eight expense category labels, kept in Turkish only rather than passed through
   * LocalizedText.
   */
  public static final List<String> CATEGORIES = CollectionsKt.listOf(
      new String[] {
          "Deterjan & Kimyasal",
          "Personel & Yevmiye & Avans",
          "Çay, Kahve & Yemek",
          "Fatura (Elektrik / Su / Gaz)",
          "Bakım, Onarım & Servis",
          "Sarf Malzeme & Bez / Sünger",
          "Kira & Aidat",
          "Diğer Genel Masraflar"
      }
  );

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If the unsupported-phone dialog is shown, setup stops before db is set; onResume checks db
    // for that case.
    if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
      return;
    }
    db = AppDatabase.Companion.getInstance(this);

    LinearLayout content = UiStyles.INSTANCE.createColumn(this);

    // Back button and title
    LinearLayout footer = new LinearLayout(this);
    footer.setOrientation(LinearLayout.HORIZONTAL);
    footer.setGravity(Gravity.CENTER_VERTICAL);
    footer.setPadding(0, UiStyles.INSTANCE.dipToPixels(this, 4), 0, UiStyles.INSTANCE.dipToPixels(this, 12));
    TextView btnBack = new TextView(this);
    btnBack.setText("← " + LocalizedText.localize("Geri", "Back"));
    btnBack.setTextSize(15);
    btnBack.setTextColor(UiStyles.brandBlue);
    btnBack.setPadding(UiStyles.INSTANCE.dipToPixels(this, 4), UiStyles.INSTANCE.dipToPixels(this, 8), UiStyles.INSTANCE.dipToPixels(this, 12), UiStyles.INSTANCE.dipToPixels(this, 8));
    // The back link's click goes to a ClickHandler bound to this activity.
    btnBack.setOnClickListener(new ClickHandler(this, 1));
    footer.addView(btnBack);

    TextView scrTitle = new TextView(this);
    scrTitle.setText(LocalizedText.localize("Giderler & Net Kasa", "Expenses & Net Cash"));
    scrTitle.setTextSize(18);
    scrTitle.setTextColor(UiStyles.navyBackground);
    scrTitle.setTypeface(Typeface.DEFAULT_BOLD);
    scrTitle.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
    footer.addView(scrTitle);
    content.addView(footer);

    // Stats summary card
    ViewGroup statsCard = UiStyles.INSTANCE.createCard(this);
    statsCard.addView(UiStyles.INSTANCE.createTextView(this, LocalizedText.localize("NET KASA DURUMU", "NET CASH SUMMARY"), 12.5f, UiStyles.mutedGray, true));

    TextView netVal = new TextView(this);
    // Placeholder text; refreshSummary overwrites it and picks green or red once the period totals
    // are known.
    netVal.setText("0,00 ₺");
    netVal.setTextSize(28);
    netVal.setTypeface(Typeface.DEFAULT_BOLD);
    netVal.setTextColor(UiStyles.successGreen);
    netVal.setPadding(0, UiStyles.INSTANCE.dipToPixels(this, 4), 0, UiStyles.INSTANCE.dipToPixels(this, 8));
    this.tvNetCash = netVal;
    statsCard.addView(netVal);

    LinearLayout statsDetRow = new LinearLayout(this);
    statsDetRow.setOrientation(LinearLayout.HORIZONTAL);
    statsDetRow.setPadding(0, UiStyles.INSTANCE.dipToPixels(this, 6), 0, 0);

    LinearLayout sjGelir = new LinearLayout(this);
    sjGelir.setOrientation(LinearLayout.VERTICAL);
    // Zero width and weight 1 split the row evenly between the income and expense columns.
    sjGelir.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
    sjGelir.addView(UiStyles.INSTANCE.createTextView(this, "\uD83D\uDCC8 " + LocalizedText.localize("Toplam Gelir", "Total Income"), 12, UiStyles.mutedGray, false));
    TextView incVal = new TextView(this);
    incVal.setText("0,00 ₺");
    incVal.setTextSize(15);
    incVal.setTextColor(UiStyles.successGreen);
    incVal.setTypeface(Typeface.DEFAULT_BOLD);
    this.tvTotalIncome = incVal;
    sjGelir.addView(incVal);
    statsDetRow.addView(sjGelir);

    LinearLayout sjGider = new LinearLayout(this);
    sjGider.setOrientation(LinearLayout.VERTICAL);
    sjGider.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
    sjGider.addView(UiStyles.INSTANCE.createTextView(this, "\uD83D\uDCC9 " + LocalizedText.localize("Toplam Gider", "Total Expense"), 12, UiStyles.mutedGray, false));
    TextView expVal = new TextView(this);
    expVal.setText("0,00 ₺");
    expVal.setTextSize(15);
    expVal.setTextColor(UiStyles.dangerRed);
    expVal.setTypeface(Typeface.DEFAULT_BOLD);
    this.tvTotalExpense = expVal;
    sjGider.addView(expVal);
    statsDetRow.addView(sjGider);

    statsCard.addView(statsDetRow);
    content.addView(statsCard);

    // Add New Expense
    View btnAdd = UiStyles.INSTANCE.createPrimaryButton(this, "➕ " + LocalizedText.localize("YENİ GİDER / MASRAF EKLE", "ADD EXPENSE"), new ActivityActionRunner(2, this));
    btnAdd.setLayoutParams(UiStyles.INSTANCE.createLayoutParams(12, 8, this, 35));
    content.addView(btnAdd);

    // Filter by time
    LinearLayout periodRow = new LinearLayout(this);
    periodRow.setOrientation(LinearLayout.HORIZONTAL);
    periodRow.setPadding(0, UiStyles.INSTANCE.dipToPixels(this, 6), 0, UiStyles.INSTANCE.dipToPixels(this, 10));
    // Each filter button carries its period key; the three share the row equally, with a small
    // right margin between them.
    TextView btnGunluk = createPeriodButton(this, LocalizedText.localize("Bugün", "Today"), "TODAY");
    LinearLayout.LayoutParams pBtnParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
    pBtnParams.rightMargin = UiStyles.INSTANCE.dipToPixels(this, 4);
    periodRow.addView(btnGunluk, pBtnParams);
    TextView btnAylik = createPeriodButton(this, LocalizedText.localize("Dün", "Yesterday"), "YESTERDAY");
    LinearLayout.LayoutParams pBtnParams2 = new LinearLayout.LayoutParams(0, -2, 1.0F);
    pBtnParams2.rightMargin = UiStyles.INSTANCE.dipToPixels(this, 4);
    periodRow.addView(btnAylik, pBtnParams2);
    TextView btnTumu = createPeriodButton(this, LocalizedText.localize("Bu Ay", "This Month"), "MONTH");
    LinearLayout.LayoutParams pBtnParams3 = new LinearLayout.LayoutParams(0, -2, 1.0F);
    periodRow.addView(btnTumu, pBtnParams3);
    content.addView(periodRow);

    // Expense entry rows
    LinearLayout listContainer = new LinearLayout(this);
    listContainer.setOrientation(LinearLayout.VERTICAL);
    this.expensesContainer = listContainer;
    content.addView(listContainer);

    UiStyles.INSTANCE.showScreen(this, LocalizedText.localize("Giderler & Net Kasa", "Expenses & Net Cash"), content);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // db is null only when onCreate returned early, in which case there are no views to fill.
    if (db == null) {
      return;
    }
    refreshSummary();
  }

  /**
   * Recomputes everything for selectedPeriod. It builds a start and end pair of epoch
   * milliseconds, sums income and expense amounts grouped by payment type, and updates the three
   * summary texts. It then replaces the list with one card per expense, newest first, followed by
   * a CSV share button.
   */
  public final void refreshSummary() {
    String period = this.selectedPeriod;
    Pair range;
    if (Intrinsics.areEqual(period, "YESTERDAY")) {
      Calendar calendar = Calendar.getInstance();
      // These lines give local midnight today.
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      // DAY_OF_YEAR is stepped by calendar day, not by 24 hours, so the range stays midnight
      // to midnight across daylight-saving changes and year boundaries. Yesterday runs from
      // yesterday's midnight up to today's midnight.
      calendar.add(Calendar.DAY_OF_YEAR, -1);
      Long start = calendar.getTimeInMillis();
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      Long end = calendar.getTimeInMillis();
      range = new Pair(start, end);
    } else if (Intrinsics.areEqual(period, "MONTH")) {
      Calendar calendar = Calendar.getInstance();
      // YEAR and MONTH are read, then a fresh instance is set to day 1 at 00:00:00.000.
      int y = calendar.get(Calendar.YEAR);
      int m = calendar.get(Calendar.MONTH);
      calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, y);
      calendar.set(Calendar.MONTH, m);
      calendar.set(Calendar.DAY_OF_MONTH, 1);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      // The range runs from the 1st at local midnight to the 1st of the next month at midnight; in
      // December, adding one month rolls the calendar into January of the next year.
      Long start = calendar.getTimeInMillis();
      calendar.add(Calendar.MONTH, 1);
      Long end = calendar.getTimeInMillis();
      range = new Pair(start, end);
    } else {
      // TODAY and any unrecognized key give local midnight today up to local midnight tomorrow.
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      calendar.add(Calendar.DAY_OF_YEAR, 0);
      Long start = calendar.getTimeInMillis();
      calendar.add(Calendar.DAY_OF_YEAR, 1);
      Long end = calendar.getTimeInMillis();
      range = new Pair(start, end);
    }

    // Both bounds are passed to the queries as strings; the lower bound is inclusive and the upper
    // exclusive, so an entry stamped exactly at midnight belongs to the day that starts then.
    long fromTime = (Long) range.getFirst();
    long toTime = (Long) range.getSecond();
    // Only kasa_hareket rows of type GIRIS count as income. They are grouped per payment type, so
    // each cursor row is one type with its summed kuruş.
    Cursor cursorIncome = db.getWritableDb().rawQuery("SELECT odeme_turu, SUM(tutar_kurus) FROM kasa_hareket WHERE tur = 'GIRIS' AND zaman >= ? AND zaman < ? GROUP BY odeme_turu", new String[]{String.valueOf(fromTime), String.valueOf(toTime)});
    long kCash = 0L;
    long kCard = 0L;
    try {
      Cursor rc = cursorIncome;
      while (rc.moveToNext()) {
        String payment = rc.getString(0);
        long amount = rc.getLong(1);
        // Only NAKIT and KART rows are added; rows with any other payment type are read but left
        // out of the totals.
        if (Intrinsics.areEqual(payment, "NAKIT")) {
          kCash += amount;
        } else if (Intrinsics.areEqual(payment, "KART")) {
          kCard += amount;
        }
      }
    } catch (Throwable e) {
      CloseableKt.closeFinally(cursorIncome, e);
      throw e;
    }

    cursorIncome.close();
    // Expenses come from the gider table with the same range and the same per-type grouping,
    // without a type filter.
    Cursor cursorExpense = db.getWritableDb().rawQuery("SELECT odeme_turu, SUM(tutar_kurus) FROM gider WHERE zaman >= ? AND zaman < ? GROUP BY odeme_turu", new String[]{String.valueOf(fromTime), String.valueOf(toTime)});
    long gCash = 0L;
    long gCard = 0L;
    try {
      Cursor rc = cursorExpense;
      while (rc.moveToNext()) {
        String payment = rc.getString(0);
        long amount = rc.getLong(1);
        if (Intrinsics.areEqual(payment, "NAKIT")) {
          gCash += amount;
        } else if (Intrinsics.areEqual(payment, "KART")) {
          gCard += amount;
        }
      }
    } catch (Throwable e) {
      CloseableKt.closeFinally(cursorExpense, e);
      throw e;
    }

    cursorExpense.close();
    long totalIncomes = kCash + kCard;
    long totalExpenses = gCash + gCard;
    // For example, 12000 cash plus 5000 card income against 20000 of expenses gives a net of -3000
    // kuruş.
    long totalNet = totalIncomes - totalExpenses;

    TextView netCur = this.tvTotalIncome;
    if (netCur == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvTotalIncome");
      throw null;
    }
    netCur.setText(MoneyFormat.formatKurus(totalIncomes));

    netCur = this.tvTotalExpense;
    if (netCur == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvTotalExpense");
      throw null;
    }
    netCur.setText(MoneyFormat.formatKurus(totalExpenses));

    // A zero or positive net is shown with a plus in green. A negative net is negated so
    // MoneyFormat receives a positive value, shown after a minus in red: -3000 prints as a minus
    // followed by the formatted 3000.
    if (totalNet >= 0) {
      netCur = this.tvNetCash;
      if (netCur == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvNetCash");
        throw null;
      }
      netCur.setText("+ " + MoneyFormat.formatKurus(totalNet));

      netCur = this.tvNetCash;
      if (netCur == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvNetCash");
        throw null;
      }
      netCur.setTextColor(UiStyles.successGreen);
    } else {
      netCur = this.tvNetCash;
      if (netCur == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvNetCash");
        throw null;
      }
      netCur.setText("- " + MoneyFormat.formatKurus(-totalNet));

      netCur = this.tvNetCash;
      if (netCur == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvNetCash");
        throw null;
      }
      netCur.setTextColor(UiStyles.dangerRed);
    }

    // List expenses
    AppDatabase database = this.db;
    if (database == null) {
      Intrinsics.throwUninitializedPropertyAccessException("db");
      throw null;
    } else {
      ArrayList<Expense> list = new ArrayList<>();
      // Loads the individual expenses for the same range, newest first, into Expense objects used
      // both for the cards and for the CSV export.
      Cursor cursor = database.getWritableDb().rawQuery("SELECT id, kategori, tutar_kurus, aciklama, odeme_turu, zaman FROM gider WHERE zaman >= ? AND zaman < ? ORDER BY zaman DESC", new String[]{String.valueOf(fromTime), String.valueOf(toTime)});

      try {
        while (cursor.moveToNext()) {
          long id = cursor.getLong(0);
          String kategori = cursor.getString(1);
          // The null checks on category, description and payment type make a NULL in any of these
          // columns abort the load with an exception.
          Intrinsics.checkNotNullExpressionValue(kategori, "getString(...)");
          long tutarKurus = cursor.getLong(2);
          String aciklama = cursor.getString(3);
          Intrinsics.checkNotNullExpressionValue(aciklama, "getString(...)");
          String odemeTuru = cursor.getString(4);
          Intrinsics.checkNotNullExpressionValue(odemeTuru, "getString(...)");
          long zaman = cursor.getLong(5);
          list.add(new Expense(id, kategori, tutarKurus, aciklama, odemeTuru, zaman));
        }
      } catch (Throwable e) {
        CloseableKt.closeFinally(cursor, e);
        throw e;
      }

      cursor.close();

      LinearLayout listContainer = this.expensesContainer;
      if (listContainer == null) {
        Intrinsics.throwUninitializedPropertyAccessException("expensesContainer");
        throw null;
      }
      // Cleared only after the queries succeed, so a failing load leaves the previous cards in
      // place.
      listContainer.removeAllViews();

      // An empty period gets one message card and returns early, so no export button is added.
      if (list.isEmpty()) {
        ViewGroup card = UiStyles.INSTANCE.createCard(this);
        card.addView(UiStyles.INSTANCE.createTextView(this, LocalizedText.localize("Bu dönemde kaydedilmiş masraf / gider bulunmuyor.", "No expenses recorded in this period."), 14, UiStyles.mutedGray, false));
        listContainer = this.expensesContainer;
        if (listContainer == null) {
          Intrinsics.throwUninitializedPropertyAccessException("expensesContainer");
          throw null;
        }
        listContainer.addView(card);
        return;
      }

      for (Expense exp : list) {
        LinearLayout card = UiStyles.INSTANCE.createCard(this);
        card.setLayoutParams(UiStyles.INSTANCE.createLayoutParams(0, 8, this, 39));

        LinearLayout innerRow = new LinearLayout(this);
        innerRow.setOrientation(LinearLayout.HORIZONTAL);
        innerRow.setGravity(Gravity.CENTER_VERTICAL);

        // The category chip takes the spare width and the amount sits to its right; every amount
        // gets a minus prefix because each row here is an expense.
        TextView tBadge = UiStyles.INSTANCE.createChip(UiStyles.violet, this, exp.category);
        LinearLayout.LayoutParams tBadgeParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
        innerRow.addView(tBadge, tBadgeParams);

        TextView expMoney = new TextView(this);
        expMoney.setText("- " + MoneyFormat.formatKurus(exp.amountKurus));
        expMoney.setTextSize(15.5f);
        expMoney.setTypeface(Typeface.DEFAULT_BOLD);
        expMoney.setTextColor(UiStyles.dangerRed);
        innerRow.addView(expMoney);
        card.addView(innerRow);

        // A blank description adds no text row.
        if (!StringsKt.isBlank(exp.description)) {
          TextView expDesc = UiStyles.INSTANCE.createTextView(this, exp.description, 13.5f, UiStyles.textDark, false);
          card.addView(expDesc, UiStyles.INSTANCE.createLayoutParams(6, 0, this, 43));
        }

        LinearLayout subRow = new LinearLayout(this);
        subRow.setOrientation(LinearLayout.HORIZONTAL);
        subRow.setGravity(Gravity.CENTER_VERTICAL);
        subRow.setPadding(0, UiStyles.INSTANCE.dipToPixels(this, 6), 0, 0);

        TextView dateLabel = new TextView(this);
        // The date uses a two-digit day and month with Locale.US regardless of the language
        // setting, followed by the payment type string exactly as stored in the row.
        dateLabel.setText(HashUtils.formatDate(exp.time, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)") + "  \u2022  " + exp.paymentType);
        dateLabel.setTextSize(12);
        dateLabel.setTextColor(UiStyles.mutedGray);
        dateLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        subRow.addView(dateLabel);

        TextView btnSil = new TextView(this);
        btnSil.setText("\uD83D\uDDD1\uFE0F " + LocalizedText.localize("Sil", "Delete"));
        btnSil.setTextSize(12.5f);
        btnSil.setTextColor(UiStyles.dangerRed);
        btnSil.setPadding(UiStyles.INSTANCE.dipToPixels(this, 8), UiStyles.INSTANCE.dipToPixels(this, 4), UiStyles.INSTANCE.dipToPixels(this, 4), UiStyles.INSTANCE.dipToPixels(this, 4));
        // The delete link hands its own expense, together with this activity, to an
        // ActionListener2.
        btnSil.setOnClickListener(new ActionListener2(this, exp, 1));
        subRow.addView(btnSil);

        card.addView(subRow);

        listContainer = this.expensesContainer;
        if (listContainer == null) {
          Intrinsics.throwUninitializedPropertyAccessException("expensesContainer");
          throw null;
        }
        listContainer.addView(card);
      }

      // Export button
      if (!list.isEmpty()) {
        // The export task receives the same list that was just rendered, so the shared rows match
        // the cards on screen.
        Button btnCsv = UiStyles.INSTANCE.createOutlineButton(this, "\uD83D\uDCE4 " + LocalizedText.localize("Giderleri Excel / CSV Olarak Paylaş", "Share Expenses as Excel / CSV"), new BackgroundTask(this, 3, list));
        listContainer = this.expensesContainer;
        if (listContainer == null) {
          Intrinsics.throwUninitializedPropertyAccessException("expensesContainer");
          throw null;
        }
        LinearLayout.LayoutParams csvParams = UiStyles.INSTANCE.createLayoutParams(10, 8, this, 35);
        listContainer.addView(btnCsv, csvParams);
      }
    }
  }

  /**
   * Static builder for one filter button. It sets the label, a 13sp bold face and padding, and
   * attaches a listener that carries the activity and the period key.
   */
  public static final TextView createPeriodButton(ExpensesActivity activity, String label, String period) {
    TextView btn = new TextView(activity);
    btn.setText(label);
    btn.setTextSize(13.0F);
    btn.setTypeface(Typeface.DEFAULT_BOLD);
    btn.setPadding(UiStyles.INSTANCE.dipToPixels(btn.getContext(), 12), UiStyles.INSTANCE.dipToPixels(btn.getContext(), 8), UiStyles.INSTANCE.dipToPixels(btn.getContext(), 12), UiStyles.INSTANCE.dipToPixels(btn.getContext(), 8));
    btn.setOnClickListener(new ActionListener2(activity, period, 2));
    return btn;
  }
}
