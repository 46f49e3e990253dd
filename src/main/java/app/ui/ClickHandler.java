package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bradetor.otoparkkolay.LicenseActivity;

/** Kind 2 (gate home licence banner) opens the licence screen; 1 (Expenses back) and 4 (lot sweep close) close the screen. */
public final class ClickHandler implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ClickHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            this.activity.startActivity(new Intent(this.activity, LicenseActivity.class));
        } else {
            this.activity.finish();
        }
    }
}
