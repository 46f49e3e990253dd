// Stand-in for com.google.mlkit.vision.text.TextRecognition: no OCR engine here; a recognizer reads back the lines a test fed with feedText(), in order, one image each (none fed: no text).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

public final class TextRecognition {
    private static final ArrayDeque<String> FED = new ArrayDeque<>();

    private TextRecognition() {
    }

    /** Stand-in only: the text (lines split on '\n') that the next processed image holds. */
    public static synchronized void feedText(String text) {
        FED.add(text);
    }

    private static synchronized String nextFed() {
        return FED.poll();
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TextRecognizer() {
            private volatile boolean closed;

            @Override
            public Task<Text> process(InputImage image) {
                if (closed) {
                    return Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
                }
                if (image.getWidth() < 32 || image.getHeight() < 32) {
                    return Tasks.forException(new MlKitException("InputImage width and height should be at least 32!", MlKitException.INVALID_ARGUMENT));
                }
                ArrayList<Text.TextBlock> blocks = new ArrayList<>();
                String fed = nextFed();
                if (fed != null) {
                    for (String line : fed.split("\n")) {
                        if (!line.trim().isEmpty()) {
                            blocks.add(new Text.TextBlock(Collections.singletonList(new Text.Line(line, null))));
                        }
                    }
                }
                return Tasks.forResult(new Text(blocks));
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
