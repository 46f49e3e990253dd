// Stand-in for androidx.camera.core.ImageAnalysis: frames reach the analyzer on its executor; the stand-in camera makes none, a test hands one in with feed().
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    private final ResolutionSelector resolutionSelector;
    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;

    ImageAnalysis(ResolutionSelector resolutionSelector, int backpressureStrategy) {
        this.resolutionSelector = resolutionSelector;
        this.backpressureStrategy = backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    public ResolutionSelector getResolutionSelector() {
        return resolutionSelector;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    /** Stand-in only: delivers one frame to the analyzer, as the camera would; false (frame closed) when none is set. */
    public boolean feed(ImageProxy frame) {
        Executor e = executor;
        Analyzer a = analyzer;
        if (e == null || a == null) {
            frame.close();
            return false;
        }
        e.execute(() -> a.analyze(frame));
        return true;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            this.resolutionSelector = resolutionSelector;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(resolutionSelector, backpressureStrategy);
        }
    }
}
