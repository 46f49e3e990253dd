// Stand-in for androidx.camera.core.ImageAnalysis: frames reach the analyzer on its executor; the stand-in camera makes none, a test hands one in with feed(),
// and the last one fed stays on the preview (PreviewView.getBitmap) until the camera is unbound.
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    private Executor executor;
    private Analyzer analyzer;
    /** Stand-in only: the picture of the last frame fed, null before any (or after ProcessCameraProvider.unbindAll). */
    public static volatile Bitmap lastFrame;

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
        lastFrame = frame.toBitmap();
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
