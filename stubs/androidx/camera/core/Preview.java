// Stand-in for androidx.camera.core.Preview: the use case that hands preview surfaces to a SurfaceProvider (the stand-in camera makes no frames).
package androidx.camera.core;

public final class Preview extends UseCase {
    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
