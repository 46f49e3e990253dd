package app.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Another name of the UI kit UiStyles, with its own names for a few members. */
public final class UiUtils extends UiStyles {
    public static float dpToPx(Context c, float dp) {
        return dp * c.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context c, int dp) {
        return dipToPixels(c, dp);
    }

    public static TextView createLabel(Context c, CharSequence text, float sp, int color, boolean bold) {
        return createTextView(c, text, sp, color, bold);
    }

    public static LinearLayout.LayoutParams layoutParams(int topDp, int bottomDp, Context c, int defaults) {
        return createLayoutParams(topDp, bottomDp, c, defaults);
    }
}
