// Stands for CameraX's DynamicRange.
package app.imaging;

public interface DynamicRange {
}
