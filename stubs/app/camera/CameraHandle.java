// Stands for CameraX's CameraInternal.
package app.camera;

public interface CameraHandle {
}
