/*
 * Record built from the listeners, pending and extra fields of a HandlerRegistry; each field is
 * cast to its type, so a mismatch throws ClassCastException.
 */
package app.util;

public final class RecognitionEvent {
    public final InferenceCommonLogEvent inferenceCommonLogEvent;
    public final ImageInfo imageInfo;
    public final RecognizerOptions recognizerOptions;

    public RecognitionEvent(HandlerRegistry handlerRegistry) {
        this.inferenceCommonLogEvent = (InferenceCommonLogEvent) handlerRegistry.listeners;
        this.imageInfo = (ImageInfo) handlerRegistry.pending;
        this.recognizerOptions = (RecognizerOptions) handlerRegistry.extra;
    }
}
