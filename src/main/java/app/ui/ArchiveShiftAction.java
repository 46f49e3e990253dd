/*
 * Handles the user's choice of how to archive a shift. The chosen option index becomes a mode
 * string, and ParkingUtils.endShift is called with the stored date range, keep flag and PDF name.
 * The outcome is reported in a dialog. On success onArchived runs first, then the dialog offers a
 * Share PDF button only when the returned record has a non-blank plate; otherwise a plain OK
 * dialog appears. Every dialog is skipped while the activity is finishing or destroyed.
 */
package app.ui;

import android.app.Activity;

import app.util.HashUtils;
import app.util.LocalizedText;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ArchiveShiftAction implements q5.l_2 {
    public final Activity activity;
    public final String dateFrom;
    public final String dateTo;
    public final boolean keepRecords;
    public final String pdfName;
    public final GateHomeAction onArchived;

    public ArchiveShiftAction(Activity activity, String dateFrom, String dateTo, boolean keepRecords, String pdfName, GateHomeAction onArchived) {
        this.activity = activity;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.keepRecords = keepRecords;
        this.pdfName = pdfName;
        this.onArchived = onArchived;
    }

    @Override
    public final Object h(Object p) {
        String mode;
        // Index 0 gives "all", 1 gives "keep", and any other value, such as 2 or -1, gives "none".
        // The argument must be a non-null Integer for the cast and unboxing to succeed.
        switch ((Integer) p) {
            case 0:  mode = "all"; break;
            case 1:  mode = "keep"; break;
            default: mode = "none"; break;
        }

        // A failed archive is reported below instead of propagating
        ShiftRecord s = null;
        // Any exception leaves s null, so a thrown error and a null return both take the same
        // failure path.
        try {
            s = ParkingUtils.endShift(activity, dateFrom, dateTo, keepRecords, mode, pdfName);
        } catch (Exception ignored) {
        }

        if (s == null) {
            String title = LocalizedText.of("Arşivlenemedi", "Could not archive");
            String errorMsg = LocalizedText.of(
                    "Vardiya arşivlenemedi; kayıtlar silinmedi.",
                    "The shift could not be archived; nothing was deleted."
            );
            // When the activity is finishing or destroyed no dialog is shown, and the failure goes
            // unreported.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                e.g_2 builder = new e.g_2(activity);
                e.c p2 = builder.b;
                p2.d = title;
                p2.f = errorMsg;
                HashUtils.showWithButton("Tamam", "OK", builder, null);
            }
        } else {
            // status is shown as the read count and flags as the handed-over count. For example,
            // status 40 and flags 3 give "Shift archived (40 reads, 3 guests/service vehicles
            // handed over inside)."
            int flags = s.flags;
            int st = s.status;
            // Runs before any dialog is built, so it happens even when the activity is closing and
            // no dialog appears.
            onArchived.run();
            String body = LocalizedText.of(
                    "Vardiya arşivlendi (" + st + " okuma, " + flags + " misafir/servis içeride devredildi).",
                    "Shift archived (" + st + " reads, " + flags + " guests/service vehicles handed over inside)."
            ) + LocalizedText.of(
                    "\nİçerideki misafir, servis ve malik kayıtları ile Raporlar olduğu gibi duruyor.",
                    "\nGuests, service vehicles, owners inside and Reports are untouched."
            );
            // isBlank also treats a whitespace-only plate as blank. A non-blank plate is what
            // decides whether the share button, backed by a BackgroundTask holding the record, is
            // offered.
            if (!StringsKt.isBlank(s.plate)) {
                ParkingUtils.showMessageDialogDefault(
                        activity,
                        "✅ " + LocalizedText.of("Vardiya arşivlendi", "Shift archived"),
                        body,
                        "📤 " + LocalizedText.of("PDF'i paylaş", "Share PDF"),
                        false, null,
                        new BackgroundTask(activity, 13, s),
                        48
                );
            } else {
                String title2 = "✅ " + LocalizedText.of("Vardiya arşivlendi", "Shift archived");
                Intrinsics.checkNotNullParameter(title2, "title");
                Intrinsics.checkNotNullParameter(body, "message");
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    e.g_2 b = new e.g_2(activity);
                    e.c bp = b.b;
                    bp.d = title2;
                    bp.f = body;
                    HashUtils.showWithButton("Tamam", "OK", b, null);
                }
            }
        }

        // Always returns Unit.INSTANCE; the outcome is reported only through dialogs and the
        // onArchived callback.
        return Unit.INSTANCE;
    }
}
