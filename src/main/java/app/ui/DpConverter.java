/*
 * Converts an Integer dp value to pixels for the stored context through UiStyles.dipToPixels. Both
 * mode branches do the same thing.
 */
package app.ui;

import android.content.Context;

public final class DpConverter implements q5.l_2 {
	public final int mode;

	public final Context context;

	public DpConverter(Context context, int mode) {
		this.mode = mode;
		this.context = context;
	}

	/**
	 * Delegates to h. The argument must be an Integer, or the cast fails.
	 */
	public final Object convert(Object obj) {
		return h(obj);
	}

	@Override
	public final Object h(Object obj) {
		switch (this.mode) {
			case 0:
				int intValue = ((Integer) obj).intValue();
				Context ctx = this.context;
				return UiStyles.dipToPixels(ctx, intValue);
			default:
				int intValue2 = ((Integer) obj).intValue();
				Context ctx2 = this.context;
				return UiStyles.dipToPixels(ctx2, intValue2);
		}
	}
}
