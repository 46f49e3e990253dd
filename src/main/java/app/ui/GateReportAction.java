/*
 * Runs one gate report action picked by kind when invoked. It can export the stored readings as
 * JSON, open a file picker through resultLauncher, open the shift archive, or move the report
 * period back or forward and rebuild it. Every action works on the stored activity and returns
 * Unit. Any throwable, checked ones included, is rethrown unchanged.
 */
package app.ui;

import android.content.Intent;

import com.bradetor.otoparkkolay.GateReportActivity;
import com.bradetor.otoparkkolay.ShiftArchiveActivity;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GateReportAction implements Function0 {
    public final GateReportActivity activity;
    /**
     * 0 exports, 1 opens the file picker, 2 opens the archive, 3 steps back, and any other value
     * steps forward.
     */
    public final int kind;

    public GateReportAction(GateReportActivity gateReportActivity, int i) {
        this.kind = i;
        this.activity = gateReportActivity;
    }

    @Override
    public final Object invoke() {
        try {
            int i = this.kind;
            kotlin.Unit unit = Unit.INSTANCE;
            GateReportActivity gateReportActivity = this.activity;
            switch (i) {
                case 0:
                    ParkingUtils parkingUtils = ParkingUtils.gateHub;
                    Intrinsics.checkNotNullParameter(gateReportActivity, "ctx");
                    // Each reading becomes one object with keys at, plate, kind, label, color and
                    // detail, taken from id, plate, category, label, level and detail in that
                    // order; the array is shared as KapiDefteri_yedek.json.
                    JSONArray jsonArray = new JSONArray();
                    for (VehicleRecord2 vehicleRecord2 : (List<VehicleRecord2>) parkingUtils.loadReadings(gateReportActivity)) {
                        jsonArray.put(new JSONObject().put("at", vehicleRecord2.id).put("plate", vehicleRecord2.plate).put("kind", vehicleRecord2.category).put("label", vehicleRecord2.label).put("color", vehicleRecord2.level).put("detail", vehicleRecord2.detail));
                    }
                    String json = jsonArray.toString();
                    Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
                    gateReportActivity.shareTextFile("KapiDefteri_yedek.json", json, "application/json");
                    return unit;
                case 1:
                    // Accepts text, JSON, both spreadsheet types or any file.
                    gateReportActivity.resultLauncher.launch(new String[]{"text/*", "application/json", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel", "*/*"});
                    return unit;
                case 2:
                    gateReportActivity.startActivity(new Intent(gateReportActivity, (Class<?>) ShiftArchiveActivity.class));
                    return unit;
                case 3:
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(gateReportActivity.referenceTime);
                    // This steps one month or one day. Calendar clamps month ends, so March 31 minus a
                    // month lands on the last day of February.
                    calendar.add(gateReportActivity.monthly ? Calendar.MONTH : Calendar.DAY_OF_MONTH, -1);
                    gateReportActivity.referenceTime = calendar.getTimeInMillis();
                    gateReportActivity.buildReport();
                    return unit;
                default:
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(gateReportActivity.referenceTime);
                    // Moves referenceTime forward by one unit of the field chosen by the monthly
                    // flag before rebuilding; Calendar carries into the next month or year as
                    // needed.
                    calendar2.add(gateReportActivity.monthly ? 2 : 5, 1);
                    gateReportActivity.referenceTime = calendar2.getTimeInMillis();
                    gateReportActivity.buildReport();
                    return unit;
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws before it can return, so this throw only tells the compiler that
            // the branch ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those from JSONObject.put) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
