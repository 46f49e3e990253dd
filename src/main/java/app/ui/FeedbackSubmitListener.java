/*
 * Validates and sends the feedback dialog's form when its send button is clicked. The click reads
 * the trimmed message and resolves the selected feedback type from the type list by radio button
 * id. It then collects the app version and device details and hands a JSON payload to a
 * BackgroundTask2 thread, together with the dialog and the send button.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import org.json.JSONObject;

import app.util.LocalizedText;
import kotlin.text.StringsKt;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final EditText messageInput;
    /**
     * Holds kotlin Pair items whose first value is a radio button id and whose second is the type
     * string sent in the payload.
     */
    public final ArrayList types;
    public final Button sendButton;
    public final Activity activity;
    public final EditText contactInput;
    public final RadioGroup typeGroup;
    public final AlertDialog dialog;

    public FeedbackSubmitListener(EditText editText, ArrayList types, Button button, Activity activity, EditText editText2, RadioGroup radioGroup, AlertDialog dialog) {
        this.messageInput = editText;
        this.types = types;
        this.sendButton = button;
        this.activity = activity;
        this.contactInput = editText2;
        this.typeGroup = radioGroup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            Object pair;
            Object type;
            Context context = this.activity;
            String text = StringsKt.trim(this.messageInput.getText().toString()).toString();
            // Messages shorter than five characters after trimming stay in the dialog with an
            // error on the field, and nothing is sent.
            if (text.length() < 5) {
                this.messageInput.setError(LocalizedText.pick("Lütfen en az birkaç kelime yazın", "Please write a few words"));
                return;
            }
            ArrayList arrayList = this.types;
            int i = 0;
            int size = arrayList.size();
            // Linear search for the first pair whose id equals the checked radio button; with
            // nothing checked or no match, pair ends as null.
            while (true) {
                if (i >= size) {
                    pair = null;
                    break;
                }
                pair = arrayList.get(i);
                i++;
                if (((Number) ((kotlin.Pair) pair).getFirst()).intValue() == this.typeGroup.getCheckedRadioButtonId()) {
                    break;
                }
            }
            if (pair != null) {
                type = (String) ((kotlin.Pair) pair).getSecond();
            } else {
                type = null;
            }
            if (type == null) {
                // Falls back to "diger" when no listed type matched the checked button.
                type = "diger";
            }
            // Disabling the button before the thread starts keeps repeated clicks from sending the
            // same feedback twice.
            this.sendButton.setEnabled(false);
            this.sendButton.setText(LocalizedText.pick("Gönderiliyor…", "Sending…"));
            String release = Build.VERSION.RELEASE;
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String version = "";
            try {
                // A missing or unreadable version name leaves version as an empty string rather
                // than stopping the send.
                String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (versionName != null) {
                    version = versionName;
                }
            } catch (Exception e) {
                // the version stays empty
            }
            // The payload is built here on the click thread, with the device field taken from
            // LicenseManager.deviceFingerprint and the info field built from release, manufacturer
            // and model; only the sending runs in the background.
            new Thread(new BackgroundTask2(new JSONObject().put("app", "Güvenlik Kolay Mobil").put("version", version).put("type", (String) type).put("message", text).put("contact", StringsKt.trim(this.contactInput.getText().toString()).toString()).put("device", LicenseManager.deviceFingerprint(context)).put("info", o.s_2.f("Android ", release, " · ", manufacturer, " ").append(model).toString()), context, this.dialog, this.sendButton, 2)).start();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
