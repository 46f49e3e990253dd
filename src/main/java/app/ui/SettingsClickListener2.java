/*
 * Click handler for segment controls on the settings screen. Index 0 saves the clicked value plus
 * one under "plaka_dogrula", clamped to 1 through 4. Any other index saves the value under
 * "okuma_hizi", clamped to 0 through 2. Both branches then refresh the segments in list.
 */
package app.ui;

import android.view.View;

import com.bradetor.otoparkkolay.SettingsActivity;

import java.util.ArrayList;
import kotlin.ranges.RangesKt;

public final class SettingsClickListener2 implements View.OnClickListener {
    public final int index;
    public final SettingsActivity activity;
    public final int value;
    public final ArrayList list;

    public SettingsClickListener2(SettingsActivity settingsActivity, int value, ArrayList list, int index) {
        this.index = index;
        this.activity = settingsActivity;
        this.value = value;
        this.list = list;
    }

    @Override
    public final void onClick(View widget) {
        switch (index) {
            case 0: {
                // Positions are zero-based and levels start at 1, so position 2 gives level 3. The
                // list refresh gets level without the coerceIn call.
                int level = value + 1;
                activity.getSharedPreferences("ayarlar", 0).edit().putInt("plaka_dogrula", RangesKt.coerceIn(level, 1, 4)).apply();
                SettingsActivity.updateSegmentSelection(list, activity, level);
                return;
            }
            default: {
                // Only the stored value is clamped; the refresh gets the raw value, so 5 saves 2
                // but refreshes with 5.
                activity.getSharedPreferences("ayarlar", 0).edit().putInt("okuma_hizi", RangesKt.coerceIn(value, 0, 2)).apply();
                SettingsActivity.updateSegmentsExceptLast(list, activity, value);
                return;
            }
        }
    }
}
