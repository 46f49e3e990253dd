// Stands for CameraX's DeferrableSurface.
package app.camera;

public interface Surface {
}
