/*
 * Keeps the camera state for one activity. bindPreview obtains the camera provider and hands the
 * rest of the binding to a task that runs on the main thread once the provider is ready. release
 * tears everything down, and setTorch drives the torch of whichever camera is bound. A
 * single-thread executor is created on demand and shut down on release.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CameraController {
    public ProcessCameraProvider cameraProvider;
    public FrameAnalyzer analyzer;
    public Camera boundCamera;
    public boolean ready;

    public String pendingPath;
    public String pendingName;

    public int retryCount;
    /**
     * volatile, so a write from one thread is visible to reads on any other.
     */
    public volatile boolean running;
    public long startTime;

    public final AppCompatActivity lifecycleOwner;
    public final Function0 resultCallback;
    public final Function2 errorHandler;

    public ExecutorService executor;

    public CameraController(AppCompatActivity lifecycleOwner, Function0 resultCallback, Function2 errorHandler) {
        this.lifecycleOwner = lifecycleOwner;
        this.resultCallback = resultCallback;
        this.errorHandler = errorHandler;
    }

    public final void bindPreview(androidx.camera.view.PreviewView previewView) {
        Intrinsics.checkNotNullParameter(previewView, "previewView");

        ExecutorService executor = this.executor;
        // A missing or shut-down executor is replaced, so binding again after release gets a
        // working executor.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            this.executor = executor;
        }

        // ProcessCameraProvider.getInstance shares one initialization between concurrent binds.
        ListenableFuture<ProcessCameraProvider> future2 = ProcessCameraProvider.getInstance(lifecycleOwner);
        future2.addListener(new BackgroundTask2(future2, this, previewView, executor, 4), ContextCompat.getMainExecutor(lifecycleOwner));
    }

    public final void release() {
        try {
            ProcessCameraProvider provider = this.cameraProvider;
            if (provider != null) {
                provider.unbindAll();
            }
        } catch (Exception ignored) {
        }

        // The analyzer's detector is closed before the reference is dropped; a failure here is
        // ignored so the rest of the cleanup still runs.
        FrameAnalyzer frameAnalyzer = this.analyzer;
        if (frameAnalyzer != null) {
            try {
                frameAnalyzer.detector.close();
            } catch (Exception ignored) {
            }
        }

        this.analyzer = null;
        this.ready = false;
        this.pendingPath = null;
        this.pendingName = null;
        // Clears the pending capture data and the retry count so the next binding starts from
        // zero.
        this.retryCount = 0;

        try {
            ExecutorService executor = this.executor;
            if (executor != null) {
                executor.shutdown();
            }
            this.executor = null;
        } catch (Exception ignored) {
        }
    }
    /**
     * Does nothing until a camera is bound; errors from the camera control are ignored.
     */
    public final void setTorch(boolean enabled) {
        try {
            Camera camera = this.boundCamera;
            if (camera != null) {
                camera.getCameraControl().enableTorch(enabled);
            }
        } catch (Exception ignored) {
        }
    }
}
