/*
 * Runnable that carries out one of five follow-ups, chosen by kind, and casts target to the type
 * that branch expects. Kinds 0 and 2 report an import result on GateReportActivity or
 * SiteListActivity: a negative value means failure, otherwise it is a count, and success then
 * refreshes that screen. Kind 1 writes value as a percentage message on an AlertDialog. Kind 3
 * forwards value to the target's a method. Any other kind treats target as a LinkedHashSet of
 * sessions and acts only when value is 5.
 */
package app.ui;

import android.app.AlertDialog;

import com.bradetor.otoparkkolay.GateReportActivity;
import com.bradetor.otoparkkolay.SiteListActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.util.HashUtils;
import app.util.LocalizedText;

public final class ImportResultTask implements Runnable {
    /**
     * Chooses the branch in run and so also the type target must have; a target of the wrong type
     * fails with ClassCastException when run casts it.
     */
    public final int kind;
    /**
     * A count, a percentage or a code, depending on kind.
     */
    public final int value;
    public final Object target;

    /**
     * Takes value first and kind second; the other constructor takes target first and accepts any
     * Object.
     */
    public ImportResultTask(int value, int kind, androidx.appcompat.app.AppCompatActivity target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    public ImportResultTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                {
                    int value = this.value;
                    GateReportActivity activity = (GateReportActivity) target;
                    // A negative count means the import failed.
                    if (value < 0) {
                        String title = LocalizedText.localize("\u0130\u00e7e aktar\u0131lamad\u0131", "Import failed");
                        String message = LocalizedText.localize("Dosya okunamad\u0131. Bu ekran\u0131n d\u0131\u015fa aktard\u0131\u011f\u0131 CSV/JSON ya da Excel (zaman, plaka, durum, ayr\u0131nt\u0131) olmal\u0131.",
                                "The file couldn't be read. It must be the CSV/JSON exported here, or Excel (time, plate, status, detail).");
                        // The alert is built only while the activity is still alive; otherwise the
                        // message is dropped without notice.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            e.g_2 builder = new e.g_2(activity);
                            e.c alertParams = builder.b;
                            alertParams.d = title;
                            alertParams.f = message;
                            // Title and message go into fields d and f of builder.b, and the
                            // builder then goes to HashUtils.showAlert with the two button labels.
                            HashUtils.showAlert("Tamam", "OK", builder, null);
                        }
                    } else {
                        String title = LocalizedText.localize("\u0130\u00e7e aktar\u0131ld\u0131", "Imported");
                        // Example: value 3 gives "3 new reads added (same time and plate
                        // skipped).".
                        String message = LocalizedText.localize(value + " yeni okuma eklendi (ayn\u0131 zaman ve plaka olanlar atland\u0131).",
                                value + " new reads added (same time and plate skipped).");
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            e.g_2 builder = new e.g_2(activity);
                            e.c alertParams = builder.b;
                            alertParams.d = title;
                            alertParams.f = message;
                            HashUtils.showAlert("Tamam", "OK", builder, null);
                        }
                        // The report is rebuilt after any successful import, even when the alert
                        // was skipped because the activity was closing.
                        activity.buildReport();
                    }
                    return;
                }
            case 1:
                {
                    final AlertDialog alertDialog = (AlertDialog) target;
                    final int value2 = this.value;
                    // Example: value 42 sets the message "%42", with the sign written before the
                    // number.
                    alertDialog.setMessage("%" + value2);
                    return;
                }
            case 2:
                {
                    int value = this.value;
                    SiteListActivity activity = (SiteListActivity) target;
                    // Same rule as kind 0: a negative value is a failure, anything else is the
                    // number of vehicles handled.
                    if (value < 0) {
                        String title = LocalizedText.localize("\u0130\u00e7e aktar\u0131lamad\u0131", "Import failed");
                        String message = LocalizedText.localize("Dosya okunamad\u0131. Excel (.xlsx) ya da CSV olmal\u0131.",
                                "The file couldn't be read. It must be Excel (.xlsx) or CSV.");
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            e.g_2 builder = new e.g_2(activity);
                            e.c alertParams = builder.b;
                            alertParams.d = title;
                            alertParams.f = message;
                            HashUtils.showAlert("Tamam", "OK", builder, null);
                        }
                    } else {
                        String title = LocalizedText.localize("\u0130\u00e7e aktar\u0131ld\u0131", "Imported");
                        String message = LocalizedText.localize(value + " ara\u00e7 i\u015flendi.", value + " vehicles processed.");
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            e.g_2 builder = new e.g_2(activity);
                            e.c alertParams = builder.b;
                            alertParams.d = title;
                            alertParams.f = message;
                            HashUtils.showAlert("Tamam", "OK", builder, null);
                        }
                        // The list is refreshed only on success; a failed import leaves it
                        // untouched.
                        activity.refreshList();
                    }
                    return;
                }
            // Passes value on unchanged and does nothing else.
            case 3:
                ((x.j_2) target).a(value);
                return;
            default:
                {
                    // Sessions are visited in the LinkedHashSet's insertion order; any value other
                    // than 5 passes over every session without acting.
                    final int value = this.value;
                    for (o.b1_2 session : (LinkedHashSet<o.b1_2>) target) {
                        // Error code 5: release the session's deferrable surfaces.
                        if (value == 5) {
                            // The check and the loop run while holding session.o, so p cannot be
                            // swapped out by other code that also locks on session.o during the
                            // loop.
                            synchronized (session.o) {
                                // Acts only when m() returns true and p has been set; otherwise
                                // the session is left alone.
                                if (session.m() && session.p != null) {
                                    session.l("Close DeferrableSurfaces for CameraDevice error.");
                                    ArrayList surfaces = session.p;
                                    // The size is read once, and each element is cast to x.l0_2
                                    // before its a method is called.
                                    int size = surfaces.size();
                                    int index = 0;
                                    while (index < size) {
                                        Object surface = surfaces.get(index);
                                        index++;
                                        ((x.l0_2) surface).a();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
