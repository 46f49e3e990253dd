/*
 * Responds to clicks on the check-in screen. Action 0 stores the held string as the activity's
 * mode and redraws the mode tabs; any other action starts a photo capture for the held plate. The
 * capture path creates a media file and URI and launches an image-capture intent with request code
 * 2001, so the result arrives later in the activity's activity-result callback. If no camera app
 * resolves or the launch throws, it saves a placeholder image and records it straight away, and
 * any other exception is shown as a short toast.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.util.LocalizedText;
import format.StringFormat;

import com.bradetor.otoparkkolay.CheckInActivity;

import java.io.File;

public final class CheckInClickListener implements View.OnClickListener {
   public final CheckInActivity activity;
   public final String plate;
   public final int action;

   public CheckInClickListener(CheckInActivity activity, String plate, int action) {
      this.action = action;
      this.activity = activity;
      this.plate = plate;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      String plate = this.plate;
      CheckInActivity activity = this.activity;
      switch (action) {
         // For action 0 the plate field holds a mode value, and no photo state is touched.
         case 0:
            activity.mode = plate;
            activity.updateModeTabs();
            break;
         default:
            EditText plateInput = activity.etPlate;
            // Display text comes from the plate input field, not the held plate, and is only drawn
            // onto the placeholder image; an empty field gives "KAYIT".
            String plateDisplay = PlateUtils.normalize(plateInput.getText().toString());
            if (plateDisplay.length() == 0) {
               plateDisplay = "KAYIT";
            }

            // Set before any capture starts, so it is already in place when a camera result
            // returns asynchronously.
            activity.pendingPhotoPlate = plate;

            try {
               kotlin.Pair media = PhotoUtils.createMediaFile(activity, System.currentTimeMillis(), plate, "giris");
               File pendingFile = (File)media.getFirst();
               Uri pendingUri = (Uri)media.getSecond();
               activity.pendingPhotoFile = pendingFile;
               Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
               captureIntent.putExtra("output", pendingUri);
               // Flag 2 is Intent.FLAG_GRANT_WRITE_URI_PERMISSION, which lets the camera app write
               // to the output URI.
               captureIntent.addFlags(2);
               if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
                  try {
                     // Returning here leaves photoFiles and the tile unchanged until the capture
                     // result comes back.
                     activity.startActivityForResult(captureIntent, 2001);
                     return;
                  } catch (Exception ex) {
                     // falls back to the placeholder below
                  }
               }

               // Reached when no activity resolves the intent or the launch throws; the
               // placeholder is written from the pending file into a second file with a fresh
               // timestamp.
               File finalFile = PhotoUtils.mediaFile(activity, System.currentTimeMillis(), plate, "giris");
               PhotoUtils.saveCaptureImage(pendingFile, finalFile, plateDisplay, plate, "giris");
               activity.photoFiles.put(plate, finalFile);
               activity.photoSkipped.put(plate, Boolean.FALSE);
               activity.updatePhotoTile(finalFile, plate);
               Toast.makeText(activity, LocalizedText.pick("Kamera bulunamadı, yer tutucu oluşturuldu", "No camera, placeholder generated"), 0).show();
            } catch (Exception ex) {
               Toast.makeText(activity, LocalizedText.pick(StringFormat.concat("Fotoğraf hatası: ", ex.getMessage()), "Photo error: " + ex.getMessage()), 0).show();
            }
      }

   }
}
