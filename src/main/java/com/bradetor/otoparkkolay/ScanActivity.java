/*
 * Shows a camera preview for reading a plate, with a torch toggle and a manual-entry button, and
 * returns the result through onPlateRead. The CameraController is built with a ScanCallback and a
 * PlateActionFunction, both given this activity, and the waiting caller's callback sits in the
 * static ActivityHolder.listener. The camera is bound in startCamera only when permission is
 * granted: directly in onCreate, after the permission result, or again in onResume. It is released
 * in every onPause.
 */
package com.bradetor.otoparkkolay;

import app.ui.ActionListener2;
import app.ui.CameraController;
import app.ui.PlateActionFunction;
import app.ui.ScanCallback;
import app.ui.ScanFrameOverlay;
import app.ui.UiStyles;

import app.util.ActivityHolder;
import app.util.LocalizedText;
import app.util.ScreenUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import kotlin.jvm.functions.Function2;

/**
 * Kameradan plaka okuyup çağıran ekrana döndüren ekran. Çağıran, başlatmadan önce sonucu alacak
 * geri çağrıyı ActivityHolder.listener'a koyar.
 */
public final class ScanActivity extends AppCompatActivity {

    public CameraController scanner;
    public ScanFrameOverlay previewFrame;
    /** Torch state. */
    public boolean cameraStarted;

    /** Hands the plate to the waiting caller once and closes the screen. */
    public final void onPlateRead(String plate, boolean fromCamera) {
        // The listener is taken and cleared before it runs, so a second read arriving before
        // finish takes effect finds null and delivers nothing. The screen closes even when no
        // caller was waiting.
        Function2 listener = ActivityHolder.listener;
        ActivityHolder.listener = null;
        if (listener != null) {
            listener.invoke(plate, Boolean.valueOf(fromCamera));
        }
        finish();
    }

    public final void startCamera() {
        try {
            // Any failure while binding is shown as a short toast and the screen stays open, so
            // manual entry still works.
            scanner.bindPreview(previewFrame.getPreview());
        } catch (Exception e) {
            Toast.makeText(this, LocalizedText.pick("Kamera başlatılamadı: " + e.getMessage(), "Could not start camera: " + e.getMessage()), 0).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner = new CameraController(this, new ScanCallback(this, 0), new PlateActionFunction(5, this));

        LinearLayout body = new LinearLayout(this);
        // 1 means vertical and, below, 0 means horizontal; gravity 16 centres the children
        // vertically.
        body.setOrientation(1);
        body.setBackgroundColor(Color.parseColor("#0F172A"));
        body.setPadding(UiStyles.dipToPixels(this, 12), UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 12), UiStyles.dipToPixels(this, 12));
        UiStyles.applyPaddingInsets(UiStyles.instance, body, 6);

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(0);
        titleRow.setGravity(16);
        TextView header = new TextView(this);
        header.setText("📷 " + LocalizedText.pick("Plakayı çerçeveye alın", "Frame the plate"));
        header.setTextSize(17.0f);
        header.setTextColor(Color.WHITE);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        titleRow.addView(header, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView flash = new TextView(this);
        flash.setText("🔦");
        flash.setTextSize(22.0f);
        flash.setPadding(UiStyles.dipToPixels(this, 10), UiStyles.dipToPixels(this, 6), UiStyles.dipToPixels(this, 6), UiStyles.dipToPixels(this, 6));
        flash.setAlpha(0.6f);
        // The torch icon starts dimmed at 0.6 alpha and passes itself to ActionListener2 with code
        // 10.
        flash.setOnClickListener(new ActionListener2(this, flash, 10));
        titleRow.addView(flash);
        body.addView(titleRow);

        previewFrame = new ScanFrameOverlay(this);
        // The preview height comes from ScreenUtils in dp and is converted to pixels here.
        LinearLayout.LayoutParams camLayout = new LinearLayout.LayoutParams(-1, UiStyles.dipToPixels(this, ScreenUtils.previewHeight(this)));
        camLayout.topMargin = UiStyles.dipToPixels(this, 8);
        body.addView(previewFrame, camLayout);

        TextView manual = UiStyles.createOutlineButton(this, "⌨️ " + LocalizedText.pick("Elle gir", "Type it"), new ScanCallback(this, 1));
        body.addView(manual, UiStyles.createLayoutParams(12, 0, this, 43));
        setContentView(body);

        // 0 is PERMISSION_GRANTED. Request code 503 must match the check in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 503);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 503) {
            // An empty result array, as when the request is cancelled, is treated the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startCamera();
            } else {
                Toast.makeText(this, LocalizedText.pick("Kamera izni verilmedi. Elle plaka girebilirsiniz.", "Camera permission denied. Use manual entry."), 1).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Binds again after onPause released the camera. The ready check skips binding when
        // scanner.ready is already set, as it can be right after onCreate bound the preview.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0 && !scanner.ready) {
            startCamera();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing on every pause frees the camera while the screen is hidden, and onResume binds
        // it again.
        scanner.release();
    }
}
