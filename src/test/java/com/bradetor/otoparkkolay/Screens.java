package com.bradetor.otoparkkolay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The tests' shared screen helpers (Robolectric, main looper). */
public class Screens {

    /** The first view of the type (depth first) whose text, if text is given, contains it. */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().contains(text))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) return t;
        }
        return null;
    }

    public static TextView find(View v, String text) {
        return find(v, TextView.class, text);
    }

    /** Every non-empty text under v, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    public static void click(View v) {
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(View root, String text) {
        TextView t = find(root, text);
        assertNotNull("no view with text " + text, t);
        click(t);
    }

    /** The latest dialog's view. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A dialog's button (AlertDialog.BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL): platform and appcompat dialogs both lay it out as android:id/button1..3. */
    public static Button button(Dialog d, int which) {
        return d.findViewById(new int[] {android.R.id.button3, android.R.id.button2, android.R.id.button1}[which + 3]);
    }

    public static void press(int which) {
        click(button(ShadowDialog.getLatestDialog(), which));
    }

    /** Picks item i of the latest list dialog. */
    public static void pick(int i) {
        ListView l = find(dialog(), ListView.class, null);
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        ShadowLooper.idleMainLooper();
    }

    /** The EditText after left[0] others under v. */
    public static EditText edit(View v, int[] left) {
        if (v instanceof EditText && left[0]-- == 0) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i), left);
            if (e != null) return e;
        }
        return null;
    }

    /** Sets the latest form's field at index and presses its positive button. */
    public static Dialog submit(int index, String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView(), new int[] {index}).setText(value);
        press(AlertDialog.BUTTON_POSITIVE);
        return d;
    }

    /** Robolectric gives each test new app folders, but FileProvider keeps the folders it first saw for an authority: forget them. */
    public static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Waits (up to 20 s) for a worker thread's result to reach the UI. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(ok);
    }

    /** Presses a home screen button and opens the screen it starts. */
    public static <T extends Activity> ActivityController<T> fromHome(String button, Class<T> screen) {
        GateHomeActivity home = Robolectric.buildActivity(GateHomeActivity.class).setup().get();
        click(home.getWindow().getDecorView(), button);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    public static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** A camera frame of the given picture, for the camera stand-in's analyzer. */
    public static ImageProxy frame(Bitmap bitmap) {
        return new ImageProxy() {
            public void close() {}
            public int getWidth() { return bitmap.getWidth(); }
            public int getHeight() { return bitmap.getHeight(); }
            public int getFormat() { return 0; }
            public Image getImage() { return null; }
            public Bitmap toBitmap() { return bitmap; }
            public ImageInfo getImageInfo() {
                return new ImageInfo() {
                    public int getRotationDegrees() { return 0; }
                    public long getTimestamp() { return 0; }
                };
            }
        };
    }

    /** The send intent of the latest chooser, after checking its MIME type. */
    public static Intent shared(Activity act, String type) {
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        return send;
    }
}
