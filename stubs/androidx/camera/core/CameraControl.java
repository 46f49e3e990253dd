// Stand-in for androidx.camera.core.CameraControl (torch).
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Declares only enableTorch; CameraX's CameraControl also has zoom and focus calls.
 */
public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
