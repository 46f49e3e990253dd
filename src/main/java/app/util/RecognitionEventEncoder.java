/*
 * Singleton encoder that writes the three parts of a RecognitionEvent into a j4.e_2 context, each
 * under its own j4.c key. The keys are built once in the static block and shared by every call.
 */
package app.util;

import java.io.IOException;
import java.util.HashMap;

public final class RecognitionEventEncoder implements j4.d_2 {
    public static final RecognitionEventEncoder INSTANCE = new RecognitionEventEncoder();

    public static final j4.c inferenceCommonLogEventKey;
    public static final j4.c imageInfoKey;
    public static final j4.c recognizerOptionsKey;

    static {
        // Each key's metadata is a one-entry map from ReportModel to an IntValueRef: 1 for the
        // common log event, 2 for image info and 3 for recognizer options.
        HashMap map = HashUtils.singleEntry(ReportModel.class, new IntValueRef(1));
        inferenceCommonLogEventKey = new j4.c("inferenceCommonLogEvent", HashUtils.build(map));
        HashMap map2 = HashUtils.singleEntry(ReportModel.class, new IntValueRef(2));
        imageInfoKey = new j4.c("imageInfo", HashUtils.build(map2));
        HashMap map3 = HashUtils.singleEntry(ReportModel.class, new IntValueRef(3));
        recognizerOptionsKey = new j4.c("recognizerOptions", HashUtils.build(map3));
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        RecognitionEvent recognitionEvent = (RecognitionEvent) value;
        j4.e_2 encoderContext = (j4.e_2) context;
        // Parts are written in the same order as their IntValueRef numbers, 1 to 3; a value that
        // is not a RecognitionEvent has already failed at the cast above.
        encoderContext.d(inferenceCommonLogEventKey, recognitionEvent.inferenceCommonLogEvent);
        encoderContext.d(imageInfoKey, recognitionEvent.imageInfo);
        encoderContext.d(recognizerOptionsKey, recognitionEvent.recognizerOptions);
    }
}
