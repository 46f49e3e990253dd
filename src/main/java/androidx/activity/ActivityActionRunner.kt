/*
 * Runs one of several screen-level actions picked by an integer code, with the target object cast
 * to whatever that action needs. A caller builds an ActivityActionRunner with a kind and a target,
 * then invokes it like a function. Most branches build and show a dialog, start another activity
 * or touch a file. Some branches return a value, but most return Unit. A kind that does not match
 * its target's real type fails with ClassCastException at the cast.
 */
package androidx.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import alert.AlertBuilder
import app.ui.ActionHandler
import app.ui.CameraController
import app.ui.DialogClickHandler
import app.ui.DialogHelper
import app.ui.DialogShowListener
import app.ui.ExpenseSaveListener
import app.ui.Notice
import app.ui.LicenseManager
import app.ui.PlateActionFunction
import app.ui.SizeConverter
import app.ui.UiStyles
import app.util.ActivityHolder
import app.util.LocalizedText
import com.bradetor.otoparkkolay.CustomersActivity
import com.bradetor.otoparkkolay.ExpensesActivity
import com.bradetor.otoparkkolay.HelpActivity
import com.bradetor.otoparkkolay.LicenseActivity
import com.bradetor.otoparkkolay.ScanActivity
import com.bradetor.otoparkkolay.VehicleHistoryActivity
import java.io.File

/**
 * The kind and target must be paired correctly by the caller. Nothing checks them before the cast,
 * and both fields are public and immutable.
 */
class ActivityActionRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : () -> Any? {
    /**
     * Kind 0 returns null and kind 4 returns the camera's running value. Every other kind falls
     * through to the final return of Unit, including the early exits that return Unit directly.
     */
    override fun invoke(): Any? {
        when (kind) {
            // This is the only branch that returns null rather than Unit, so a caller cannot use a
            // null check to tell failure from success.
            0 -> {
                (target as FragmentActivity).reportFullyDrawn()
                return null
            }
            1 -> {
                val c = target as CustomersActivity
                // The customer form has three fields in the order name, phone, notes. Only the
                // phone entry uses 3 as its first Notice argument; the other two use 0. Results go
                // to an ActionHandler built with code 0 on this activity.
                app.ui.ParkingUtils.showPlateDialog(c, LocalizedText.pick("Yeni Müşteri Ekle", "New Customer"),
                    listOf(Notice(0, 30, LocalizedText.pick("Müşteri Adı Soyadı", "Name"), null, null),
                        Notice(3, 28, LocalizedText.pick("Telefon (05xx)", "Phone"), null, null),
                        Notice(0, 30, LocalizedText.pick("Not (isteğe bağlı)", "Notes"), null, null)),
                    LocalizedText.pick("Kaydet", "Save"), null, null, null, false, ActionHandler(0, c), 0)
            }
            2 -> {
                val c = target as ExpensesActivity
                val categories = ExpensesActivity.CATEGORIES
                // If the license check for code 6 fails, the expense dialog is never built and
                // invoke returns Unit.
                if (!LicenseManager.requireLicense(c, 6)) return Unit
                // Showing a dialog on an activity that is finishing or already destroyed can fail
                // with a window token error, so the branch stops here instead.
                if (c.isFinishing || c.isDestroyed) return Unit
                
                val layout = LinearLayout(c).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        UiStyles.dipToPixels(c, 16),
                        UiStyles.dipToPixels(c, 10),
                        UiStyles.dipToPixels(c, 16),
                        UiStyles.dipToPixels(c, 10)
                    )
                }
                
                val labelColor = UiStyles.LABEL_COLOR
                layout.addView(UiStyles.createTextView(c, LocalizedText.pick("Gider Kategorisi:", "Expense Category:"), 13.0f, labelColor, true))
                val spinner = Spinner(c)
                // The spinner lists CATEGORIES in order and starts on the first entry. As long as
                // the list is not empty, Save always sees some category selected.
                spinner.adapter = ArrayAdapter(c, android.R.layout.simple_spinner_dropdown_item, categories)
                layout.addView(spinner, UiStyles.createLayoutParams(4, 8, c, 35))
                
                layout.addView(UiStyles.createTextView(c, LocalizedText.pick("Tutar (₺):", "Amount (₺):"), 13.0f, labelColor, true))
                val etAmount = EditText(c).apply { 
                    hint = "0,00"
                    inputType = 8194
                    textSize = 18.0f
                }
                layout.addView(etAmount, UiStyles.createLayoutParams(4, 8, c, 35))
                
                layout.addView(UiStyles.createTextView(c, LocalizedText.pick("Açıklama / Not:", "Description / Note:"), 13.0f, labelColor, true))
                val etNote = EditText(c).apply { 
                    hint = LocalizedText.pick("Örn: 20L oto şampuanı ve sünger", "e.g. 20L car shampoo")
                    textSize = 14.0f
                }
                layout.addView(etNote, UiStyles.createLayoutParams(4, 8, c, 35))
                
                layout.addView(UiStyles.createTextView(c, LocalizedText.pick("Ödeme Şekli:", "Payment Method:"), 13.0f, labelColor, true))
                val rg = RadioGroup(c).apply { orientation = LinearLayout.HORIZONTAL }
                // Cash starts checked, so a payment method is always selected when Save is
                // pressed.
                // It is checked through the group once added (and given an id there), so that
                // tapping Card unchecks it.
                val rbCash = RadioButton(c).apply { text = LocalizedText.pick("Nakit Kasa", "Cash") }
                val rbCard = RadioButton(c).apply { text = LocalizedText.pick("Banka Kartı", "Card") }
                rg.addView(rbCash)
                rg.addView(rbCard)
                rg.check(rbCash.id)
                layout.addView(rg, UiStyles.createLayoutParams(4, 8, c, 35))
                
                // The Save listener gets the widgets themselves, not their current values, so it
                // reads whatever the user entered at click time. It gets rbCash rather than the
                // group, and Cancel passes no listener.
                AlertDialog.Builder(c).setTitle(LocalizedText.pick("Yeni Gider / Masraf Ekle", "Add New Expense"))
                    .setView(layout)
                    .setPositiveButton(LocalizedText.pick("Kaydet", "Save"), ExpenseSaveListener(spinner, etNote, rbCash, etAmount, c)
                    )
                    .setNegativeButton(LocalizedText.pick("İptal", "Cancel"), null)
                    .show()
            }
            3 -> {
                val c = target as HelpActivity
                if (c.isFinishing || c.isDestroyed) return Unit
                // Each call builds a new SizeConverter with code 2 and casts its result to Int.
                // For example, dp(20) gives the converted pixel value for 20.
                val dp = { v: Int -> SizeConverter(c, 2).invoke(v) as Int }
                val layout = LinearLayout(c)
                layout.orientation = LinearLayout.VERTICAL
                layout.setPadding(dp(20), dp(10), dp(20), 0)
                val intro = TextView(c).apply {
                    text = LocalizedText.pick(
                        "Fikrinizi ya da karşılaştığınız sorunu yazın; doğrudan geliştiriciye iletilir.",
                        "Write your idea or the problem you ran into; it goes straight to the developer."
                    )
                    textSize = 13.5f
                }
                layout.addView(intro)
                // mesaj türü — tek seçim (RadioGroup)
                val typeOpts: List<Pair<String, String>> = listOf(
                    "fikir" to LocalizedText.pick("💡 Fikir / öneri", "💡 Idea / suggestion"),
                    "hata" to LocalizedText.pick("🐞 Hata / sorun", "🐞 Bug / problem"),
                    "diger" to LocalizedText.pick("💬 Diğer", "💬 Other")
                )
                val rgType = RadioGroup(c).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(0, dp(8), 0, dp(4))
                }
                // radio button id paired with its message-type key
                val typeIds = ArrayList<Pair<Int, String>>()
                // Buttons are numbered from 9100 by position: fikir gets 9100, hata gets 9101 and
                // diger gets 9102. Adding an entry to typeOpts extends this run and the typeIds
                // mapping together.
                typeOpts.forEachIndexed { i, (tag, lbl) ->
                    val button = RadioButton(c)
                    button.text = lbl
                    button.id = i + 9100
                    button.textSize = 14.0f
                    rgType.addView(button)
                    typeIds.add(button.id to tag)
                }
                (rgType.getChildAt(0) as RadioButton).isChecked = true
                layout.addView(rgType)
                val form = EditText(c).apply {
                    hint = LocalizedText.pick("Mesajınız", "Your message")
                    minLines = 4
                    maxLines = 8
                    gravity = 48
                    inputType = 147457
                }
                // The message box spans the full width and wraps its height. The contact field
                // below uses the same sizing plus a top margin.
                layout.addView(form, LinearLayout.LayoutParams(-1, -2))
                val contact = EditText(c).apply {
                    hint = LocalizedText.pick(
                        "E-posta ya da telefon (isteğe bağlı; yanıt almak isterseniz)",
                        "Email or phone (optional, if you want a reply)"
                    )
                    inputType = 33
                    setSingleLine()
                }
                val contactParams = LinearLayout.LayoutParams(-1, -2)
                contactParams.topMargin = dp(6)
                layout.addView(contact, contactParams)
                val note = TextView(c).apply {
                    text = LocalizedText.pick(
                        "Mesajla birlikte uygulama sürümü, Android sürümü, telefon modeli ve cihaz kimliği gönderilir (sorunu bulmak için). Başka kişisel veri gönderilmez.",
                        "The app version, Android version, phone model and device ID are sent with the message (to help find the problem). No other personal data is sent."
                    )
                    textSize = 11.5f
                    setPadding(0, dp(8), 0, 0)
                    alpha = 0.7f
                }
                layout.addView(note)
                val builder = AlertBuilder(c)
                val params = builder.params
                params.title = LocalizedText.pick("Fikir / hata bildir", "Send an idea / report a bug")
                params.view = layout
                // Send is registered without a click listener. The dialog, the message and contact
                // fields, the radio group and typeIds are all handed to the show listener attached
                // below, so any work done on Send has to go through it.
                builder.setPositiveButton(LocalizedText.pick("Gönder", "Send"), null)
                params.negativeButtonText = LocalizedText.pick("Vazgeç", "Cancel")
                val emailLabel = LocalizedText.pick("E-postayla", "By email")
                // The neutral "By email" button gets its own handler, built with code 2 on this
                // activity.
                val emailListener = DialogClickHandler(c, 2)
                params.neutralButtonText = emailLabel
                params.neutralButtonListener = emailListener
                // The dialog is created before the show listener is set, because that listener
                // needs the dialog instance itself.
                val dialog = builder.create()
                dialog.setOnShowListener(DialogShowListener(dialog, form, typeIds, c, contact, rgType))
                dialog.show()
            }
            // The running value is returned as is, with no other work done.
            4 -> return (target as CameraController).running
            5 -> {
                val f = target as File
                // The Boolean from delete is dropped, so invoke returns Unit whether or not the
                // file was removed.
                f.delete()
            }
            6 -> {
                val c = target as Activity
                // Any exception from starting the license screen, such as a missing activity, is
                // caught and ignored, and the branch returns Unit.
                try { c.startActivity(Intent(c, LicenseActivity::class.java)) } catch (_: Exception) {}
            }
            else -> {
                // The else branch catches every kind not listed above, including negative values
                // and anything above 6.
                val c = target as VehicleHistoryActivity
                // The listener is stored in the shared ActivityHolder before the scan screen is
                // started, so it is already in place when that screen comes up.
                ActivityHolder.listener = PlateActionFunction(4, ActionHandler(10, c))
                c.startActivity(Intent(c, ScanActivity::class.java))
            }
        }
        return Unit
    }
}
