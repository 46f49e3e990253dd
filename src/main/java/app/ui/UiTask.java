/*
 * A Runnable whose mode selects one of three actions, each using target and flag. Mode 0 imports
 * the field list for a FieldCheckActivity and posts the text, with the flag, back to the UI
 * thread. Mode 1 copies the flag into the target's m0 field and calls I(false) when the flag is
 * set and r0 equals 4. Any other mode acts only when the flag differs from the target's current a
 * field.
 */
package app.ui;

import app.util.FieldListHelper;
import app.util.FutureHelper;

import com.bradetor.otoparkkolay.FieldCheckActivity;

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
				// Loaded off the UI thread, then handed back to it.
				String text = FieldListHelper.importFieldList(activity);
				// The imported text reaches the activity only through this posted action, mode 1
				// of DeferredUiAction.
				activity.runOnUiThread(new DeferredUiAction(activity, text, flagValue, 1));
				break;
			case 1:
				o.v_2 camera = (o.v_2) this.target;
				boolean enabled = this.flag;
				camera.m0 = enabled;
				if (enabled && camera.r0 == 4) {
					camera.I(false);
					break;
				}
				break;
			default:
				u.c control = (u.c) this.target;
				boolean active = this.flag;
				if (control.a != active) {
					control.a = active;
					// Nothing happens unless the state actually changes, so running twice with the
					// same flag is a no-op.
					if (active) {
						if (control.b) {
							o.k_2 cameraControl = control.c;
							cameraControl.getClass();
							a0.m_2.d(FutureHelper.toFuture(new androidx.camera.lifecycle.d_2(11, cameraControl))).a(new a0.g_2(26, control), control.d);
							control.b = false;
							break;
						}
					} else {
						// On deactivation, a pending completer is failed with this exception and
						// then cleared, so it is not completed a second time.
						c3.a_2 exception = new c3.a_2("The camera control has became inactive.");
						p0.h_2 completer = control.g;
						if (completer != null) {
							completer.b(exception);
							control.g = null;
							break;
						}
					}
				}
				break;
		}
	}
}
