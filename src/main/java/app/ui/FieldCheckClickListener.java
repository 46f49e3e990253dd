/*
 * A click listener for FieldCheckActivity: kind 0 closes the screen, and any other kind calls
 * syncFieldList(true).
 */
package app.ui;

import android.view.View;

import com.bradetor.otoparkkolay.FieldCheckActivity;

public final class FieldCheckClickListener implements View.OnClickListener {
    public final int kind;
    public final FieldCheckActivity activity;

    public FieldCheckClickListener(FieldCheckActivity fieldCheckActivity, int kind) {
        this.kind = kind;
        this.activity = fieldCheckActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        FieldCheckActivity fieldCheckActivity = this.activity;
        // Every kind except 0 falls through to the sync call.
        switch (kind) {
            case 0:
                fieldCheckActivity.finish();
                return;
            default:
                fieldCheckActivity.syncFieldList(true);
                return;
        }
    }
}
