/*
 * Runs a stored Kotlin callback when a dialog is dismissed.
 */
package app.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissCallback implements DialogInterface.OnDismissListener {
  public final int action;
  public final Function0 callback;

  public DismissCallback(Function0 function1, int i) {
    this.action = i;
    this.callback = function1;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    // Every branch invokes the same callback, so the value of action does not change what happens.
    switch (this.action) {
      case 0: this.callback.invoke();
        break;
      case 1: this.callback.invoke();
        break;
      case 2:
        this.callback.invoke();
        break;
      default:
        this.callback.invoke();
        break;
    }
  }
}
