// Stand-in for androidx.camera.core.ImageAnalysis: frames reach the analyzer on its executor; the stand-in camera makes none, a test hands one in with feed().
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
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
        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
