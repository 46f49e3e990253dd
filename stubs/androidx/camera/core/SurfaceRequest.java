// Stand-in for androidx.camera.core.SurfaceRequest (a preview's request for a surface of a given size).
package androidx.camera.core;

public final class SurfaceRequest {
}
