package app.ui;

import android.content.Intent;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.FieldCheckActivity;
import com.bradetor.otoparkkolay.GateHomeActivity;
import com.bradetor.otoparkkolay.GateReportActivity;
import com.bradetor.otoparkkolay.HelpActivity;
import com.bradetor.otoparkkolay.InsideActivity;
import com.bradetor.otoparkkolay.SettingsActivity;
import com.bradetor.otoparkkolay.SiteListActivity;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The gate home screen's actions by kind: 0 (licence check done) and 2 (shift archived) redraw the
 * screen, 1 opens the shift menu, 3 to 8 open Gate Check, Inside now, Site List, Reports, Settings
 * and Help.
 */
public final class GateHomeAction implements Function0<Unit>, Runnable {
    public final GateHomeActivity activity;
    public final int kind;

    public GateHomeAction(GateHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        invoke();
    }

    @Override
    public final Unit invoke() {
        GateHomeActivity a = this.activity;
        Class<?> screen;
        switch (this.kind) {
            case 0:
            case 2:
                // Kind 0 runs on the licence-check thread, so the redraw is posted to the UI thread.
                a.runOnUiThread(a::refresh);
                return Unit.INSTANCE;
            case 1:
                // The choice goes to GateMenuHandler: 0 close the shift, 1 share the note, 2 archive.
                ParkingUtils.showChoiceDialog(a, "🔚 " + LocalizedText.pick("Vardiya / gün sonu", "Shift / end of day"),
                        Arrays.asList(
                                LocalizedText.pick("Vardiyayı kapat (arşivle, PDF, temizle)", "Close the shift (archive, PDF, clear)"),
                                LocalizedText.pick("Vardiya notunu paylaş", "Share the shift note"),
                                LocalizedText.pick("Vardiya arşivi", "Shift archive")),
                        null, new GateMenuHandler(a, 2));
                return Unit.INSTANCE;
            case 3: screen = FieldCheckActivity.class; break;
            case 4: screen = InsideActivity.class; break;
            case 5: screen = SiteListActivity.class; break;
            case 6: screen = GateReportActivity.class; break;
            case 7: screen = SettingsActivity.class; break;
            default: screen = HelpActivity.class; break;
        }
        a.startActivity(new Intent(a, screen));
        return Unit.INSTANCE;
    }
}
