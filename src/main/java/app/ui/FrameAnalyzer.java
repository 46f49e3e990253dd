/*
 * Camera frame analyzer that throttles frames, can crop each frame to an aspect ratio, and runs ML
 * Kit Latin text recognition on the result. The recognised Text goes on the main thread to a
 * TextBlockParser, together with the upright width and height of the image that was read and this
 * analyzer. If cropping is off or fails, the full media image is used with its rotation. Each
 * frame is closed exactly once: at once when it is skipped or has no image, and otherwise when the
 * recognition task completes.
 */
package app.ui;


import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * elapsedRealtime of the last accepted frame; it starts at 0 and is written only in analyze.
     */
    public long lastAnalyzedTime;
    public final long minIntervalMs;
    /**
     * Must return a Number: the width-to-height ratio of the upright crop. Zero or a negative
     * value turns cropping off.
     */
    public final Function0 cropRatioProvider;
    /**
     * Must return a Boolean; true skips the frame without analysing it.
     */
    public final androidx.activity.ActivityActionRunner pauseCheck;
    public final PlateActionFunction listener;
    public final TextRecognizer detector;

    /**
     * The Latin-script text recognizer is built once per analyzer.
     */
    public FrameAnalyzer(long minIntervalMs, Function0 cropRatioProvider, androidx.activity.ActivityActionRunner pauseCheck, PlateActionFunction listener) {
        this.minIntervalMs = minIntervalMs;
        this.cropRatioProvider = cropRatioProvider;
        this.pauseCheck = pauseCheck;
        this.listener = listener;
        this.detector = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
    }

    @Override
    public final void analyze(ImageProxy frameProxy) {
        long now = SystemClock.elapsedRealtime();
        // Example: with minIntervalMs 500 and the last frame at 1000, a frame at 1400 is skipped
        // (400 < 500) and a frame at 1500 is accepted.
        if (!(Boolean) pauseCheck.invoke() && now - lastAnalyzedTime >= minIntervalMs) {
            lastAnalyzedTime = now;
            int rotation = frameProxy.getImageInfo().getRotationDegrees();
            float ratio = ((Number) cropRatioProvider.invoke()).floatValue();
            Bitmap cropped;
            if (ratio > 0.0F) {
                try {
                    Bitmap bmp = frameProxy.toBitmap();
                    int w = bmp.getWidth();
                    int h = bmp.getHeight();
                    int[] crop;
                    if (!(ratio <= 0.0F) && w > 0 && h > 0) {
                        // Crop to the requested aspect ratio in the upright frame, then map the rectangle back to the sensor frame.
                        int rot = (rotation % 360 + 360) % 360;
                        // halfTurn is 0 for 0 or 180 degrees and 90 for 90 or 270 degrees; a
                        // quarter turn swaps the sensor width and height in the upright view.
                        int halfTurn = rot % 180;
                        int uprightWidth;
                        if (halfTurn == 0) {
                            uprightWidth = w;
                        } else {
                            uprightWidth = h;
                        }
                        int uprightHeight;
                        if (halfTurn == 0) {
                            uprightHeight = h;
                        } else {
                            uprightHeight = w;
                        }
                        float uprightW = uprightWidth;
                        float uprightH = uprightHeight;
                        int cropWidth;
                        int cropHeight;
                        // Example: upright 1080x1920 with ratio 4.0, which is at least 0.5625,
                        // keeps the full width, gives cropHeight 1080/4 = 270 and paddingTop
                        // (1920-270)/2 = 825. coerceIn keeps each side between 1 pixel and the
                        // full upright side.
                        if (ratio >= uprightW / uprightH) {
                            cropHeight = RangesKt.coerceIn((int) (uprightW / ratio), 1, uprightHeight);
                            cropWidth = uprightWidth;
                        } else {
                            cropWidth = RangesKt.coerceIn((int) (uprightH * ratio), 1, uprightWidth);
                            cropHeight = uprightHeight;
                        }
                        int paddingLeft = (uprightWidth - cropWidth) / 2;
                        int paddingTop = (uprightHeight - cropHeight) / 2;
                        // Each branch maps the upright rectangle back to sensor coordinates {x, y,
                        // width, height}. For 90 degrees with sensor 1920x1080 and the numbers
                        // above, the result is {825, 1080-(0+1080)=0, 270, 1080}. Rotations other
                        // than 90, 180 and 270 use the upright rectangle unchanged.
                        if (rot != 90) {
                            if (rot != 180) {
                                if (rot != 270) {
                                    crop = new int[]{paddingLeft, paddingTop, cropWidth, cropHeight};
                                } else {
                                    crop = new int[]{w - (paddingTop + cropHeight), paddingLeft, cropHeight, cropWidth};
                                }
                            } else {
                                crop = new int[]{w - (paddingLeft + cropWidth), h - (paddingTop + cropHeight), cropWidth, cropHeight};
                            }
                        } else {
                            crop = new int[]{paddingTop, h - (paddingLeft + cropWidth), cropHeight, cropWidth};
                        }
                    } else {
                        crop = new int[]{0, 0, w, h};
                    }
                    // The copy is rotated by the frame rotation while it is cropped, so the bitmap
                    // comes out upright; that is why it is passed to InputImage with rotation 0.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    cropped = Bitmap.createBitmap(bmp, crop[0], crop[1], crop[2], crop[3], matrix, true);
                } catch (Exception ignored) {
                    cropped = null;
                }
            } else {
                cropped = null;
            }

            float width;
            float height;
            InputImage inputImage;
            if (cropped != null) {
                inputImage = InputImage.fromBitmap(cropped, 0);
                width = cropped.getWidth();
                height = cropped.getHeight();
            } else {
                Image image = frameProxy.getImage();
                if (image == null) {
                    frameProxy.close();
                    return;
                }
                // The reported dimensions are swapped on a quarter turn so they match the upright
                // image that ML Kit sees after applying the rotation.
                int halfTurn = rotation % 180;
                width = halfTurn == 0 ? image.getWidth() : image.getHeight();
                height = halfTurn == 0 ? image.getHeight() : image.getWidth();
                inputImage = InputImage.fromMediaImage(image, rotation);
            }

            Task<Text> task = detector.process(inputImage);
            // The parser gets the size of the image that was actually recognised, either cropped
            // or full, along with this analyzer.
            TextBlockParser callback = new TextBlockParser(width, height, this);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, text -> callback.h(text));
            // Close the frame once recognition has finished, whatever the outcome.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, done -> frameProxy.close());
            return;
        }
        // ImageAnalysis delivers no further frames until each one is closed, so skipped frames are
        // closed here at once.
        frameProxy.close();
    }
}
