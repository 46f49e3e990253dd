/*
 * Wraps one of three license-screen actions as a no-argument callable, chosen by mode. In modes 0
 * and 1, value is the device id. In the activation branch, value is the key the user typed.
 * Activation normalizes the key and posts it with the device fingerprint through LicenseClient on
 * the calling thread. The response is then handed to a TaskRunner on the UI thread.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.util.LocalizedText
import com.bradetor.otoparkkolay.LicenseActivity
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject

// 0: copy the device id, 1: ask for a license on WhatsApp, else: activate the given key.
class LicenseAction2(
    private val activity: LicenseActivity,
    private val value: String,
    private val mode: Int,
) : () -> Unit {
    /**
     * Takes value first and always selects mode 1, the chat request.
     */
    constructor(
        value: String,
        activity: LicenseActivity,
    ) : this(activity, value, 1)

    override operator fun invoke() {
        if (mode == 0) {
            val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clip.setPrimaryClip(
                ClipData.newPlainText(
                    "Cihaz Kimliği",
                    value,
                ),
            )
            Toast.makeText(
                activity,
                LocalizedText.pick("Kopyalandı","Copied"),
                Toast.LENGTH_SHORT,
            ).show()
        } else if (mode == 1) {
            // value is inserted unencoded here and is encoded only as part of the whole text
            // below.
            val text = "Merhaba, Güvenlik Kolay Mobil için lisans almak istiyorum. Cihaz kimliğim: $value"
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://wa.me/900000000000?text=${Uri.encode(text)}",
                        ),
                    ),
                )
            } catch (ignore: Exception) {
            }
        } else {
            val client = LicenseClient.httpClient
            // Example: " ab12 cd34 " is trimmed, uppercased with Locale.ROOT so locale casing
            // rules do not apply, and stripped of all whitespace, giving "AB12CD34".
            val normalized = Pattern.compile("""\s+""").matcher(
                value.trim().uppercase(Locale.ROOT),
            ).replaceAll("")
            val body = JSONObject()
                .put("d", LicenseManager.deviceFingerprint(activity))
                .put("key", normalized)
            val response = LicenseClient.postLicenseRequest(activity, "/activate", body)
            // Only the handling of the result moves to the UI thread; TaskRunner receives mode 4
            // and the response.
            activity.runOnUiThread(
                TaskRunner(activity, 4, response),
            )
        }
    }
}
