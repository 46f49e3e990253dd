/*
 * Callback for a list choice on the settings screen. h receives the chosen position, reads the
 * matching entry from items, saves it as an int preference and recreates the activity so the
 * screen is rebuilt with the new value. Kind 0 saves to the "saha" preferences and also schedules
 * a refresh, kind 1 saves an hour limit, and kind 2 saves a retention day count taken from a Pair
 * and shows a toast.
 */
package app.ui;

import app.util.FieldListHelper;
import app.util.LocalizedText;

import android.widget.Toast;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsSelectionCallback implements q5.l_2 {
    public final int kind;
    public final SettingsActivity activity;
    public final List items;

    public SettingsSelectionCallback(SettingsActivity settingsActivity, List list, int i) {
        this.kind = i;
        this.items = list;
        this.activity = settingsActivity;
    }

    /**
     * This constructor always builds kind 2, where items hold Pair entries.
     */
    public SettingsSelectionCallback(List list, SettingsActivity settingsActivity) {
        this.kind = 2;
        this.items = list;
        this.activity = settingsActivity;
    }

    @Override
    public final Object h(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0: {
                // The position must be within items; an out-of-range value throws
                // IndexOutOfBoundsException.
                int index = ((Integer) obj).intValue();
                this.activity.getSharedPreferences("saha", 0).edit().putInt("dakika", ((Number) this.items.get(index)).intValue()).apply();
                // Kind 0 also calls FieldListHelper.scheduleRefresh after saving, before the
                // activity is recreated.
                FieldListHelper.scheduleRefresh(this.activity);
                this.activity.recreate();
                return Unit.INSTANCE;
            }
            case 1: {
                int index = ((Integer) obj).intValue();
                int hours = ((Number) this.items.get(index)).intValue();
                Intrinsics.checkNotNullParameter(this.activity, "ctx");
                this.activity.getSharedPreferences("ayarlar", 0).edit().putInt("misafir_sinir_saat", hours).apply();
                this.activity.recreate();
                return Unit.INSTANCE;
            }
            default: {
                int index = ((Integer) obj).intValue();
                // Each item is a Pair whose first element is the day count: a Pair of 30 and a
                // label stores 30, and the second element is not used here.
                int intValue = ((Number) ((Pair) this.items.get(index)).getFirst()).intValue();
                Intrinsics.checkNotNullParameter(this.activity, "ctx");
                this.activity.getSharedPreferences("ayarlar", 0).edit().putInt("kvkk_saklama_gun", intValue).apply();
                Toast.makeText(this.activity, LocalizedText.pick("Saklama süresi güncellendi", "Retention updated"), 0).show();
                this.activity.recreate();
                return Unit.INSTANCE;
            }
        }
    }
}
