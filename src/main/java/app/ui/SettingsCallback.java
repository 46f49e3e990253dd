/*
 * Acts as a two-argument callback for the settings screen, and kind picks what it does. When kind
 * is 0 it stores the chosen printer's address and name in the "ayarlar" preferences, shows a toast
 * and recreates the activity. Any other value reports a test print result: the first argument is a
 * Boolean for success and the second the error text.
 */
package app.ui;

import android.widget.Toast;

import app.util.LocalizedText;
import com.bradetor.otoparkkolay.SettingsActivity;
import format.StringFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsCallback implements Function2 {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsCallback(SettingsActivity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit;
        switch (kind) {
            default:
                // obj must be a Boolean, or the cast throws. A failure uses a long toast so the
                // error message stays readable.
                if (((Boolean) obj).booleanValue()) {
                    Toast.makeText(activity, LocalizedText.pick("Test yazd\u0131rma ba\u015far\u0131l\u0131!", "Test print OK!"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, LocalizedText.pick(StringFormat.concat("Yazd\u0131rma hatas\u0131: ", (String) obj2), "Print error: " + ((String) obj2)), Toast.LENGTH_LONG).show();
                }
                unit = Unit.INSTANCE;
                break;

            case 0:
                String addr = (String) obj;
                String name = (String) obj2;
                // These checks throw on a null address or name before anything is written.
                Intrinsics.checkNotNullParameter(addr, "addr");
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(activity, "ctx");
                // apply() writes in the background and does not wait. recreate() then rebuilds the
                // screen so it shows the new printer.
                activity.getSharedPreferences("ayarlar", 0).edit().putString("yazici_adres", addr).putString("yazici_ad", name).apply();
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, LocalizedText.pick("Yaz\u0131c\u0131 se\u00e7ildi: " + name, "Printer selected: " + name), 0).show();
                activity.recreate();
                unit = Unit.INSTANCE;
                break;

        }
        return unit;
    }
}
