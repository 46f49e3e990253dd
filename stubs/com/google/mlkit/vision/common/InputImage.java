// Stand-in for com.google.mlkit.vision.common.InputImage (an image's size).
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.media.Image;

public class InputImage {
    private final int width;
    private final int height;

    private InputImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The rotation is ignored; ML Kit rejects any but 0, 90, 180 and 270.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap.getWidth(), bitmap.getHeight());
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image.getWidth(), image.getHeight());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
