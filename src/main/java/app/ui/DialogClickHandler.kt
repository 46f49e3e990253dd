/*
 * Acts as a dialog button listener whose action is fixed at construction by an integer mode, so
 * one class serves several dialogs. Every branch works through the held Activity. Each one starts
 * an external screen, closes the app's activities, or does both, and it returns nothing to the
 * dialog. Failures to start an intent are swallowed. Only the e-mail branch has a fallback: it
 * copies the contact address and shows a toast.
 */
package app.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import app.util.LocalizedText

// 0: quit, 1: report an unsupported device on WhatsApp and quit, 2: send feedback by e-mail, else: open unknown-sources settings.
class DialogClickHandler(
    private val activity: Activity,
    private val mode: Int,
) : DialogInterface.OnClickListener {

    /**
     * Neither the dialog nor the clicked button index is read, so every button wired to this
     * listener triggers the same action.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (mode != 0) {
            if (mode == 1) {
                val release = Build.VERSION.RELEASE
                val str = Build.MANUFACTURER + " " + Build.MODEL
                // The message names the OS release and the manufacturer plus model. It is
                // URL-encoded before it goes into the text query parameter, so spaces, parentheses
                // and non-ASCII letters survive in the link.
                val text = "Güvenlik Kolay Mobil, Android " + release + " (" + str + ") telefonumda desteklenmiyor uyarısı verdi."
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
                // This runs whether or not the chat link opened, so mode 1 always ends by
                // finishing this activity and those below it in the task.
                activity.finishAffinity()
            } else if (mode == 2) {
                // ACTION_SENDTO with a bare mailto: URI limits the handlers to e-mail apps. The
                // recipient is supplied through EXTRA_EMAIL instead of the URI.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    LocalizedText.pick("Güvenlik Kolay Mobil: fikir / hata bildirimi","Güvenlik Kolay Mobil: idea / bug report"),
                )
                val footer = LocalizedText.pick("(Fikrinizi ya da karşılaştığınız sorunu buraya yazın)","(Write your idea or the problem you ran into here)")
                val release = Build.VERSION.RELEASE
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                // The body carries the same fingerprint that license activation sends under the
                // key d.
                val deviceId = LocalizedText.pick("Cihaz kimliği: ","Device ID: ") + LicenseManager.deviceFingerprint(activity)
                // The body holds, in order: the prompt text, a blank line, a --- separator, the
                // app name with its version, the Android release with manufacturer and model, and
                // the device id line.
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    StringBuilder()
                        .append(footer)
                        .append("\n\n---\n")
                        .append("Güvenlik Kolay Mobil ")
                        .append("0.1.13")
                        .append("\nAndroid ")
                        .append(release)
                        .append(" · ")
                        .append(manufacturer)
                        .append(" ")
                        .append(model)
                        .append("\n")
                        .append(deviceId)
                        .append("\n")
                        .toString(),
                )
                try {
                    activity.startActivity(intent)
                } catch (ignore: Exception) {
                    // When no app can take the intent, the address goes to the clipboard instead.
                    // This step has its own catch, so the toast still appears if the clipboard
                    // call fails.
                    try {
                        val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clip.setPrimaryClip(
                            ClipData.newPlainText("e-posta", "contact@mail.example"),
                        )
                    } catch (ignored: Exception) {
                    }
                    Toast.makeText(
                        activity,
                        LocalizedText.pick("E-posta uygulaması bulunamadı. Adres kopyalandı: contact@mail.example","No email app found. The address was copied: contact@mail.example"),
                        Toast.LENGTH_LONG,
                    ).show()
                }
            } else {
                try {
                    // Opens the per-app install-unknown-apps settings page for this package. Where
                    // that screen cannot be started, the exception is swallowed and nothing
                    // visible happens.
                    activity.startActivity(
                        Intent(
                            "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + activity.packageName),
                        ),
                    )
                } catch (ignore: Exception) {
                }
            }
        } else {
            // Mode 0 only finishes this activity and those below it in the task.
            activity.finishAffinity()
        }
    }
}
