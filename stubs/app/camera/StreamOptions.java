// Stands for CameraX's implementation options of a stream.
package app.camera;

public interface StreamOptions {
}
