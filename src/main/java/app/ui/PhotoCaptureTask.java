/*
 * Takes the exit ("cikis") photo for a parking record unless readOnly is set. It stores the photo
 * tag and target file on the activity and launches a camera app with request code 3001, writing to
 * the file's Uri. If no camera app resolves or the launch throws, it creates a second media file,
 * calls saveCaptureImage with both files, stores that file's path with insertPhoto and refreshes
 * the activity. Any failure shows a toast with the exception message.
 */
package app.ui;

import data.AppDatabase;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bradetor.otoparkkolay.RecordDetailActivity;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoCaptureTask implements Function0 {
    // when set, no exit photo is taken
    public final boolean readOnly;
    public final RecordDetailActivity activity;
    public final ParkingRecord record;
    public final String photoTag;

    public PhotoCaptureTask(boolean readOnly, RecordDetailActivity activity, ParkingRecord record, String photoTag) {
        this.readOnly = readOnly;
        this.activity = activity;
        this.record = record;
        this.photoTag = photoTag;
    }

    @Override
    public final Object invoke() {
        ParkingRecord r = this.record;
        long id = r.recordId;
        if (!this.readOnly) {
            final RecordDetailActivity ctx = this.activity;
            final String photoKind = this.photoTag;
            // The tag and target file are kept on the activity, so the activity holds them while
            // request 3001 is out.
            ctx.pendingPhotoTag = photoKind;
            try {
                Pair camera = DialogHelper.createMediaFile(ctx, id, photoKind, "cikis");
                File file = (File) camera.getFirst();
                Uri uri = (Uri) camera.getSecond();
                ctx.pendingPhotoFile = file;

                Intent camIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the capture output extra, and flag 2 grants the camera app write
                // permission on the Uri.
                camIntent.putExtra("output", uri);
                camIntent.addFlags(2);

                // resolveActivity returns null when no app handles image capture, which goes
                // straight to the fallback.
                if (camIntent.resolveActivity(ctx.getPackageManager()) != null) {
                    try {
                        ctx.startActivityForResult(camIntent, 3001);
                        // After a successful launch, the photo arrives later through the activity
                        // result, so nothing is stored here.
                        return Unit.INSTANCE;
                    } catch (Exception ignore) {
                        // fall through to fallback
                    }
                }

                File fallbackFile = DialogHelper.mediaFile(ctx, id, photoKind, "cikis");
                DialogHelper.saveCaptureImage(file, fallbackFile, r.plateNorm, photoKind, "cikis");

                final AppDatabase db = ctx.database;
                if (db == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                String absolutePath = fallbackFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                db.insertPhoto(r.recordId, photoKind, "cikis", absolutePath, false);
                ctx.refreshView();
            } catch (Exception ex) {
                // The toast covers file creation, fallback saving and database errors alike.
                Toast.makeText(this.activity, "Fotoğraf hatası: " + ex.getMessage(), 0).show();
            }
        }
        return Unit.INSTANCE;
    }
}
