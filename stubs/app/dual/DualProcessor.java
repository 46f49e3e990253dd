// Stands for CameraX's DualSurfaceProcessor.
package app.dual;

public interface DualProcessor {
}
