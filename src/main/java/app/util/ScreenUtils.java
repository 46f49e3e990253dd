package app.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    /** The camera preview's height in dp: 40% of the screen, between 180 and 340 dp. */
    public static int previewHeight(Activity activity) {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        int screenDp = Math.round(m.heightPixels / m.density);
        return Math.max(180, Math.min(340, screenDp * 2 / 5));
    }
}
