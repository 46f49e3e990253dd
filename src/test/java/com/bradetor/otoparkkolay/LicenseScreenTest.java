package com.bradetor.otoparkkolay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.LicenseClient;
import app.ui.LicenseManager;
import app.util.LocalizedText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The licence screen and gate against the always-refusing stand-in server (stubs/server/LicenseServer). */
@RunWith(RobolectricTestRunner.class)
public class LicenseScreenTest {
    private HttpServer standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = server.LicenseServer.start(0);
        System.setProperty("license.server", "http://127.0.0.1:" + standIn.getAddress().getPort());
    }

    @After
    public void stopStandIn() {
        standIn.stop(0);
        System.clearProperty("license.server");
    }

    @Test
    public void freshInstallNeedsVerificationAndNothingPasses() throws Exception {
        LicenseActivity act = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        awaitCheck(act);
        String screen = texts(act.getWindow().getDecorView());
        assertTrue(screen, screen.contains(LicenseManager.deviceFingerprint(act)));
        assertTrue(screen, screen.contains(LocalizedText.pick("Doğrulama gerekli", "Verification needed")));
        String refused = LicenseClient.describeError("refused");

        click(act, LocalizedText.pick("Durumu yenile", "Refresh status"));
        awaitCheck(act);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        act.keyInput.setText("koy-ab12-cd34-ef56");
        click(act, LocalizedText.pick("Anahtarı etkinleştir", "Activate key"));
        awaitCheck(act);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(null, LicenseClient.loadStoredLicense(act));

        act.keyInput.setText("KOY-12");
        click(act, LocalizedText.pick("Anahtarı etkinleştir", "Activate key"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(LocalizedText.pick("Geçersiz anahtar biçimi", "Invalid key format")));

        // A gated action: adding a vehicle in the site list.
        SiteListActivity sites = Robolectric.buildActivity(SiteListActivity.class).setup().get();
        sites.showVehicleForm(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(LocalizedText.pick("Lisans Gerekli", "License Required"), shadowOf(dialog).getTitle().toString());
        Button toScreen = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LocalizedText.pick("Lisans Ekranı", "License Screen"), toScreen.getText().toString());
        toScreen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(sites).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
    }

    // Waits for the screen's background check (checkStarted is cleared on the UI thread when it ends).
    private static void awaitCheck(LicenseActivity act) throws InterruptedException {
        for (int i = 0; i < 500 && act.checkStarted; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("check still running", act.checkStarted);
    }

    private static void click(Activity act, String label) {
        find(act.getWindow().getDecorView(), label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), label);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
