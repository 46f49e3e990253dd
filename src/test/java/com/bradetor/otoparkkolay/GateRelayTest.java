/*
 * Tests the gate relay buttons against a local RelayServer. relay() writes the relay address,
 * password and close channel into the ayarlar preferences and returns the command log file. Each
 * test builds a screen, clicks Open Gate or Close Gate, and checks the request paths the server
 * received, the toast or error dialog, and the lines appended to kapi_komut.csv. The @After method
 * stops the server after each test.
 */
package com.bradetor.otoparkkolay;

import static com.bradetor.otoparkkolay.Screens.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RelayServer;

/** Gate relay (Robolectric runs in English): Open / Close on the home and Gate Check screens switch the relay stand-in and log to kapi_komut.csv. */
@RunWith(RobolectricTestRunner.class)
public class GateRelayTest {
    private RelayServer relay;

    @After
    public void stop() {
        if (relay != null) relay.http.stop(0);
    }

    /** The relay stand-in (password "pw") and the settings pointing at it; a close channel below 0 means none. */
    private File relay(String password, int closeChannel) throws Exception {
        // The server always expects "pw"; the password argument only changes what the app sends,
        // so "wrong" gets refused.
        relay = new RelayServer(0, "pw");
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the screen built next reads these values.
        app.getSharedPreferences("ayarlar", 0).edit().putString("kapi_adres", relay.address()).putString("kapi_sifre", password).putInt("kapi_kapat_kanal", closeChannel).commit();
        return new File(app.getExternalFilesDir(null), "kapi_komut.csv");
    }

    private static View home() {
        // Returns the whole decor view, so the text lookups search the entire window.
        return Robolectric.buildActivity(GateHomeActivity.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void openAndCloseFromHomeSwitchTheRelayAndLog() throws Exception {
        // Close channel 1: Open switches relay id 0 and Close switches id 1.
        File log = relay("pw", 1);
        View home = home();
        click(home, "Open Gate");
        // Waits for each toast before the next click, so the two commands reach the server in
        // click order.
        await(() -> ShadowToast.shownToastCount() == 1);
        click(home, "Close Gate");
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Command sent ✓", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("/rpc/Switch.Set?id=0&on=true&toggle_after=1.0", "/rpc/Switch.Set?id=1&on=true&toggle_after=1.0"), relay.received);
        // The log is a header followed by one line per command: date and time, the action, OK and
        // an empty note.
        assertTrue(read(log), read(log).matches("tarih;islem;sonuc;not\n\\S+ \\S+;OPEN;OK;\n\\S+ \\S+;CLOSE;OK;\n"));
    }

    @Test
    public void gateCheckCardOpensTheGateForItsPlate() throws Exception {
        // A negative close channel means no Close button, as asserted below.
        File log = relay("pw", -1);
        FieldCheckActivity act = fromHome("GATE CHECK", FieldCheckActivity.class).get();
        click(act.getWindow().getDecorView(), "Manual");
        // The plate typed as "34 abc 123" is normalised to 34ABC123, which the log records as the
        // note.
        submit(0, "34 abc 123");
        assertNull(find(act.cardBox, "Close Gate"));
        click(act.cardBox, "Open Gate");
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(List.of("/rpc/Switch.Set?id=0&on=true&toggle_after=1.0"), relay.received);
        assertTrue(read(log), read(log).endsWith(";OPEN;OK;34ABC123\n"));
    }

    @Test
    public void gateButtonsShowOnlyWithAnAddress() throws Exception {
        // With no relay address saved, no gate buttons appear.
        assertNull(find(home(), "Open Gate"));

        relay("pw", 1);
        ActivityController<GateHomeActivity> c = Robolectric.buildActivity(GateHomeActivity.class).setup();
        assertNotNull(find(c.get().getWindow().getDecorView(), "Close Gate"));
        // An address of only a space counts as none; pause and resume make the screen re-read the
        // setting.
        RuntimeEnvironment.getApplication().getSharedPreferences("ayarlar", 0).edit().putString("kapi_adres", " ").commit();
        c.pause().resume();
        assertNull(find(c.get().getWindow().getDecorView(), "Open Gate"));
    }

    @Test
    public void refusedOrUnreachableRelayLogsFailureAndTheLogRotatesPast2MB() throws Exception {
        File log = relay("wrong", -1);
        // Prefills the log with 2097153 bytes, one byte over 2 MiB (2097152), so the next write
        // has to rotate it.
        Files.write(log.toPath(), new byte[2097153]);
        View home = home();
        click(home, "Open Gate");
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The relay answers HTTP 401 before switching anything, so no switch path is recorded.
        assertTrue(texts(dialog()).contains("Gate command failed\nRelay error: HTTP 401 (user name / password)"));
        assertTrue(relay.received.isEmpty());

        // With the server gone, the next command fails to connect instead of being refused.
        relay.http.stop(0);
        click(home, "Open Gate");
        await(() -> texts(dialog()).contains("Could not reach the relay"));
        // The old log keeps its exact size as .1, and both failures land in the new file with a
        // fresh header, so rotation happened before the first write.
        assertEquals(2097153, new File(log + ".1").length());
        assertTrue(read(log), read(log).matches("tarih;islem;sonuc;not\n(\\S+ \\S+;OPEN;HATA;\n){2}"));
    }
}
