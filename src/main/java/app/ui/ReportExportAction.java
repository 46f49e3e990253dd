/*
 * Exports a list of report rows to a CSV file and shares it, returning Unit so the object can
 * serve as a no-argument Kotlin function. Kind 0 writes a daily report under a fixed base name.
 * Any other kind writes a monthly report whose name is built from the activity's selected year and
 * month.
 */
package app.ui;

import app.util.DataExport;
import app.util.HashUtils;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.ReportsActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callbacks created from anonymous helpers in Raporlar sayfasi. */
public final class ReportExportAction implements Function0 {

    public final int kind;
    public final ReportsActivity activity;
    public final ArrayList list;

    public ReportExportAction(ReportsActivity activity, ArrayList list, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.Unit unit = Unit.INSTANCE;
        ArrayList list = this.list;
        ReportsActivity activity = this.activity;
        switch (kind) {
            case 0:
                File csv = DataExport.exportCsv(activity, list, "gunluk_rapor");
                // LocalizedText.select picks one of the two given titles for the share.
                DataExport.shareBackupFile(activity, csv, "text/csv", LocalizedText.select("Günlük Faaliyet Raporu", "Daily Report"));
                return unit;
            default:
                File csv2 = DataExport.exportCsv(activity, list, HashUtils.join(activity.selectedYear, activity.selectedMonth, "aylik_rapor_", "_"));
                DataExport.shareBackupFile(activity, csv2, "text/csv", LocalizedText.select("Aylık Faaliyet Raporu", "Monthly Report"));
                return unit;
        }
    }
}
