/*
 * Turns an integer density-independent size into pixels for the stored activity. Cases 0 and 1 go
 * through PlateBadgeFactory.dipToPixels, and any other case multiplies by the display density
 * directly.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

/** Converts a dp value to pixels for the given activity. */
public final class SizeConverter implements q5.l_2 {
    public final int caseIndex;
    public final Activity context;

    public SizeConverter(Activity activity, int i) {
        this.caseIndex = i;
        this.context = activity;
    }

    @Override
    public final Object h(Object obj) {
        int intValue;
        int intValue2;
        int intValue3;
        int i = this.caseIndex;
        final Context context = this.context;
        switch (i) {
            case 0:
                intValue = ((Integer) obj).intValue();
                intValue3 = PlateBadgeFactory.dipToPixels(context, intValue);
                return Integer.valueOf(intValue3);
            case 1:
                intValue2 = ((Integer) obj).intValue();
                intValue3 = PlateBadgeFactory.dipToPixels(context, intValue2);
                return Integer.valueOf(intValue3);
            default:
                final int intValue4 = ((Integer) obj).intValue();
                // The cast truncates toward zero: at density 2.75, 10 becomes 27, not 28.
                return Integer.valueOf((int) (context.getResources().getDisplayMetrics().density * intValue4));
        }
    }
}
