/*
 * Click handler for the reports screen's date navigation, with the action chosen by mode. Modes 0
 * and 1 set the activity's day offset to 0 or -1 and redraw the daily view. Mode 2 steps the
 * selected month back by one and any other mode steps it forward, carrying into the year, and then
 * both redraw the monthly view.
 */
package app.ui;

import android.view.View;

import com.bradetor.otoparkkolay.ReportsActivity;

public final class ReportsClickListener implements View.OnClickListener {

    public final int mode;

    public final ReportsActivity activity;

    public ReportsClickListener(ReportsActivity reportsActivity, int i) {
        this.mode = i;
        this.activity = reportsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ReportsActivity reportsActivity = this.activity;
                reportsActivity.dayOffset = 0;
                reportsActivity.renderDailyView();
                break;
            case 1:
                ReportsActivity reportsActivity2 = this.activity;
                reportsActivity2.dayOffset = -1;
                reportsActivity2.renderDailyView();
                break;
            case 2:
                ReportsActivity reportsActivity3 = this.activity;
                // The month runs from 1 to 12. Stepping back from 1 gives 12 and lowers the year,
                // so month 1 of year Y becomes month 12 of year Y-1.
                int previousMonth = reportsActivity3.selectedMonth - 1;
                reportsActivity3.selectedMonth = previousMonth;
                if (previousMonth < 1) {
                    reportsActivity3.selectedMonth = 12;
                    reportsActivity3.selectedYear--;
                }
                reportsActivity3.renderMonthlyView();
                break;
            default:
                ReportsActivity reportsActivity4 = this.activity;
                // Stepping forward from 12 gives 1 and raises the year. The field briefly holds 13
                // before the wrap, but the render call only sees the corrected value.
                int nextMonth = reportsActivity4.selectedMonth + 1;
                reportsActivity4.selectedMonth = nextMonth;
                if (nextMonth > 12) {
                    reportsActivity4.selectedMonth = 1;
                    reportsActivity4.selectedYear++;
                }
                reportsActivity4.renderMonthlyView();
                break;
        }
    }
}
