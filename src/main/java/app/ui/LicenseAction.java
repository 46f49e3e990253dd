/*
 * Performs three license-screen actions chosen by mode. Mode 0 starts one background check, mode 1
 * validates the typed key and starts a background submission, and any other mode builds the
 * screen's root view with UiStyles.createColumn. Both background paths set activity.checkStarted
 * before their thread starts. Once a key has been submitted, a later mode 0 call therefore starts
 * nothing.
 */
package app.ui;

import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import app.util.LocalizedText;

import com.bradetor.otoparkkolay.LicenseActivity;

import java.util.Locale;
import java.util.regex.Pattern;

public final class LicenseAction implements q5.a_2 {
    public final LicenseActivity activity;
    public final int mode;
    public LicenseAction(LicenseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final Object a() {
        int mode = this.mode;
        LicenseActivity activity = this.activity;
        Object result;
        switch (mode) {
            case 0:  result = run(activity); break;
            case 1:  result = submitKey(activity); break;
            default:  result = buildView(activity); break;
        }
        return result;
    }
    public static Object run(LicenseActivity activity) {
        // The flag is set before the thread starts, so a second call made while the check runs
        // returns without starting another.
        if (!activity.checkStarted) {
            activity.checkStarted = true;
            ActivityFinishTask task = new ActivityFinishTask(activity, false);
            h5.a_2 t = new h5.a_2(task);
            t.start();
        }
        return d5.h_2.a;
    }
    public static Object submitKey(LicenseActivity activity) {
        EditText keyInput = activity.keyInput;
        // keyInput must have been assigned before this runs; a null field ends the method with an
        // exception.
        if (keyInput == null) {
            r5.g_2.h("keyInput");
            throw null;
        }
        Editable text = keyInput.getText();
        // Null text leaves norm1 empty, and the pattern rejects it with the format toast.
        String k = text == null ? null : text.toString();
        String norm1 = "";
        if (k != null) {
            String norm = y5.h_2.J(k).toString();
            // After y5.h_2.J, the text is upper-cased with Locale.ROOT so the result does not
            // depend on the device language, and then all whitespace is removed.
            String t = norm.toUpperCase(Locale.ROOT);
            Pattern whitespace = Pattern.compile("\\s+");
            norm1 = whitespace.matcher(t).replaceAll("");
        }
        // "KOY-AB12-CD34-EF56" matches. "KOY-AB12-CD34" and "KOY-AB1-CD34-EF56" do not, because
        // each of the three groups needs exactly four letters or digits.
        Pattern pattern = Pattern.compile("^KOY-[A-Z0-9]{4}-[A-Z0-9]{4}-[A-Z0-9]{4}$");
        if (!pattern.matcher(norm1).matches()) {
            Toast.makeText(activity, LocalizedText.pick("Geçersiz anahtar biçimi. Örnek: KOY-XXXX-XXXX-XXXX", "Invalid key format. Example: KOY-XXXX-XXXX-XXXX"), 1).show();
        } else {
            activity.checkStarted = true;
            // The submission receives the normalized key, not the raw text.
            LicenseAction2 task = new LicenseAction2(activity, norm1, 2);
            h5.a_2 th = new h5.a_2(task);
            th.start();
        }
        return d5.h_2.a;
    }
    public static Object buildView(LicenseActivity activity) {
        int unused = LicenseActivity.initialValue;
        return UiStyles.createColumn(activity);
    }
}
