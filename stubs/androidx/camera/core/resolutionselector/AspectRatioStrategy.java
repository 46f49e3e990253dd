// Stand-in for androidx.camera.core.resolutionselector.AspectRatioStrategy.
package androidx.camera.core.resolutionselector;

/**
 * Stores nothing, unlike CameraX.
 */
public final class AspectRatioStrategy {
    public static final AspectRatioStrategy RATIO_4_3_FALLBACK_AUTO_STRATEGY = new AspectRatioStrategy();
}
