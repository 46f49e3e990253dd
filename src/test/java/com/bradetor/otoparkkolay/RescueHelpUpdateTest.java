/*
 * Runs the help, feedback, crash and update flows against server.AppServer, which serves
 * version.json and the package from a temporary folder and collects posted feedback. The start()
 * setup points the update and feedback system properties at that server, switches the screens to
 * English and publishes version code 5 with the SHA-256 of the apk bytes. Each test therefore
 * begins with a newer version on offer, and stop() shuts the server down afterwards. Tests reach
 * the update check through GateHomeActivity, HelpActivity, RescueActivity or
 * SizeFormatter.runThrottled, and wait for the dialogs and installer intents it produces with
 * awaitDialog and awaitInstall.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.CrashReporter;
import app.ui.SizeFormatter;
import app.util.AppConfig;
import app.util.UnsupportedPhoneDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

/** Help and feedback, crash log and rescue screen, update check; against the update/feedback stand-in (server.AppServer). */
@RunWith(RobolectricTestRunner.class)
public class RescueHelpUpdateTest {
    /**
     * Holds the files the server serves; each test gets a new, empty folder.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;
    /**
     * Bytes served as the published package; the SHA-256 in version.json is computed from them,
     * and the update test compares the saved download with them.
     */
    private final byte[] apk = "PK\3\4 stand-in APK".getBytes(StandardCharsets.UTF_8);

    @Before
    public void start() throws Exception {
        freshFileProvider();
        // Serves files from the temporary folder; its base() address feeds both system properties
        // and the download_url.
        server = new AppServer(0, folder.getRoot());
        System.setProperty("update.server", server.base());
        System.setProperty("feedback.server", server.base());
        // Both flags make the screens use English strings, which the tests search for.
        AppConfig.useEnglish = true;
        RescueActivity.english = true;
        // Version 2.0 (code 5) is published; the installed build has code 0.
        Files.write(new File(folder.getRoot(), "app.apk").toPath(), apk);
        StringBuilder sha = new StringBuilder();
        // Each digest byte becomes two lower-case hex digits, so the 32-byte digest gives a
        // 64-character string.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) sha.append(String.format("%02x", b));
        Files.write(new File(folder.getRoot(), "version.json").toPath(), new JSONObject().put("latest_version_code", 5)
                .put("latest_version", "2.0").put("download_url", server.base() + AppServer.UPDATE_PATH + "app.apk")
                .put("sha256", sha.toString()).put("changelog", "Faster plate reads").toString().getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        // Stops the server with no delay, so the next test can start its own.
        server.http.stop(0);
    }

    /** The dialog that matched: await idles the looper once more, which may show another dialog on top (e.g. the home screen's silent update offer). */
    private static Dialog awaitDialog(String title) throws InterruptedException {
        Dialog[] seen = new Dialog[1];
        // A lambda cannot assign a local, so the one-element array carries the matching dialog out
        // of the wait; a showing dialog without the title keeps the wait going.
        await(() -> (seen[0] = ShadowDialog.getLatestDialog()) != null && seen[0].isShowing()
                && find(seen[0].getWindow().getDecorView(), title) != null);
        return seen[0];
    }

    private static Intent awaitInstall(android.app.Activity act) throws InterruptedException {
        Intent[] seen = new Intent[1];
        // Polls until the activity has started something, then checks that it is a view intent for
        // an Android package archive.
        await(() -> (seen[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, seen[0].getAction());
        assertEquals("application/vnd.android.package-archive", seen[0].getType());
        return seen[0];
    }

    @Test
    public void helpOpensAndFeedbackIsSent() throws Exception {
        GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
        // Tapping the Help row starts HelpActivity, and the captured intent is used to build it.
        find(home.getWindow().getDecorView(), TextView.class, "❓ Help").performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        assertNotNull(find(help.getWindow().getDecorView(), TextView.class, "15. Backup & Restore"));

        find(help.getWindow().getDecorView(), TextView.class, "Send idea / bug report").performClick();
        Dialog form = awaitDialog("Send an idea");
        EditText message = find(form.getWindow().getDecorView(), EditText.class, null);
        Button send = button(form, AlertDialog.BUTTON_POSITIVE);
        // Sending an empty message sets an error on the field and leaves Send enabled, so the form
        // stays usable for a retry.
        send.performClick();
        assertEquals("Please write a few words", String.valueOf(message.getError()));
        assertTrue(send.isEnabled());

        message.setText("The inside list does not refresh");
        send.performClick();
        // The form closes only after the send completes, so the test waits for that before it
        // checks the toast and the server.
        await(() -> !form.isShowing());
        assertEquals("Thank you, your message was sent.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.feedback.size());
        assertEquals("The inside list does not refresh", server.feedback.get(0).getString("message"));
        // The server kept the posted JSON with its message and a type of fikir.
        assertEquals("fikir", server.feedback.get(0).getString("type"));

        // "By email": a mailto intent to the contact address, with the version and the device ID.
        find(help.getWindow().getDecorView(), TextView.class, "Send idea / bug report").performClick();
        // The neutral button switches to email instead of posting to the server.
        click(button(awaitDialog("Send an idea"), AlertDialog.BUTTON_NEUTRAL));
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " mailto:", mail.getAction() + " " + mail.getDataString());
        assertArrayEquals(new String[] {"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail body carries the version line and the same device fingerprint that
        // LicenseManager computes for this activity.
        assertTrue(body, body.contains("Güvenlik Kolay Mobil 0.1.13\n") && body.contains(app.ui.LicenseManager.deviceFingerprint(help)));
    }

    @Test
    public void crashLeavesLogAndOpensRescue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // CrashReporter is already the default handler when the test starts, before any test code
        // runs.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        // Calling the handler directly writes the thread name and exception to cokme.log and
        // starts RescueActivity from the application.
        new CrashReporter((App) app, null).uncaughtException(new Thread("okuyucu"), new IllegalStateException("okuma hatası"));
        String log = read(new File(app.getExternalFilesDir(null), "cokme.log"));
        assertTrue(log, log.contains("thread=okuyucu") && log.contains("IllegalStateException: okuma hatası"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RescueActivity.class.getName(), intent.getComponent().getClassName());

        // The rescue screen offers the newer version; Update downloads it and opens the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Install permission is granted first, so Update goes straight to the installer instead of
        // the permission dialog.
        RescueActivity rescue = Robolectric.buildActivity(RescueActivity.class, intent).setup().get();
        Dialog offer = awaitDialog("The app closed unexpectedly");
        // The offer's message names the published version.
        assertTrue(String.valueOf(((TextView) offer.findViewById(android.R.id.message)).getText()).contains("(2.0)"));
        button(offer, AlertDialog.BUTTON_POSITIVE).performClick();
        awaitInstall(rescue);
        // Once the installer is opened, the rescue screen closes itself.
        assertTrue(rescue.isFinishing());

        // "Not now" keeps the screen away for 30 minutes.
        rescue = Robolectric.buildActivity(RescueActivity.class, intent).setup().get();
        button(awaitDialog("The app closed unexpectedly"), AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The check uses 29 minutes rather than 30 to leave room for the time spent between the
        // click and this line.
        assertTrue(app.getSharedPreferences("rescue", 0).getLong("quiet_until", 0) > System.currentTimeMillis() + 29 * 60000);
        // While quiet_until lies ahead, a new rescue screen finishes at once.
        assertTrue(Robolectric.buildActivity(RescueActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void updateCheckOffersNewerVersion() throws Exception {
        HelpActivity act = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Without the install permission, Update leads to the unknown-sources dialog.
        SizeFormatter.runThrottled(act, true);
        // Install permission is not granted yet, so accepting the offer leads to the permission
        // dialog instead of a download.
        button(awaitDialog("New version: 2.0"), AlertDialog.BUTTON_POSITIVE).performClick();
        // Awaited only to confirm the permission dialog appeared; nothing is started.
        awaitDialog("Permission required");
        shadowOf(act.getPackageManager()).setCanRequestPackageInstalls(true);
        // A download that doesn't match the published SHA-256 is refused and not kept.
        File apkFile = new File(folder.getRoot(), "app.apk");
        File saved = new File(act.getCacheDir(), "guncelleme/OtoparkYikamaKolay_2.0.apk");
        // The server now returns different bytes under the unchanged published hash.
        Files.write(apkFile.toPath(), "tampered".getBytes(StandardCharsets.UTF_8));
        SizeFormatter.runThrottled(act, true);
        button(awaitDialog("New version: 2.0"), AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("SHA-256 mismatch"));
        // The mismatching download is deleted, and no installer intent is started.
        assertFalse(saved.exists());
        assertNull(shadowOf(act).getNextStartedActivity());

        Files.write(apkFile.toPath(), apk);
        SizeFormatter.runThrottled(act, true);
        Dialog offer = awaitDialog("New version: 2.0");
        String text = String.valueOf(((TextView) offer.findViewById(android.R.id.message)).getText());
        // The message opens with the changelog and also names the installed version.
        assertTrue(text, text.startsWith("Faster plate reads") && text.contains("Current version: 0.1.13"));
        button(offer, AlertDialog.BUTTON_POSITIVE).performClick();
        awaitInstall(act);
        // The saved file holds exactly the bytes the server published.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void oldPhoneGetsUnsupportedDialog() throws Exception {
        // The check reads Build.VERSION.SDK_INT; Android 11 (API 30) is set on the running SDK.
        int sdk = Build.VERSION.SDK_INT;
        // ReflectionHelpers writes the final static field; the finally block restores it so later
        // code sees the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
            Dialog dialog = awaitDialog("This phone isn't supported");
            // While the phone is unsupported, the home screen does not build its Help row.
            assertNull(find(home.getWindow().getDecorView(), TextView.class, "❓ Help"));
            button(dialog, AlertDialog.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The negative button closes the home screen.
            assertTrue(home.isFinishing());

            // "Write on WhatsApp" sends the Android version and the phone, then closes the app.
            GateHomeActivity again = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
            click(button(awaitDialog("This phone isn't supported"), AlertDialog.BUTTON_POSITIVE));
            Uri wa = shadowOf(again).getNextStartedActivity().getData();
            // The query is cleared so only the fixed target is compared; the text parameter is
            // checked separately.
            assertEquals("https://wa.me/900000000000", wa.buildUpon().clearQuery().toString());
            String text = wa.getQueryParameter("text");
            assertTrue(text, text.contains("Android " + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")"));
            assertTrue(again.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // With the real SDK restored, the check returns false and shows nothing.
        assertFalse(UnsupportedPhoneDialog.showUnsupportedPhoneDialog(Robolectric.buildActivity(HelpActivity.class).setup().get()));
    }

    @Test
    public void homeResumeOffersUpdateAndMinimumMakesItRequired() throws Exception {
        File json = new File(folder.getRoot(), "version.json");
        String published = read(json);
        // Up to date (code 0 is the installed one): the silent check on resume shows nothing; a forced one says so.
        Files.write(json.toPath(), new JSONObject(published).put("latest_version_code", 0).toString().getBytes(StandardCharsets.UTF_8));
        // Clearing the throttle state lets the check run on the next call instead of being
        // skipped.
        SizeFormatter.lastRunMillis = 0;
        SizeFormatter.disabled = false;
        ActivityController<GateHomeActivity> home = Robolectric.buildActivity(GateHomeActivity.class).setup();
        SizeFormatter.runThrottled(home.get(), true);
        await(() -> "You're on the latest version (0.1.13)".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // When already up to date, the forced check reports only a toast and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Version 2.0 published: the next resume offers it, with Cancel.
        Files.write(json.toPath(), published.getBytes(StandardCharsets.UTF_8));
        SizeFormatter.lastRunMillis = 0;
        // Pausing and resuming triggers the silent check again with the throttle cleared.
        home.pause().resume();
        Dialog offer = awaitDialog("New version: 2.0");
        assertEquals(View.VISIBLE, button(offer, AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(button(offer, AlertDialog.BUTTON_NEGATIVE));

        // A minimum above the installed version: the update is required, without Cancel, and can't be dismissed.
        Files.write(json.toPath(), new JSONObject(published).put("min_version_code", 3).toString().getBytes(StandardCharsets.UTF_8));
        // min_version_code 3 lies above the installed code 0, which turns the offer into a
        // required update.
        SizeFormatter.runThrottled(home.get(), true);
        Dialog required = awaitDialog("New version: 2.0");
        assertTrue(String.valueOf(((TextView) required.findViewById(android.R.id.message)).getText()).endsWith("This update is required."));
        assertEquals(View.GONE, button(required, AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The dialog is not cancelable, so it cannot be dismissed with back or an outside tap.
        assertFalse(shadowOf(required).isCancelable());
    }
}
