/*
 * Handles callbacks from the gate home screen, with `kind` choosing the behaviour. Kinds 0 and 1
 * convert a dp value to pixels for the activity. Any other kind treats the argument as a menu
 * choice. Choice 0 opens a close-shift dialog, choice 1 shares a shift note through the system
 * share sheet, and any other choice opens the shift archive. Business name and settings are read
 * from the "ayarlar" shared preferences each time.
 */
package app.ui;

import android.content.Intent;

import com.bradetor.otoparkkolay.GateHomeActivity;
import com.bradetor.otoparkkolay.ShiftArchiveActivity;

import app.util.HashUtils;
import app.util.LocalizedText;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class GateMenuHandler implements q5.l_2 {

    public final int kind;

    public final GateHomeActivity activity;

    /**
     * The constructor takes the activity first and the kind second, the reverse of the field
     * order.
     */
    public GateMenuHandler(GateHomeActivity gateHomeActivity, int i) {
        this.kind = i;
        this.activity = gateHomeActivity;
    }

    @Override
    public final Object h(Object obj) {
        switch (this.kind) {
            case 0:
                int dp = ((Integer) obj).intValue();
                return Integer.valueOf(UiStyles.dipToPixels(this.activity, dp));
            case 1:
                int dp2 = ((Integer) obj).intValue();
                return Integer.valueOf(UiStyles.dipToPixels(this.activity, dp2));
            default:
                // 0: vardiyayı kapat, 1: vardiya notunu paylaş, diğerleri: vardiya arşivi.
                int choice = ((Integer) obj).intValue();
                final GateHomeActivity gateHomeActivity = this.activity;
                if (choice != 0) {
                    if (choice != 1) {
                        gateHomeActivity.startActivity(new Intent(gateHomeActivity, (Class<?>) ShiftArchiveActivity.class));
                    } else {
                        // An empty or missing business name falls back to "Güvenlik Kolay Mobil".
                        String strValue = gateHomeActivity.getSharedPreferences("ayarlar", 0).getString("isletme", "");
                        String str = strValue == null ? "" : strValue;
                        String str2 = str.length() == 0 ? "Güvenlik Kolay Mobil" : str;
                        DataSnapshot siteSnapshot = ParkingUtils.siteHub.mergeSiteState(gateHomeActivity);
                        // Reads an int setting with a default of 4 and passes it to buildShiftNote
                        // with the merged site state.
                        int i4 = gateHomeActivity.getSharedPreferences("ayarlar", 0).getInt("misafir_sinir_saat", 4);
                        long now = System.currentTimeMillis();
                        // The note is built from the readings since midnight up to the current
                        // time.
                        String shiftNote = ParkingUtils.buildShiftNote(ParkingUtils.readingsSinceMidnight(gateHomeActivity, now, true), siteSnapshot, i4, str2, now);
                        // If starting the chooser throws, the exception is caught and ignored, so
                        // nothing is shown to the user.
                        try {
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", shiftNote);
                            gateHomeActivity.startActivity(Intent.createChooser(intent, LocalizedText.pick("Paylaş", "Share")));
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    GateHomeAction gateHomeAction = new GateHomeAction(gateHomeActivity, 2);
                    String strValue2 = gateHomeActivity.getSharedPreferences("ayarlar", 0).getString("isletme", "");
                    String str3 = strValue2 == null ? "" : strValue2;
                    String businessName = "Güvenlik Kolay Mobil";
                    if (str3.length() != 0) {
                        businessName = str3;
                    }
                    // The shift start comes from ParkingUtils for the current time. The subtitle
                    // shows it as dd.MM.yyyy HH:mm followed by an arrow and "now".
                    long shiftStart = ParkingUtils.shiftStartMillis(gateHomeActivity, System.currentTimeMillis());
                    // Both fields are optional text inputs: who handed over the shift and a
                    // handover note.
                    List fields = CollectionsKt.listOf(new Notice[]{new Notice(0, 30, LocalizedText.pick("Teslim eden (isteğe bağlı)", "Handed over by (optional)"), null, null), new Notice(0, 30, LocalizedText.pick("Devir notu (isteğe bağlı)", "Handover note (optional)"), null, null)});
                    String str4 = LocalizedText.pick("Vardiya: ", "Shift: ") + HashUtils.formatDate(shiftStart, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)") + " → " + LocalizedText.pick("şimdi", "now");
                    // The values entered are passed to MultiActionHandler of kind 4, along with
                    // the business name and a GateHomeAction of kind 2.
                    ParkingUtils.showPlateDialog(gateHomeActivity, "🔚 " + LocalizedText.pick("Vardiyayı kapat", "Close the shift"), fields, LocalizedText.pick("Devam", "Continue"), str4, null, null, false, new MultiActionHandler(gateHomeActivity, businessName, gateHomeAction, 4), 480);
                }
                return Unit.INSTANCE;
        }
    }
}
