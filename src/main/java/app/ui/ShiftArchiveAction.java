/*
 * Acts on one archived shift record. It can share the record's PDF, share its summary as text, ask
 * for confirmation before deleting, or delete the record. Deletion takes two steps: kind 2 shows a
 * dialog whose confirm action is a new instance with kind 3, and that instance deletes the PDF
 * file and saves the archive without the record. The record's plate field holds the PDF path in
 * both the share and delete branches.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import app.util.LocalizedText;
import app.util.PdfReceipt;

import com.bradetor.otoparkkolay.ShiftArchiveActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ShiftArchiveAction implements Function0 {
    // 0: share the PDF report, 1: share the summary text, 2: confirm deletion, other: delete the entry
    public final int kind;
    public final ShiftArchiveActivity activity;
    public final ShiftRecord entry;

    public ShiftArchiveAction(ShiftArchiveActivity activity, ShiftRecord entry, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {
        final ShiftArchiveActivity ctx = activity;
        final ShiftRecord rec = entry;

        switch (kind) {
            case 0: {
                // The file path comes from rec.plate.
                PdfReceipt.sharePdf(ctx, new File(rec.plate), LocalizedText.select("Vardiya raporu", "Shift report"));
                break;
            }
            case 1: {
                // A plain-text SEND intent carries the summary and is shown through a chooser
                // titled Share.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", rec.summary);
                ctx.startActivity(Intent.createChooser(intent, LocalizedText.select("Paylaş", "Share")));
                break;
            }
            case 2: {
                String message2 = LocalizedText.select(
                        "Bu vardiyanın özeti ve PDF raporu silinir; okuma defteri ve Raporlar etkilenmez.",
                        "This shift's summary and PDF report are deleted; the read log and Reports are not affected."
                );
                DialogHelper.showMessageDialogDefault(
                        ctx,
                        LocalizedText.select("Arşiv kaydı silinsin mi?", "Delete this archive entry?"),
                        message2,
                        LocalizedText.select("Sil", "Delete"),
                        true,
                        null,
                        new ShiftArchiveAction(ctx, rec, 3),
                        32
                );
                break;
            }
            default: {
                DialogHelper helper = DialogHelper.INSTANCE;
                long id = rec.id;
                // Load, filter and save all happen while holding DialogHelper.INSTANCE, so other
                // code that locks the same object cannot save the archive in between and lose this
                // change.
                synchronized (helper) {
                    Iterable archive = helper.loadShiftArchive(ctx);
                    ShiftRecord found = null;
                    // Only the first record with a matching id supplies the file to delete.
                    for (Object o : archive) {
                        if (((ShiftRecord) o).id == id) {
                            found = (ShiftRecord) o;
                            break;
                        }
                    }
                    if (found != null) {
                        String path = null;
                        // A blank path skips file deletion; the result of delete is not used, so a
                        // missing file does not stop the archive update.
                        if (!StringsKt.isBlank(found.plate)) {
                            path = found.plate;
                        }
                        if (path != null) {
                            new File(path).delete();
                        }
                    }
                    // keep every entry except the deleted one
                    ArrayList list = new ArrayList<>();
                    for (Object o : archive) {
                        if (((ShiftRecord) o).id != id) {
                            list.add(o);
                        }
                    }
                    // The archive is saved even when no record matched, which writes the same list
                    // back.
                    DialogHelper.saveShiftArchive(ctx, list);
                }
                // The list is refreshed after the lock is released.
                ctx.refreshList();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
