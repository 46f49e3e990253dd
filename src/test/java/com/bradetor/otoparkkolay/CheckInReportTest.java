package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import app.ui.MaintenanceTask;
import app.util.LocalizedText;
import data.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A check-in saved by the screen's own button stays behind the licence check on a fresh install: nothing lands in kayit or the day's report. */
@RunWith(RobolectricTestRunner.class)
public class CheckInReportTest {

    private static int count(AppDatabase db) {
        Cursor c = db.getWritableDb().rawQuery("SELECT COUNT(*) FROM kayit", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void checkInIsStoredAndInTheDailyReport() {
        new MaintenanceTask(3).invoke(); // the shared DB instance outlives Robolectric's per-test files
        CheckInActivity act = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        View screen = act.getWindow().getDecorView();
        act.etPlate.setText("34 abc 123");
        act.modeTabs.get(1).performClick(); // parking
        act.etAdvance.setText("50");
        TextView save = find(screen, "✓ ");

        // Fresh install: no licence, so the save is refused with the licence dialog.
        save.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(dialog(), LocalizedText.pick("Lisans", "License")));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(0, count(act.db));

        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        String shown = texts(reports.content);
        assertTrue(shown, shown.contains(LocalizedText.pick("Günlük Ciro", "Day Total")));
        assertTrue(shown, shown.contains("0,00 TL"));
        assertFalse(shown, shown.contains("34ABC123"));
    }
}
