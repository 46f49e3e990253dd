/*
 * Tests the licence screen and the licence gate against a local LicenseServer. Before each test
 * the server starts on a free port and its URL goes into the license.server system property; after
 * each test both are undone. Screen texts are compared through LocalizedText.pick with the Turkish
 * and English forms, so the assertions match the language the app resolves. Each step that
 * contacts the server waits until act.checkStarted is false before asserting.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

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
import org.robolectric.shadows.ShadowDialog;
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
        View root = act.getWindow().getDecorView();
        // Waits for the opening check to finish, so the screen shows its result.
        await(() -> !act.checkStarted);
        String screen = texts(root);
        // The device fingerprint is shown on screen.
        assertTrue(screen, screen.contains(LicenseManager.deviceFingerprint(act)));
        assertTrue(screen, screen.contains(LocalizedText.pick("Doğrulama gerekli", "Verification needed")));
        // The refused message comes from describeError, so the assertions follow its text.
        String refused = LicenseClient.describeError("refused");

        // Refreshing contacts the server and shows the refused message as a toast.
        click(find(root, Button.class, LocalizedText.pick("Durumu yenile", "Refresh status")));
        await(() -> !act.checkStarted);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        // A well-formed key still reaches the server, is refused, and leaves no stored licence.
        act.keyInput.setText("koy-ab12-cd34-ef56");
        click(find(root, Button.class, LocalizedText.pick("Anahtarı etkinleştir", "Activate key")));
        await(() -> !act.checkStarted);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(null, LicenseClient.loadStoredLicense(act));

        // A malformed key is rejected by its format alone; the toast is checked at once, with no
        // wait for a check.
        act.keyInput.setText("KOY-12");
        click(find(root, Button.class, LocalizedText.pick("Anahtarı etkinleştir", "Activate key")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(LocalizedText.pick("Geçersiz anahtar biçimi", "Invalid key format")));

        // A gated action: adding a vehicle in the site list.
        SiteListActivity sites = Robolectric.buildActivity(SiteListActivity.class).setup().get();
        // Opening the vehicle form is a gated action; idling the main looper lets the licence
        // dialog show.
        sites.showVehicleForm(null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), LocalizedText.pick("Lisans Gerekli", "License Required")));
        // The dialog's positive button leads to the licence screen.
        Button toScreen = button(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(LocalizedText.pick("Lisans Ekranı", "License Screen"), toScreen.getText().toString());
        toScreen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(sites).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deviceIdCopiedAndSentOnWhatsApp() throws Exception {
        LicenseActivity act = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        await(() -> !act.checkStarted);
        String id = LicenseManager.deviceFingerprint(act);
        // Copying puts exactly the device fingerprint on the clipboard.
        click(act.getWindow().getDecorView(), LocalizedText.pick("Kimliği kopyala", "Copy ID"));
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(act.getWindow().getDecorView(), LocalizedText.pick("WhatsApp'tan yaz", "Write on WhatsApp"));
        Uri wa = shadowOf(act).getNextStartedActivity().getData();
        // The query is cleared to compare the base chat link alone; the text parameter is checked
        // separately.
        assertEquals("https://wa.me/900000000000", wa.buildUpon().clearQuery().toString());
        // The prefilled message ends with ": " followed by the device ID.
        assertTrue(wa.getQueryParameter("text"), wa.getQueryParameter("text").endsWith(": " + id));
    }
}
