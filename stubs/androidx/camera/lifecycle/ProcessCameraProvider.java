// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider: binds use cases to a stand-in camera (no device here: no frames but those a test feeds, no torch); unbinding clears the preview's last frame.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final ArrayList<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        // Lists a use case again if already bound; CameraX binds it once.
        bound.addAll(Arrays.asList(useCases));
        // Ignores the torch request, where CameraX's CameraControl turns the torch on or off.
        CameraControl control = torch -> Futures.immediateFuture(null);
        return () -> control;
    }

    public synchronized List<UseCase> getBoundUseCases() {
        return new ArrayList<>(bound);
    }

    public synchronized void unbindAll() {
        for (UseCase useCase : bound) {
            if (useCase instanceof ImageAnalysis) {
                ((ImageAnalysis) useCase).clearAnalyzer();
            }
        }
        bound.clear();
        ImageAnalysis.lastFrame = null;
    }
}
