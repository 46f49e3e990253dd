// Stand-in for androidx.camera.core.resolutionselector.ResolutionSelector.
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
    /**
     * Setters drop their strategies; CameraX's builder keeps them.
     */
    public static final class Builder {
        public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
            return this;
        }

        public Builder setResolutionStrategy(ResolutionStrategy strategy) {
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector();
        }
    }
}
