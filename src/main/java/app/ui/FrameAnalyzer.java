package app.ui;

import app.util.bh;
import app.util.hh;
import app.util.pf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import com.google.mlkit.vision.text.internal.zzn;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

import util.FrameConverter;
import app.util.IntClamp;

/**
 * Analyzes at most one frame per minIntervalMs. Each frame is optionally cropped to an aspect
 * ratio and passed to text recognition. The frame is closed when recognition completes.
 */
public final class FrameAnalyzer implements v.x_2 {
    public long lastAnalyzedTime;
    public final long minIntervalMs;
    public final q5.a_2 cropRatioProvider;
    public final androidx.activity.b_2 pauseCheck;
    public final ScanListener listener;
    public final zzn detector;

    /**
     * The recognizer is built once from the shared registry, with its model, executor and logger.
     */
    public FrameAnalyzer(long minIntervalMs, q5.a_2 cropRatioProvider, androidx.activity.b_2 pauseCheck, ScanListener listener) {
        this.minIntervalMs = minIntervalMs;
        this.cropRatioProvider = cropRatioProvider;
        this.pauseCheck = pauseCheck;
        this.listener = listener;
        z4.a_2 options = z4.a_2.c;
        y4.f registry = (y4.f) s4.f.c().a(y4.f.class);
        y4.a_2 model = (y4.a_2) registry.a.b(options);
        s4.d_2 executorSelector = registry.b;
        Executor executor = (Executor) executorSelector.a.get();
        bh logger = hh.a(options.b());
        this.detector = new zzn(model, executor, logger, options);
    }

    @Override
    public final void c(v.b1_2 frameProxy) {
        long now = SystemClock.elapsedRealtime();
        // lastAnalyzedTime is set before any work, so a frame that fails still counts toward the
        // interval. Paused or early frames go straight to close.
        if (!(Boolean) pauseCheck.a() && now - lastAnalyzedTime >= minIntervalMs) {
            lastAnalyzedTime = now;
            int rotation = frameProxy.O.c();
            float ratio = ((Number) cropRatioProvider.a()).floatValue();
            Bitmap cropped;
            // A ratio of zero or less means no crop. The full image path further down is used
            // instead.
            if (ratio > 0.0F) {
                try {
                    Bitmap bmp = FrameConverter.toBitmap(frameProxy);
                    int w = bmp.getWidth();
                    int h = bmp.getHeight();
                    int[] crop;
                    if (!(ratio <= 0.0F) && w > 0 && h > 0) {
                        // Crop to the requested aspect ratio in the upright frame, then map the rectangle back to the sensor frame.
                        int rot = (rotation % 360 + 360) % 360;
                        // Normalization maps a negative angle into 0–359, so -90 becomes 270. At
                        // 90 or 270 the upright frame swaps width and height.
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
                        // Example: a 1920x1080 sensor frame at 90 degrees is 1080x1920 upright.
                        // With a ratio of 2.0, the crop is 1080x540 at padding (0, 690). In sensor
                        // space that maps to x=690, y=0, width 540, height 1080.
                        if (ratio >= uprightW / uprightH) {
                            // The clamp keeps the crop at least 1 pixel and no larger than the
                            // frame.
                            cropHeight = IntClamp.clamp((int) (uprightW / ratio), 1, uprightHeight);
                            cropWidth = uprightWidth;
                        } else {
                            cropWidth = IntClamp.clamp((int) (uprightH * ratio), 1, uprightWidth);
                            cropHeight = uprightHeight;
                        }
                        int paddingLeft = (uprightWidth - cropWidth) / 2;
                        int paddingTop = (uprightHeight - cropHeight) / 2;
                        if (rot != 90) {
                            if (rot != 180) {
                                if (rot != 270) {
                                    // Angles that are not 90, 180 or 270 use the upright
                                    // coordinates unchanged.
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
                    Matrix matrix = new Matrix();
                    // The rotation is applied after the crop, so the result is upright. Filtering
                    // is on.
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
            u4.a_2 inputImage;
            if (cropped != null) {
                long timestamp2 = SystemClock.elapsedRealtime();
                inputImage = new u4.a_2(cropped);
                u4.a_2.b(-1, 1, timestamp2, cropped.getHeight(), cropped.getWidth(),
                        cropped.getAllocationByteCount(), 0);
                width = cropped.getWidth();
                height = cropped.getHeight();
            } else {
                Image image = frameProxy.L.r();
                // Without an underlying image the frame is closed here and nothing is analyzed.
                if (image == null) {
                    frameProxy.close();
                    return;
                }
                // The raw rotation is used here, not the normalized one. The swapped size is
                // passed to the callback as the upright size.
                int halfTurn = rotation % 180;
                width = halfTurn == 0 ? image.getWidth() : image.getHeight();
                height = halfTurn == 0 ? image.getHeight() : image.getWidth();
                long startTimeMs = SystemClock.elapsedRealtime();
                u4.a_2.a(rotation);
                k3.s_2.a("Only JPEG and YUV_420_888 are supported now",
                        image.getFormat() == 256 || image.getFormat() == 35);
                Image.Plane[] planes = image.getPlanes();
                int imageByteArraySize;
                if (image.getFormat() == 256) {
                    imageByteArraySize = image.getPlanes()[0].getBuffer().limit();
                    k3.s_2.a("Only JPEG is supported now", image.getFormat() == 256);
                    Image.Plane[] jpegPlanes = image.getPlanes();
                    if (jpegPlanes == null || jpegPlanes.length != 1) {
                        throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                    }
                    ByteBuffer buffer = jpegPlanes[0].getBuffer();
                    ((Buffer) buffer).rewind();
                    int dataLength = buffer.remaining();
                    byte[] data = new byte[dataLength];
                    buffer.get(data);
                    Bitmap bitmap2 = BitmapFactory.decodeByteArray(data, 0, dataLength);
                    Bitmap bitmap = pf.a(bitmap2, rotation, bitmap2.getWidth(), bitmap2.getHeight());
                    inputImage = new u4.a_2(bitmap);
                } else {
                    for (Image.Plane plane : planes) {
                        // Each YUV plane is rewound so the recognizer reads it from the start.
                        if (plane.getBuffer() != null) {
                            ((Buffer) plane.getBuffer()).rewind();
                        }
                    }
                    int imageWidth = image.getWidth();
                    int imageHeight = image.getHeight();
                    inputImage = new u4.a_2(image, imageWidth, imageHeight, rotation);
                    // The byte size is estimated as 4:2:0, meaning the first plane plus half.
                    // Example: a limit of 1,000,000 gives 1,500,000.
                    imageByteArraySize = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
                }
                u4.a_2.b(image.getFormat(), 5, startTimeMs, image.getHeight(), image.getWidth(), imageByteArraySize, rotation);
            }

            zzn detector = this.detector;
            e4.g_2 task;
            // The detector is locked so the closed check and the scheduling of work happen
            // together.
            synchronized (detector) {
                if (detector.K.get()) {
                    o4.a_2 error = new o4.a_2(14, "This detector is already closed!");
                    task = new e4.g_2();
                    task.f(error);
                } else if (inputImage.c >= 32 && inputImage.d >= 32) {
                    task = detector.L.d(detector.N, new v4.c(detector, inputImage), (a0.j_2) detector.M.L);
                } else {
                    o4.a_2 error = new o4.a_2(3, "InputImage width and height should be at least 32!");
                    task = new e4.g_2();
                    task.f(error);
                }
            }
            RecognitionCallback callback = new RecognitionCallback(width, height, this);
            androidx.camera.lifecycle.d_2 successListener = new androidx.camera.lifecycle.d_2(4, callback);
            z.d_2 mainExecutor = e4.e_2.a;
            task.a(mainExecutor, successListener);
            // Close the frame once recognition has finished, whatever the outcome.
            androidx.camera.lifecycle.d_2 closeListener = new androidx.camera.lifecycle.d_2(5, frameProxy);
            e4.f completeListener = new e4.f((Executor) mainExecutor, (e4.a_2) closeListener);
            task.b.m(completeListener);
            task.k();
            return;
        }
        // Frames that are paused or arrive too soon are closed without analysis.
        frameProxy.close();
    }
}
