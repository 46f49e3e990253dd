/*
 * Exports gate report records as a CSV file when invoked and hands the text to the activity to
 * share.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import format.StringFormat;

import com.bradetor.otoparkkolay.GateReportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CsvExportTask2 implements Function0 {
    public final GateReportActivity activity;

    public final long time;

    public final List records;

    public CsvExportTask2(GateReportActivity gateReportActivity, long l, List list) {
        this.activity = gateReportActivity;
        this.time = l;
        this.records = list;
    }

    @Override
    public final Object invoke() {
        // The name is GecisRaporu_ plus the stored time's eight-digit year, month and day in the
        // device time zone, then .csv. The date comes from the time given at construction, not
        // from when invoke runs.
        String fileName = StringFormat.concat("GecisRaporu_", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(this.time)), ".csv");
        String csv = ParkingUtils.buildCsv(this.records);
        // The whole CSV string is built in memory before sharing, with text/csv as the MIME type.
        this.activity.shareTextFile(fileName, csv, "text/csv");
        return Unit.INSTANCE;
    }
}
