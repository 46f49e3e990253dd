package app.ui;

import app.util.LocalizedText;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs one of two unrelated jobs chosen by constructor. Kind 0 sends a gate relay command and logs
 * it. Kind 1 applies an update to named work.
 */
public final class BackgroundTask3 implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final String label;
    public final Object extra;

    public BackgroundTask3(GateAction gateAction, androidx.emoji2.text.q_2 relayConfig, Context context, String str, Activity activity) {
        this.kind = 0;
        this.primary = gateAction;
        this.secondary = relayConfig;
        this.tertiary = context;
        this.label = str;
        this.extra = activity;
    }

    public BackgroundTask3(Object continuation, String str, Object resultCallback, Object completer, Object workRequestHolder) {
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
                androidx.emoji2.text.q_2 relayConfig = (androidx.emoji2.text.q_2) this.secondary;
                Context context = (Context) this.tertiary;
                String str = this.label;
                Activity activity = (Activity) this.extra;
                // Ordinal 0 switches channel a and ordinal 1 switches channel b. Ordinal 2 only
                // reads the status. Any other ordinal throws.
                int ordinal = action.ordinal();
                androidx.activity.l_2 result;
                if (ordinal == 0) {
                    result = DialogHelper.hub.requestRelay(relayConfig, DialogHelper.buildSwitchUrl(relayConfig.a, relayConfig.c));
                } else if (ordinal == 1) {
                    result = DialogHelper.hub.requestRelay(relayConfig, DialogHelper.buildSwitchUrl(relayConfig.b, relayConfig.c));
                } else if (ordinal != 2) {
                    throw new kotlin.NoWhenBranchMatchedException();
                } else {
                    // Status check only reads the relay state, it does not trigger the gate
                    DialogHelper helper = DialogHelper.hub;
                    int channel = relayConfig.a;
                    result = helper.requestRelay(relayConfig, "/rpc/Switch.GetStatus?id=" + channel);
                    // Only a successful status reply is rewritten into a readable message. The raw
                    // reply is kept as its second value.
                    if (result.K) {
                        // The relay counts as on only when the reply contains "output":true.
                        boolean relayOn = y5.h_2.o(y5.p_2.k((String) result.M, " ", ""), "\"output\":true", false);
                        result = new androidx.activity.l_2(LocalizedText.pick("Bağlandı ✓ (kanal " + channel + " rölesi şu an " + (relayOn ? "açık" : "kapalı") + "). Kapıyı tetiklemedi.", "Connected ✓ (channel " + channel + " relay is currently " + (relayOn ? "on" : "off") + "). The gate was not triggered."), (String) result.M, true);
                    }
                }
                // TEST commands are not written to the command log.
                if (action != GateAction.TEST) {
                    // Locale.US keeps the timestamp digits and format the same on every device
                    // locale.
                    String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                    DialogHelper logLock = DialogHelper.logLock;
                    r5.g_2.b(context);
                    // Each line is timestamp;action;OK or HATA;label. The label is written as
                    // given.
                    String logLine = timestamp + ";" + action.name() + ";" + (result.K ? "OK" : "HATA") + ";" + str + "\n";
                    // Locked so that concurrent commands neither interleave lines nor both rotate
                    // the file.
                    synchronized (logLock) {
                        r5.g_2.e(logLine, "line");
                        // Logging errors are swallowed so the gate result still reaches the UI.
                        try {
                            File dir = context.getExternalFilesDir(null);
                            // Without external storage nothing is logged.
                            if (dir != null) {
                                File file = new File(dir, "kapi_komut.csv");
                                // Rotate the command log once it grows past 2 MB
                                if (file.exists() && file.length() > 2097152L) {
                                    File old = new File(dir, "kapi_komut.csv".concat(".1"));
                                    old.delete();
                                    file.renameTo(old);
                                }
                                // The header is written for a brand new file and again after each
                                // rotation.
                                if (!file.exists()) {
                                    o5.b_2.e(file, "tarih;islem;sonuc;not\n");
                                }
                                o5.b_2.a(file, logLine);
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
                // The result is always posted to the UI, whether or not logging worked.
                activity.runOnUiThread(new androidx.emoji2.text.k_2(activity, result, action, 4));
                return;
            }
            default: {
                // Kind 1 was WorkManager's WorkerUpdater (UPDATE policy for unique periodic work),
                // merged in by R8; WorkManager (work-runtime) does that itself and nothing starts it.
                throw new UnsupportedOperationException("BackgroundTask3 kind " + this.kind);
            }
        }
    }
}
