/*
 * Packs many unrelated deferred actions into one Runnable: the constructor stores an int selector
 * plus two untyped objects, and run() switches on the selector and casts target and argument to
 * whatever that case expects. Callers must pair each kind with matching object types, or run()
 * fails with a ClassCastException. The app-level cases relaunch the process, prompt for a scanned
 * plate, import a picked file and post the count back through runOnUiThread, report license and
 * update results and run a license check; the rest forward camera, surface and future callbacks to
 * the objects they were given.
 */
package app.ui;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import app.util.hg;
import app.util.ke;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;


public final class TaskRunner implements java.lang.Runnable {

    /**
     * Selects the branch in run(); values 0 to 28 have their own case and any other value,
     * negative included, falls to the default branch.
     */
    public final int kind;

    /**
     * Receiver of the action, cast inside run(); its type differs per kind and may be an activity,
     * a context, a callback or a list.
     */
    public final java.lang.Object target;

    /**
     * Second input of the action; some branches accept null here, such as kind 4, where null marks
     * success, and kind 5, where null means no update is offered.
     */
    public final java.lang.Object argument;

    public TaskRunner(java.lang.Object target, int kind, java.lang.Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: {
                app.ui.DriveBackupSection backupScreen = (app.ui.DriveBackupSection) target;
                android.content.Intent intent = (android.content.Intent) argument;
                // Relaunch the app, then end the current process
                backupScreen.activity.startActivity(intent);
                System.exit(0);
                return;
            }

            case 1: {
                final com.bradetor.otoparkkolay.FieldCheckActivity fieldCheckActivity = (com.bradetor.otoparkkolay.FieldCheckActivity) target;
                // The plate is normalized first, and a value that normalizes to empty is dropped,
                // as is any call arriving after the activity began finishing or was destroyed.
                final java.lang.String plate = app.ui.PlateUtils.normalize((java.lang.String) argument);
                if (plate.length() == 0 || fieldCheckActivity.isFinishing() || fieldCheckActivity.isDestroyed()) return;
                // The okuma_onayi flag in the ayarlar preferences defaults to false, in which case
                // the plate is shown at once; only when it is true does the choice dialog below
                // open.
                boolean require = fieldCheckActivity.getSharedPreferences("ayarlar", android.content.Context.MODE_PRIVATE).getBoolean("okuma_onayi", false);
                if (!require) {
                    com.bradetor.otoparkkolay.FieldCheckActivity.showPlateQuick(fieldCheckActivity, plate, true, true, 10); return;
                }
                // paused guards the prompt: while it is set, a further plate returns here, so this
                // path opens at most one choice dialog until the flag is cleared.
                if (fieldCheckActivity.paused) return;
                fieldCheckActivity.paused = true;
                app.ui.CameraController scanner2 = fieldCheckActivity.scanner;
                // An unassigned scanner raises UninitializedPropertyAccessException; the throw
                // null after it is never reached because that call always throws.
                if (scanner2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                scanner2.running = true; app.util.Notifier.clear(fieldCheckActivity);
                // The option order is fixed as entry, exit, look up only, cancel, each with a
                // symbol prefix and a label picked by LocalizedText.pick.
                final java.util.List kinds = CollectionsKt.listOf(new java.lang.String[]{
                        "⬇ ".concat(app.util.LocalizedText.pick("Giriş", "Entry")),
                        "⬆ ".concat(app.util.LocalizedText.pick("Çıkış", "Exit")),
                        "🔍 ".concat(app.util.LocalizedText.pick("Yalnız sorgula", "Look up only")),
                        "✕ ".concat(app.util.LocalizedText.pick("Vazgeç", "Cancel"))});
                final app.ui.FieldCheckAction onSelected = new app.ui.FieldCheckAction(fieldCheckActivity, 3);
                final app.ui.FieldCheckCallback onDismiss = new app.ui.FieldCheckCallback(fieldCheckActivity, plate, 0);
                app.ui.DialogHelper.showChoiceDialog(fieldCheckActivity, "🚘 ".concat(plate), kinds, onSelected, onDismiss);
                return;
            }

            case 2: {
                com.bradetor.otoparkkolay.GateReportActivity gateReportActivity = (com.bradetor.otoparkkolay.GateReportActivity) target;
                android.net.Uri uri = (android.net.Uri) argument;
                app.ui.DialogHelper dialogHelper2 = app.ui.DialogHelper.gateHub;
                // Stays -1 when opening, reading or importing throws an Exception, and that -1 is
                // what the result task receives; an Error is not caught and skips the post.
                int imported = -1;
                try {
                    java.io.InputStream stream = gateReportActivity.getContentResolver().openInputStream(uri);
                    // openInputStream can return null; checkNotNull turns that into an exception
                    // which the outer catch maps to -1.
                    Intrinsics.checkNotNull(stream);
                    byte[] readAllBytes;
                    // A read failure is passed to CloseableKt.closeFinally along with the stream and then rethrown.
                    // The outer catch turns it into -1.
                    try {
                        readAllBytes = ByteStreamsKt.readBytes(stream);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(stream, th);
                        throw th;
                    }
                    // The whole file is held in memory, so the same bytes can be sniffed and then
                    // parsed without reopening the Uri.
                    stream.close();
                    // The first bytes decide between the JSON and the table import
                    int length = Math.min(readAllBytes.length, 8);
                    java.nio.charset.Charset charset = Charsets.UTF_8;
                    if (StringsKt.startsWith(StringsKt.trimStart(new String(readAllBytes, 0, length, charset), '\ufeff', ' ', '\n', '\r'), "[", false)) {
                        imported = dialogHelper2.importReadingsJson(gateReportActivity, new String(readAllBytes, charset));
                    } else {
                        imported = dialogHelper2.importReadings(gateReportActivity, app.ui.TableFileParser.readRows(new java.io.ByteArrayInputStream(readAllBytes)));
                    }
                } catch (Exception ignored) {
                }
                // Posted on every path that catches an Exception, with 0 as the second argument
                // and either the import count or -1.
                gateReportActivity.runOnUiThread(new app.ui.ImportResultTask(imported, 0, gateReportActivity));
                return;
            }

            case 3: {
                android.content.Context context = (android.content.Context) target;
                try {
                    // Same relaunch as kind 0 but on a plain Context; if startActivity throws, the
                    // exit is skipped, the error is logged under the I18n tag and the process
                    // keeps running.
                    context.startActivity((android.content.Intent) argument); System.exit(0);
                } catch (Exception restartError) { android.util.Log.e("I18n", "Restart failed", restartError); }
                break;
            }

            case 4: {
                final com.bradetor.otoparkkolay.LicenseActivity licenseActivity = (com.bradetor.otoparkkolay.LicenseActivity) target;
                java.lang.String error = (java.lang.String) argument;
                if (licenseActivity.isFinishing() || licenseActivity.isDestroyed()) return;
                licenseActivity.checkStarted = false;
                // checkStarted is cleared on both outcomes; a null error means activation
                // succeeded, and any non-null string, even empty, goes through
                // LicenseClient.describeError into the failure toast.
                boolean activated = error == null;
                if (activated) {
                    android.widget.Toast.makeText(licenseActivity, app.util.LocalizedText.pick("Lisans başarıyla etkinleştirildi! Teşekkür ederiz.", "License successfully activated! Thank you."), android.widget.Toast.LENGTH_LONG).show();
                    licenseActivity.buildScreen();
                    return;
                }
                android.widget.Toast.makeText(licenseActivity, app.ui.LicenseClient.describeError(error), android.widget.Toast.LENGTH_LONG).show();
                return;
            }

            case 5: {
                final com.bradetor.otoparkkolay.RescueActivity rescueActivity = (com.bradetor.otoparkkolay.RescueActivity) target;
                app.ui.UpdateInfo updateInfo = (app.ui.UpdateInfo) argument;
                if (rescueActivity.isFinishing()) return;
                // local stays 0 when the package lookup throws, so any update whose code is above
                // 0 is then offered.
                long local = 0;
                try {
                    local = rescueActivity.getPackageManager().getPackageInfo(rescueActivity.getPackageName(), 0).getLongVersionCode();
                } catch (java.lang.Exception ignored) { }
                // An update is offered only when its code is strictly above the installed version
                // code: installed 41 and offered 42 shows the dialog, while 41 or a null
                // UpdateInfo finishes the activity.
                boolean offer = updateInfo != null && updateInfo.code > local;
                if (!offer) {
                    rescueActivity.finish(); return;
                }
                final String legacyLabel = updateInfo.name;
                // The release notes are appended after a blank line only when not blank; the
                // update button receives the UpdateInfo, while decline and cancel receive only the
                // activity.
                new android.app.AlertDialog.Builder(rescueActivity).setTitle(com.bradetor.otoparkkolay.RescueActivity.localize("Uygulama beklenmedik şekilde kapandı", "The app closed unexpectedly")).setMessage(com.bradetor.otoparkkolay.RescueActivity.localize(
                        "Yeni bir sürüm var (" + legacyLabel + "); bu sorunu gideriyor olabilir. Şimdi güncellemek ister misiniz?",
                        "A new version is available (" + legacyLabel + ") and may fix this. Update now?")
                        + (StringsKt.isBlank(updateInfo.notes) ? "" : "\n\n" + updateInfo.notes))
                        .setPositiveButton(com.bradetor.otoparkkolay.RescueActivity.localize("Güncelle", "Update"),
                                new app.ui.ActionClickListener(rescueActivity, 2, updateInfo))
                        .setNegativeButton(com.bradetor.otoparkkolay.RescueActivity.localize("Şimdi değil", "Not now"),
                                new app.ui.RescueDialogActions(rescueActivity, 1))
                        .setOnCancelListener(new app.ui.RescueCancelListener(rescueActivity, 1))
                        .show();
                return;
            }

            case 6: {
                com.bradetor.otoparkkolay.SiteListActivity siteListActivity = (com.bradetor.otoparkkolay.SiteListActivity) target;
                android.net.Uri uri2 = (android.net.Uri) argument;
                // Same pattern as kind 2, except the stream goes straight to importSiteCsv and is
                // closed on success or failure; the result task gets 2 as its second argument.
                int imported = -1;
                try {
                    java.io.InputStream stream = siteListActivity.getContentResolver().openInputStream(uri2);
                    Intrinsics.checkNotNull(stream);
                    int count;
                    try {
                        count = app.ui.DialogHelper.siteHub.importSiteCsv(siteListActivity, stream);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(stream, th);
                        throw th;
                    }
                    stream.close();
                    imported = count;
                } catch (Exception ignored) {
                }
                siteListActivity.runOnUiThread(new app.ui.ImportResultTask(imported, 2, siteListActivity));
                return;
            }

            case 7: {
                Function2 callback = (Function2) target;
                java.lang.Exception exc = (java.lang.Exception) argument;
                // With no localized message a fixed Turkish fallback is used, so the callback
                // always receives FALSE with a non-null message.
                java.lang.String message = exc.getLocalizedMessage();
                if (message == null) { message = "Bağlantı hatası"; }
                callback.invoke(Boolean.FALSE, message);
                return;
            }

            case 8: {
                android.content.Context context2 = (android.content.Context) target;
                app.ui.GateHomeAction runnable = (app.ui.GateHomeAction) argument;
                // checkRunning is reset in finally whatever happens; the follow-up action runs
                // only when checkLicense returns normally, and any Exception is dropped.
                java.util.concurrent.atomic.AtomicBoolean running = app.ui.LicenseManager.checkRunning;
                try {
                    app.ui.LicenseClient.checkLicense(context2);
                    runnable.run();
                } catch (java.lang.Exception ignored2) { } finally {
                    running.set(false);
                }
                return;
            }
            case 9: {
                c2.f processor = (c2.f) target;
                k2.j_2 workId = (k2.j_2) argument;
                // Each element of processor.j is called with workId and false while processor.k is
                // locked; the size is read once before the loop.
                synchronized (processor.k) {
                    java.util.ArrayList listeners = processor.j;
                    int size = listeners.size();
                    for (int index = 0; index < size; index++) {
                        ((c2.c) listeners.get(index)).d(workId, false);
                    }
                }
                return;
            }
            case 10: {
                c2.t workerWrapper = (c2.t) target;
                java.util.concurrent.Future future = (g4.a_2) argument;
                // The given future is cancelled, with interruption allowed, only when
                // workerWrapper.Z.K is an m2.a_2 instance; otherwise nothing happens.
                if (workerWrapper.Z.K instanceof m2.a_2) {
                    future.cancel(true);
                }
                return;
            }

            case 11: {
                d2.d_2 owner = (d2.d_2) target;
                c2.k_2 stopToken = (c2.k_2) argument;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(stopToken, "$token");
                owner.b.E(stopToken, 3); return;
            }
            case 12: {
                e.p_2 closer = (e.p_2) target;
                java.lang.Runnable runnable2 = (java.lang.Runnable) argument;
                // closer.a() sits in finally so it runs even when the wrapped runnable throws;
                // that exception still propagates out of run().
                try {
                    runnable2.run();
                } finally {
                    closer.a();
                }
                return;
            }
            case 13: {
                f0.d_2 processor = (f0.d_2) target;
                f0.n_2 output = (f0.n_2) argument;
                // The surface from output.d is handed to the renderer and stored in h under
                // output.
                android.view.Surface surface = output.d(processor.c, new b0.e_2(processor, 1, output));
                processor.a_3.g(surface);
                processor.h.put(output, surface);
                return;
            }
            case 14: {
                f0.d_2 processor = (f0.d_2) target;
                v.i1_2 request = (v.i1_2) argument;
                processor.i++;
                f0.f renderer = processor.a_3;
                h0.i_2.d(renderer.a_3, true);
                h0.i_2.c(renderer.c);
                int textureId = renderer.m;
                android.graphics.SurfaceTexture surfaceTexture = new android.graphics.SurfaceTexture(textureId);
                android.util.Size size = request.b;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                android.view.Surface surface = new android.view.Surface(surfaceTexture);
                z.c executor = processor.c;
                request.b(executor, new androidx.camera.lifecycle.c(processor, 2, request));
                request.a(surface, executor, new f0.c(processor, request, surfaceTexture, surface));
                // Frames are delivered on the Handler in processor.d, and the listener is attached
                // only after the surface has been passed to request.a.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.d);
                return;
            }
            case 15: {
                f0.n_2 output = (f0.n_2) target;
                java.util.concurrent.atomic.AtomicReference atomicReference = (java.util.concurrent.atomic.AtomicReference) argument;
                ((a1.a_2) atomicReference.get()).accept(new v.h_2(output)); return;
            }

            case 16: {
                g0.e_2 glSession = (g0.e_2) target;
                v.i1_2 request = (v.i1_2) argument;
                glSession.e++;
                g0.c renderer = glSession.a;
                boolean firstInput = request.e;
                android.util.Size size2 = request.b;
                h0.i_2.d(renderer.a_3, true);
                h0.i_2.c(renderer.c);
                // request.e picks the texture: true uses renderer.n and stores the SurfaceTexture
                // in field i with no frame listener set here, while false uses renderer.o, stores
                // it in j and attaches the listener on the Handler glSession.d.
                android.graphics.SurfaceTexture surfaceTexture2 = new android.graphics.SurfaceTexture(firstInput ? renderer.n : renderer.o);
                surfaceTexture2.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                android.view.Surface surface2 = new android.view.Surface(surfaceTexture2);
                request.a(surface2, glSession.c, new g0.d_2(glSession, surfaceTexture2, surface2));
                if (firstInput) { glSession.i = surfaceTexture2; } else {
                    glSession.j = surfaceTexture2; surfaceTexture2.setOnFrameAvailableListener(glSession, glSession.d);
                }
                return;
            }
            case 17: {
                g0.e_2 glSession2 = (g0.e_2) target;
                f0.n_2 output = (f0.n_2) argument;
                android.view.Surface surface = output.d(glSession2.c, new b0.e_2(glSession2, 2, output));
                glSession2.a.g(surface);
                glSession2.h.put(output, surface); return;
            }
            case 18: {
                java.lang.Iterable iterable = (java.util.List) target;
                i2.e_2 tracker = (i2.e_2) argument;
                Intrinsics.checkNotNullParameter(iterable, "$listenersList");
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // Each list element receives the same tracker.e value, in list order.
                for (Object listener : iterable) { h2.c callback2 = (h2.c) listener; callback2.a(tracker.e);
                }
                return;
            }
            case 19: {
                g3.i_2 holder = (g3.i_2) target;
                v.i1_2 request = (v.i1_2) argument;
                ((k0.k_2) holder.L).V.p(request);
                return;
            }
            case 20: {
                k0.u_2 surfaceHolder = (k0.u_2) target;
                v.i1_2 request = (v.i1_2) argument;
                v.i1_2 current = surfaceHolder.h;
                // h and g are cleared only when h is this exact request instance, compared by
                // reference, while a pending l is run and cleared in every case.
                if (current != null && current == request) {
                    surfaceHolder.h = null;
                    surfaceHolder.g = null;
                }
                k0.f releaser = surfaceHolder.l;
                if (releaser != null) {
                    releaser.a(); surfaceHolder.l = null;
                }
                return;
            }
            case 21: {
                l2.q_2 publisher = (l2.q_2) target;
                m2.k_2 resultFuture3 = (m2.k_2) argument;
                // When publisher.K.K is an m2.a_2 instance the result future is cancelled;
                // otherwise it is given publisher.N.a().
                if (!(publisher.K.K instanceof m2.a_2)) {
                    resultFuture3.k(publisher.N.a());
                } else {
                    resultFuture3.cancel(true);
                }
                return;
            }
            case 22: {
                o.k_2 controllerBase = (o.k_2) target;
                p0.h_2 completer = (p0.h_2) argument;
                final long requestId = controllerBase.r();
                a0.m_2.e(true, ke.a(new o.e_2(controllerBase, requestId)), completer, hg.a());
                return;
            }
            case 23: {
                o.k_2 controllerBase2 = (o.k_2) target;
                x.j_2 receiver = (x.j_2) argument;
                // receiver is removed from both collections held in bucket.b and bucket.c.
                k0.c bucket = controllerBase2.x_3;
                ((java.util.HashSet) bucket.b).remove(receiver);
                ((android.util.ArrayMap) bucket.c).remove(receiver);
                return;
            }
            case 24: {
                o.i_2 resultHolder = (o.i_2) target;
                android.hardware.camera2.TotalCaptureResult totalCaptureResult = (android.hardware.camera2.TotalCaptureResult) argument;
                // Listeners whose b() returns true for this result are gathered in a separate set
                // and removed after the loop, because removing from hashSet2 while iterating it
                // would throw ConcurrentModificationException.
                java.util.HashSet hashSet = new java.util.HashSet();
                java.util.HashSet hashSet2 = (java.util.HashSet) resultHolder.b;
                java.util.Iterator it2 = hashSet2.iterator();
                while (it2.hasNext()) {
                    o.j_2 listener2 = (o.j_2) it2.next();
                    boolean done = listener2.b(totalCaptureResult);
                    if (done) { hashSet.add(listener2); }
                }
                if (!hashSet.isEmpty()) {
                    hashSet2.removeAll(hashSet);
                }
                return;
            }

            case 25: {
                x.r1_2 registry2 = (x.r1_2) target;
                x.t1_2 callback3 = (x.t1_2) argument;
                registry2.a(callback3); return;
            }
            // The Surface is released before the SurfaceTexture it was built on.
            case 26: {
                (((android.view.Surface) target)).release();
                ((android.graphics.SurfaceTexture) argument).release();
                return;
            }

            case 27: {
                o.v_2 camera = (o.v_2) target;
                p0.h_2 completer2 = (p0.h_2) argument;
                o.t0_2 session = camera.g0;
                // With no session the completer gets FALSE; otherwise it gets camera.K.n applied
                // to the name that o.v_2.w builds from the session.
                if (session == null) {
                    completer2.a(Boolean.FALSE);
                } else {
                    java.lang.String useCaseName = o.v_2.w(session);
                    completer2.a(camera.K.n(useCaseName));
                }
                return;
            }
            case 28: {
                o.v_2 camera = (o.v_2) target;
                java.lang.String string = (java.lang.String) argument;
                camera.t("Use case " + string + " INACTIVE", null);
                java.util.LinkedHashMap linkedHashMap = (java.util.LinkedHashMap) camera.K.M;
                // The entry's f flag is cleared and the entry is removed only when e is also
                // false; camera.K() runs whether or not the name was present.
                if (linkedHashMap.containsKey(string)) {
                    x.a2_2 entry = (x.a2_2) linkedHashMap.get(string);
                    entry.f = false;
                    if (!entry.e) {
                        linkedHashMap.remove(string);
                    }
                }
                camera.K();
                return;
            }
            default: {
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) target;
                g4.a_2 innerFuture = (g4.a_2) argument;
                // Under lock P, the Q flag decides between completing R with a new b2.m_2 and
                // setting R from the inner future.
                synchronized (constraintTrackingWorker.P) {
                    if (constraintTrackingWorker.Q) {
                        m2.k_2 resultFuture4 = constraintTrackingWorker.R;
                        Intrinsics.checkNotNullExpressionValue(resultFuture4, "future");
                        resultFuture4.i(new b2.m_2());
                    } else {
                        constraintTrackingWorker.R.k(innerFuture);
                    }
                }
                return;
            }
        }
    }
}
