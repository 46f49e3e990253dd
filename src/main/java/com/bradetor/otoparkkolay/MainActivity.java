/*
 * Launch entry point: on a supported phone it calls AppDatabase.lock.initialize, opens
 * GateHomeActivity and finishes itself; on an unsupported phone it stays open behind the dialog.
 */
package com.bradetor.otoparkkolay;

import app.util.UnsupportedPhoneDialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import data.AppDatabase;

import java.util.LinkedHashMap;

public final class MainActivity extends AppCompatActivity {
    /**
     * Set only when the dialog was shown, so onResume leaves the activity on the dialog instead of
     * forwarding.
     */
    private boolean unsupportedPhone;

    public MainActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (UnsupportedPhoneDialog.showUnsupportedPhoneDialog(this)) {
            unsupportedPhone = true;
            return;
        }
        AppDatabase.lock.initialize(this);
        startActivity(new Intent(this, GateHomeActivity.class));
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (unsupportedPhone) {
            return;
        }
        // A resume on a supported phone also forwards to the home screen and finishes.
        startActivity(new Intent(this, GateHomeActivity.class));
        finish();
    }
}
