// Stand-in for com.google.mlkit.vision.text.latin.TextRecognizerOptions (Latin-script recognizer options).
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

/**
 * Has no Builder, unlike ML Kit's class, whose Builder sets an executor.
 */
public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
