/*
 * Runnable that does one of two unrelated background jobs, chosen by which constructor built it.
 * Kind 0 sends a gate command to a network relay, appends the outcome to a CSV log under the app's
 * external files directory, and passes the result to the UI thread. Kind 1 applies an update to
 * work entries stored under a name: it looks them up and then either reports an error through the
 * result callback, hands off to the inner completer, or enqueues a rebuilt spec. Fields are typed
 * Object and cast back in run, so each constructor's argument order decides what each field holds.
 */
package app.ui;

import app.util.LocalizedText;
import app.util.WorkEnqueuer;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class BackgroundTask3 implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final String label;
    public final Object extra;

    public BackgroundTask3(GateAction gateAction, androidx.emoji2.text.RelayConfig relayConfig, Context context, String str, Activity activity) {
        this.kind = 0;
        this.primary = gateAction;
        this.secondary = relayConfig;
        this.tertiary = context;
        this.label = str;
        this.extra = activity;
    }

    /**
     * This constructor puts the name in label, the callback in secondary and the completer in
     * tertiary, an order that differs from the first constructor's.
     */
    public BackgroundTask3(c2.p_2 continuation, String str, k2.l_2 resultCallback, c2.r_2 completer, b2.y_2 workRequestHolder) {
        this.kind = 1;
        this.primary = continuation;
        this.label = str;
        this.secondary = resultCallback;
        this.tertiary = completer;
        this.extra = workRequestHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                GateAction action = (GateAction) this.primary;
                androidx.emoji2.text.RelayConfig relayConfig = (androidx.emoji2.text.RelayConfig) this.secondary;
                Context context = (Context) this.tertiary;
                String str = this.label;
                Activity activity = (Activity) this.extra;
                // Ordinal 0 switches the open channel and ordinal 1 the close channel. Ordinal 2 only
                // reads the status. Any other ordinal throws.
                int ordinal = action.ordinal();
                androidx.activity.RelayResult result;
                // The open and close commands differ only in the channel put into the switch URL;
                // both use the same holdMs.
                if (ordinal == 0) {
                    result = DialogHelper.hub.requestRelay(relayConfig, DialogHelper.buildSwitchUrl(relayConfig.openChannel, relayConfig.holdMs));
                } else if (ordinal == 1) {
                    result = DialogHelper.hub.requestRelay(relayConfig, DialogHelper.buildSwitchUrl(relayConfig.closeChannel, relayConfig.holdMs));
                } else if (ordinal != 2) {
                    throw new kotlin.NoWhenBranchMatchedException();
                } else {
                    // Status check only reads the relay state, it does not trigger the gate
                    DialogHelper helper = DialogHelper.hub;
                    int channel = relayConfig.openChannel;
                    result = helper.requestRelay(relayConfig, "/rpc/Switch.GetStatus?id=" + channel);
                    // On a successful read, the reply is searched with spaces removed, so
                    // "output": true also counts as on. The result is replaced by a readable
                    // message but keeps the raw reply.
                    if (result.ok) {
                        boolean relayOn = StringsKt.contains(StringsKt.replace(result.reply, " ", "", false), "\"output\":true", false);
                        result = new androidx.activity.RelayResult(LocalizedText.pick("Bağlandı ✓ (kanal " + channel + " rölesi şu an " + (relayOn ? "açık" : "kapalı") + "). Kapıyı tetiklemedi.", "Connected ✓ (channel " + channel + " relay is currently " + (relayOn ? "on" : "off") + "). The gate was not triggered."), result.reply, true);
                    }
                }
                // The TEST action is not logged. Other actions are logged even when the relay call
                // failed, with HATA in the result column.
                if (action != GateAction.TEST) {
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                    DialogHelper logLock = DialogHelper.logLock;
                    Intrinsics.checkNotNull(context);
                    // Each line holds the timestamp, action name, OK or HATA, and the caller's
                    // note, separated by semicolons, matching the header written for a new file.
                    String logLine = timestamp + ";" + action.name() + ";" + (result.ok ? "OK" : "HATA") + ";" + str + "\n";
                    // Every log write in this class holds the single logLock monitor, so rotation
                    // and appends from concurrent tasks do not interleave.
                    synchronized (logLock) {
                        Intrinsics.checkNotNullParameter(logLine, "line");
                        // Any I/O error while logging is ignored, so the UI callback below still
                        // runs.
                        try {
                            File dir = context.getExternalFilesDir(null);
                            if (dir != null) {
                                File file = new File(dir, "kapi_komut.csv");
                                // Rotate the command log once it grows past 2 MB
                                if (file.exists() && file.length() > 2097152L) {
                                    // Only one old copy is kept: the previous .1 file is deleted
                                    // before the current file takes its name.
                                    File old = new File(dir, "kapi_komut.csv".concat(".1"));
                                    old.delete();
                                    file.renameTo(old);
                                }
                                // A new file, or one that was just rotated, starts with the header
                                // row.
                                if (!file.exists()) {
                                    FilesKt.writeText(file, "tarih;islem;sonuc;not\n", Charsets.UTF_8);
                                }
                                FilesKt.appendText(file, logLine, Charsets.UTF_8);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                // The outcome and the action are handed to AppTaskRunner through runOnUiThread.
                activity.runOnUiThread(new androidx.emoji2.text.AppTaskRunner(activity, result, action, 4));
                return;
            }
            default: {
                c2.p_2 continuation = (c2.p_2) this.primary;
                String str = this.label;
                k2.l_2 resultCallback = (k2.l_2) this.secondary;
                c2.r_2 innerCompleter = (c2.r_2) this.tertiary;
                b2.a0_2 workRequest = (b2.a0_2) this.extra;
                Intrinsics.checkNotNullParameter(workRequest, "$workRequest");
                WorkDatabase workDatabase = continuation.c;
                k2.p_2 workDao = workDatabase.t();
                // Lists the entries stored under the name in label. More than one entry is
                // rejected through resultCallback with a message about chains of work.
                ArrayList workSpecs = workDao.j(str);
                if (workSpecs.size() > 1) {
                    resultCallback.c(new b2.u_2(new UnsupportedOperationException("Can't apply " + "UPDATE policy" + " to the chains of work.")));
                    return;
                }
                // With no entry under the name there is nothing to update, and control passes to
                // innerCompleter instead.
                k2.n_2 cur = (k2.n_2) CollectionsKt.firstOrNull(workSpecs);
                if (cur == null) {
                    innerCompleter.a();
                    return;
                }
                String currentId = cur.a;
                k2.o_2 currentSpec = workDao.i(currentId);
                // A missing spec for the found id, or a spec that fails the d() check, each
                // produce an error for resultCallback. The second message refers to keeping the
                // worker type.
                if (currentSpec == null) {
                    resultCallback.c(new b2.u_2(new IllegalStateException(o.s_2.e("WorkSpec with ", currentId, ", that matches a name \"", str, "\", wasn't found"))));
                } else if (!currentSpec.d()) {
                    resultCallback.c(new b2.u_2(new UnsupportedOperationException("Can't update " + "OneTimeWorker" + " to " + "Periodic Worker" + ". " + "Update operation must preserve worker's type.")));
                } else if (cur.b == 6) {
                    workDao.a(currentId);
                    innerCompleter.a();
                } else {
                    // The replacement spec is built from the request's spec and the existing
                    // entry's id cur.a.
                    k2.o_2 newWorkSpec = k2.o_2.b(workRequest.b, cur.a, 0, null, null, 0, 0L, 0, 0, 0L, 0, 8388606);
                    try {
                        c2.f processor = continuation.f;
                        Intrinsics.checkNotNullExpressionValue(processor, "processor");
                        b2.a_2 configuration = continuation.b;
                        Intrinsics.checkNotNullExpressionValue(configuration, "configuration");
                        List schedulers = continuation.e;
                        Intrinsics.checkNotNullExpressionValue(schedulers, "schedulers");
                        // Enqueue failures of any Throwable kind are caught and reported to
                        // resultCallback rather than thrown on this thread.
                        WorkEnqueuer.enqueueWorkSpec(processor, workDatabase, configuration, schedulers, newWorkSpec, workRequest.c);
                        resultCallback.c(b2.x_2.e);
                    } catch (Throwable th) {
                        resultCallback.c(new b2.u_2(th));
                    }
                }
                return;
            }
        }
    }
}
