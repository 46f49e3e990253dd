package app.ui;

import app.util.FieldListHelper;

import com.bradetor.otoparkkolay.FieldCheckActivity;

/**
 * One runnable for three jobs selected by mode. The target's type depends on mode, so a mismatched
 * pair fails with ClassCastException.
 */
public final class UiTask implements Runnable {
	public final int mode;

	public final Object target;

	public final boolean flag;

	public UiTask(Object target, boolean flag, int mode) {
		this.mode = mode;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				FieldCheckActivity activity = (FieldCheckActivity) this.target;
				boolean flagValue = this.flag;
				int i = FieldCheckActivity.defaultZero;
				// Loaded off the UI thread, then handed back to it.
				String text = FieldListHelper.importFieldList(activity);
				activity.runOnUiThread(new DeferredUiAction(activity, text, flagValue, 1));
				break;
			default:
				// Modes 1 and 2 were CameraX camera2 internals (Camera2CameraImpl and a torch/zoom
				// control's setActive) that R8 merged in here; no app code starts them.
				throw new UnsupportedOperationException("UiTask mode " + this.mode);
		}
	}
}
