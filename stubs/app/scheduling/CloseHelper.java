// Stands for the CameraX helper that closes the deferrable surfaces of a failed surface list.
package app.scheduling;

public interface CloseHelper {
}
