/*
 * Runs one of several jobs chosen by taskId. Four untyped slots, arg1 to arg4, hold each job's
 * inputs, and every branch of run casts them back to the types it expects, so the constructor used
 * must put each value in the slot that branch reads. Some jobs work in pairs: branch 2 does a
 * blocking HTTP POST and then posts a new instance with taskId 3 to the UI thread, and branches 0
 * and 6 hand their results to other Runnables in the same way. Other branches dismiss dialogs,
 * show toasts or start activities, so callers must run them on the main thread.
 */
package app.ui

import app.util.DebugLog
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.work.impl.WorkDatabase
import com.bradetor.otoparkkolay.FieldCheckActivity
import com.bradetor.otoparkkolay.RescueActivity
import com.bradetor.otoparkkolay.SettingsActivity
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.util.Size
import android.view.Surface
import android.widget.Button
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// taskId'ye göre seçilen arka plan işlerini çalıştıran ortak Runnable.
class BackgroundTask2 : Runnable {
    /**
     * Selects the branch in run. Values 0 to 8 have their own branches, and any other value falls
     * through to the surface-release branch.
     */
    val taskId: Int
    /**
     * The meaning of each slot depends on taskId. The constructors do not fill the slots in
     * parameter order.
     */
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, taskId: Int) {
        this.taskId = taskId
        this.arg2 = first
        this.arg3 = second
        this.arg4 = third
        this.arg1 = fourth
    }
/**
 * Always builds taskId 7 and fills arg1 to arg4 in declaration order, which matches the casts in
 * branch 7.
 */
constructor(dialog: androidx.appcompat.app.AlertDialog, fileRef: Ref.ObjectRef<*>, activity: Activity, errorRef: Ref.ObjectRef<*>) {
        taskId = 7
        arg1 = dialog
        arg2 = fileRef
        arg3 = activity
        arg4 = errorRef
    }
/**
 * Puts dialog in arg1 and button in arg4, where branch 3 casts them, with first in arg2 and second
 * in arg3.
 */
constructor(first: Any?, second: Any?, dialog: androidx.appcompat.app.AlertDialog, button: Button, taskId: Int) {
        this.taskId = taskId
        arg1 = dialog
        arg2 = first
        arg3 = second
        arg4 = button
    }

    /**
     * If a slot holds the wrong type, the cast throws ClassCastException. That exception escapes
     * run, because only some branches wrap their work in try.
     */
    override fun run() {
                when (taskId) {
                    0 -> {
                        val ccBuilder = arg2 as MaintenanceTask
                        val activity = arg3 as SettingsActivity
                        val fileSupplier = arg4 as FileSupplier
                        val dialog = arg1 as androidx.appcompat.app.AlertDialog
                        // Runs the maintenance step and then the repair with the supplied file.
                        // Any exception from either becomes TextFlag(false, message), so the UI
                        // step always receives a result.
                        val result = try {
                        ccBuilder.invoke()
                        DialogHelper.instance.repairDatabase(activity, fileSupplier.invoke() as File)
                    } catch (e: Exception) {
                        TextFlag(false, app.util.LocalizedText.pick("Bakım yapılamadı: ${e.message}", "Maintenance failed: ${e.message}"))
                    }

        activity.runOnUiThread(androidx.emoji2.text.AppTaskRunner(dialog, activity, result, 1))
                    }
                    1 -> {
                        val fieldCheckActivity = arg2 as FieldCheckActivity
                        var bitmap = arg3 as Bitmap
                        val pendingKey = arg4 as String
                        val vepHolder = arg1 as Ref.ObjectRef<*>
                        // The sort key is read outside the try, so a holder whose element is not a
                        // CaptureState throws here and no read is recorded.
                        val barcodeSortKey = (vepHolder.element as CaptureState).sortKey
                        // Any failure while saving yields an empty path, so the gate read is still
                        // recorded, only without a photo.
                        val path: String = try {
                val dir = File(fieldCheckActivity.filesDir, "kapi_foto")
                dir.mkdirs()
                // Scales images wider than 960 down to 960 and keeps the aspect ratio. For
                // example, 1920x1080 gives s = 0.5 and an image of 960x540.
                if (bitmap.width > 960) { val s = 960f / bitmap.width; bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * s).toInt(), (bitmap.height * s).toInt(), true) }
                // The same sort key and pending key always produce the same name, so a repeat
                // overwrites the earlier photo.
                val file = File(dir, "${barcodeSortKey}_${pendingKey}.jpg")
                // Saves as JPEG at quality 70. The use block closes the stream even when compress
                // throws.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it) }
                file.absolutePath
            } catch (e: Exception) { "" }

            DialogHelper.gateHub.recordGateRead(fieldCheckActivity, vepHolder.element as CaptureState, path)
                    }
                    2 -> {
                val obj = arg2 as JSONObject
                val activity = arg3 as Activity
                val dialog = arg1 as androidx.appcompat.app.AlertDialog
                val button = arg4 as Button
                var error: String? = null
                try {
                    // The base URL comes from the system property feedback.server, falling back to
                    // a built-in default, and the feedback path is appended to it.
                    val url = URL(System.getProperty("feedback.server", "https://app.example") + "/api/geribildirim")
                    val conn = url.openConnection() as HttpURLConnection
                    conn.requestMethod = "POST"
                    // Waits at most 12 s to connect and 15 s for the response.
                    conn.connectTimeout = 12000
                    conn.readTimeout = 15000
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    // Disconnects after reading the response code, even when the write fails; that
                    // exception then reaches the outer catch.
                    val code = try {
                        conn.outputStream.use { it.write(obj.toString().toByteArray(Charsets.UTF_8)) }
                        conn.responseCode
                    } finally { conn.disconnect() }
                    // Only 200 counts as success, so any other code, including other 2xx codes,
                    // sets an error. Codes 400 and 429 get their own messages.
                    if (code != 200) {
                        error = when (code) {
                            400 -> app.util.LocalizedText.pick("Mesaj çok kısa ya da geçersiz.", "The message is too short or invalid.")
                            429 -> app.util.LocalizedText.pick("Çok sık gönderim yapıldı; biraz sonra tekrar deneyin.", "Too many messages; please try again later.")
                            else -> app.util.LocalizedText.pick("Gönderilemedi (kod $code). Daha sonra deneyin ya da \"E-postayla\" seçeneğini kullanın.", "Could not send (code $code). Try later or use \"By email\".")
                        }
                    }
                } catch (e: Exception) {
                    // Every exception, including timeouts and a malformed URL, becomes this one
                    // message. The error stays null only after a 200.
                    error = app.util.LocalizedText.pick("İnternet bağlantısı yok ya da sunucuya ulaşılamadı. Bağlantıyı kontrol edin ya da \"E-postayla\" seçeneğini kullanın.", "No internet or the server is unreachable. Check your connection or use \"By email\".")
                }
                // Overload resolution picks the constructor taking androidx.appcompat.app.AlertDialog and Button here, so
                // dialog lands in arg1 and activity in arg2; the generic constructor would store
                // button in arg1 and dialog in arg4, and the casts in branch 3 would fail.
                activity.runOnUiThread(BackgroundTask2(activity, error, dialog, button, 3))
            }
                    3 -> {
                        // Runs on the UI thread, posted by branch 2.
                        val activity = arg2 as Activity
                val error = arg3 as String?
                val dialog = arg1 as androidx.appcompat.app.AlertDialog
                val button = arg4 as Button
                // Once the activity is finishing or destroyed, nothing is touched, and the dialog
                // and button are left as they are.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // A null error means success, so the dialog is closed. On an error the button
                    // is re-enabled and its label restored so the user can try again.
                    if (error == null) {
                        dialog.dismiss()
                        Toast.makeText(activity, app.util.LocalizedText.pick("Teşekkürler, mesajınız iletildi.", "Thank you, your message was sent."), Toast.LENGTH_LONG).show()
                    } else {
                        button.isEnabled = true
                        button.text = app.util.LocalizedText.pick("Gönder", "Send")
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
                    }
                }
                    }
                    4 -> {
                        // Blocks on future.get until the camera provider is available. A failure
                        // there or later leaves ready set to false.
                        val future = arg2 as com.google.common.util.concurrent.ListenableFuture<*>
                val cc = arg3 as CameraController
                val previewView = arg4 as androidx.camera.view.PreviewView
                val service = arg1 as ExecutorService
                val ratioStrategy = androidx.camera.core.resolutionselector.AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY
        try {
                    val cameraProvider = future.get() as ProcessCameraProvider
                    cc.cameraProvider = cameraProvider
                    val lifecycleOwner = cc.lifecycleOwner
                    // Closes the detector of the previous analyzer before a new one replaces it,
                    // and ignores errors from the close.
                    cc.analyzer?.let { try { it.detector.close() } catch (_: Exception) {} }

                    val preview = androidx.camera.core.Preview.Builder().build()
                    preview.setSurfaceProvider(previewView.surfaceProvider)
                    // The reading speed defaults to 1 and is clamped to 0..2, so a stored 5 is
                    // read as 2 and a stored -1 as 0.
                    val hizR = lifecycleOwner.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("okuma_hizi", 1).coerceIn(0, 2)
        // Speed 0 analyses every 150 ms, speed 2 every 450 ms, and speed 1 every 220 ms.
        val intervalMs = when (hizR) { 0 -> 150L; 2 -> 450L; else -> 220L }
        val analyzer = FrameAnalyzer(
                        intervalMs,
                        cc.resultCallback,
            androidx.activity.ActivityActionRunner(4, cc),
            PlateActionFunction(3, cc)
        )
                    cc.analyzer = analyzer
                    // Speed 2 asks for 960x720 and the other speeds ask for 1280x960. Both are
                    // 4:3, matching the ratio strategy, and the fallback is the closest higher
                    // size, then a lower one.
                    val size = if (hizR == 2) Size(960, 720) else Size(1280, 960)
                    val selector = androidx.camera.core.resolutionselector.ResolutionSelector.Builder()
                        .setAspectRatioStrategy(ratioStrategy)
                        .setResolutionStrategy(androidx.camera.core.resolutionselector.ResolutionStrategy(size, androidx.camera.core.resolutionselector.ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER))
                        .build()
            // With keep-only-latest, frames that arrive while the analyzer is busy are dropped
            // instead of queued.
            val imageAnalysis = androidx.camera.core.ImageAnalysis.Builder().setResolutionSelector(selector)
                .setBackpressureStrategy(androidx.camera.core.ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            imageAnalysis.setAnalyzer(service, analyzer)
                    // Unbinding first removes use cases bound earlier, so running this branch
                    // again does not add a second preview and analysis.
                    cameraProvider.unbindAll()
                    cc.boundCamera = cameraProvider.bindToLifecycle(lifecycleOwner, androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
                    // Set only after binding succeeds. Any exception in the try sets it to false.
                    cc.ready = true

        } catch (e: Exception) { cc.ready = false }
                    }
                    5 -> {
                // Uses the framework AlertDialog. A non-null file opens the installer, and a null
                // file shows an error dialog with the message taken from the second reference.
                val dialog = arg2 as AlertDialog
                var ilPlan = arg3 as Ref.ObjectRef<*>
                val ra = arg4 as RescueActivity
                var tgPlan = arg1 as Ref.ObjectRef<*>
                dialog.dismiss()
                val file = ilPlan.element
                if (file != null) { val f = file as File
                    try {
                        // getUriForFile throws if the authority or file location is not configured
                        // for the provider. The catch turns that into a toast.
                        val u = FileProvider.getUriForFile(ra, ra.packageName + ".files", f)
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(u, "application/vnd.android.package-archive")
                            // Lets the installer read the content URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                        ra.startActivity(intent)
                    } catch (e: Throwable) { Toast.makeText(ra, RescueActivity.pick("Yükleme başlatılamadı: ${e.message}", "Could not start installer: ${e.message}"), Toast.LENGTH_LONG).show() }
                    // Finishes the activity whether or not the installer started.
                    ra.finish()
                } else {
                    // Pressing OK and cancelling the dialog both finish the activity.
                    AlertDialog.Builder(ra).setTitle(RescueActivity.pick("Güncelleme indirilemedi", "Update could not be downloaded"))
                        .setMessage(tgPlan.element as CharSequence?).setPositiveButton(RescueActivity.pick("Tamam", "OK")) { _, _ -> ra.finish() }
                        .setOnCancelListener { ra.finish() }.show()
                }
                    }
                    6 -> {
                        // Writes the bytes to the device over an RFCOMM socket built with
                        // ReceiptPrinter.SPP_UUID. connect blocks, so this runs off the main
                        // thread.
                        val device = arg2 as BluetoothDevice
                val bytes = arg3 as ByteArray
                val handler = arg4 as Handler
                val callback = arg1 as (Any?, Any?) -> Any?
                var socket: BluetoothSocket? = null
                var os: OutputStream? = null
                try {
                    socket = device.createRfcommSocketToServiceRecord(ReceiptPrinter.SPP_UUID)
                    socket.connect()
                    os = socket.outputStream
                    os.write(bytes)
                    os.flush()
                    // The 500 ms pause holds the socket open before the finally block closes it.
                    Thread.sleep(500)
                    // Success and failure are both reported through the handler, and the failure
                    // path passes the exception along.
                    handler.post(a0.g_2(11, callback))
                } catch (e: Exception) {
                    handler.post(TaskRunner(callback, 7, e))
                } finally {
                    // Closes the stream, then the socket, each in its own guard so that a failed
                    // close does not skip the other.
                    try { os?.close() } catch (_: Exception) {}
                    try { socket?.close() } catch (_: Exception) {}
                }
                    }
                    7 -> {
                        // Works like branch 5 but uses an appcompat dialog, reports errors as a
                        // toast and does not finish the activity.
                        val dialog = arg1 as androidx.appcompat.app.AlertDialog
                val fileRef = arg2 as Ref.ObjectRef<*>
                val activity = arg3 as Activity
                val errorRef = arg4 as Ref.ObjectRef<*>
                // Errors from dismissing the dialog are ignored so that the install or error step
                // still runs.
                try { dialog.dismiss() } catch (_: Exception) {}
                val f = fileRef.element
                if (f != null) { val file = f as File
                    try {
                        val u = FileProvider.getUriForFile(activity, activity.packageName + ".files", file)
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(u, "application/vnd.android.package-archive")
                            // Assigning flags replaces any flags already set instead of adding to
                            // them.
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK }
                        activity.startActivity(intent)
                    } catch (e: Exception) { Toast.makeText(activity, app.util.LocalizedText.pick("Yükleme başlatılamadı: ${e.message}", "Could not start installer: ${e.message}"), Toast.LENGTH_LONG).show() }
                } else Toast.makeText(activity, app.util.LocalizedText.pick("Güncelleme indirilemedi: ${errorRef.element}", "Update could not be downloaded: ${errorRef.element}"), Toast.LENGTH_LONG).show()
                    }
                    8 -> {
                        // Passes workId.a to a on every element of the list, then hands the
                        // config, the database and the same list to c2.j_2.b, in that order.
                        val listOfSchedulables = arg2 as List<c2.h_2>
                val workId = arg3 as k2.j_2
                val config = arg4 as b2.a_2
                val database = arg1 as WorkDatabase
                for (scheduler in listOfSchedulables) { scheduler.a(workId.a) }
                c2.j_2.b(config, database, listOfSchedulables)
                    }
                    else -> {
                        val viewImpl = arg2 as k0.u_2
                val surface = arg3 as Surface
                val releaseFuture = arg4 as p0.k_2
                val request = arg1 as v.i1_2
        // Calls a on the listener held in l and clears l, then releases the surface.
        DebugLog.d("TextureViewImpl", "Safe to release surface.")
        val listener = viewImpl.l
        if (listener != null) { listener.a(); viewImpl.l = null }
        surface.release()
        // Clears g and h only while they still refer to this call's future and request, so values
        // replaced in the meantime are kept.
        if (viewImpl.g === releaseFuture) viewImpl.g = null
        if (viewImpl.h === request) viewImpl.h = null
                    }
                }
    }
}
