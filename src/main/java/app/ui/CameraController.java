package app.ui;

import app.util.hg;
import app.util.ke;

import androidx.camera.lifecycle.LifecycleCamera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds camera binding state for one lifecycle owner. release() resets it so a later bindPreview
 * starts over.
 */
public final class CameraController {
    public androidx.camera.lifecycle.f cameraProvider;
    public FrameAnalyzer analyzer;
    public LifecycleCamera boundCamera;
    public boolean ready;

    public String pendingPath;
    public String pendingName;

    public int retryCount;
    public volatile boolean running;
    public long startTime;

    public final e.k_2 lifecycleOwner;
    public final q5.a_2 resultCallback;
    public final q5.p_2 errorHandler;

    public ExecutorService executor;

    public CameraController(e.k_2 lifecycleOwner, q5.a_2 resultCallback, q5.p_2 errorHandler) {
        this.lifecycleOwner = lifecycleOwner;
        this.resultCallback = resultCallback;
        this.errorHandler = errorHandler;
    }

    public final void bindPreview(k0.k_2 previewView) {
        r5.g_2.e(previewView, "previewView");

        // A new executor is made when none exists or release() shut it down, so binding works
        // again after a release.
        ExecutorService executor = this.executor;
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
            this.executor = executor;
        }

        androidx.camera.lifecycle.f instance = androidx.camera.lifecycle.f.g;
        e.k_2 owner = this.lifecycleOwner;
        androidx.camera.lifecycle.f provider = androidx.camera.lifecycle.f.g;
        p0.k_2 future;
        // The provider future is created once under the provider lock, so concurrent binds share
        // one initialization.
        synchronized (provider.a) {
            future = provider.b;
            if (future == null) {
                v.r_2 initializer = new v.r_2(owner);
                future = ke.a(new androidx.camera.lifecycle.c(provider, 0, initializer));
                provider.b = future;
            }
        }

        androidx.camera.lifecycle.e_2 ownerStep = new androidx.camera.lifecycle.e_2(0, owner);
        androidx.camera.lifecycle.d_2 providerStep = new androidx.camera.lifecycle.d_2(1, ownerStep);

        z.a_2 callbackExecutor = hg.a();
        a0.d_2 future2 = a0.m_2.f(future, new a0.i_2(0, providerStep), callbackExecutor);

        future2.a(new BackgroundTask2(future2, this, previewView, executor, 4), s0.d_2.a(lifecycleOwner));
    }

    /**
     * Each step has its own try, so a failed unbind still lets the detector close and the executor
     * shut down. shutdown() lets a running task finish.
     */
    public final void release() {
        try {
            androidx.camera.lifecycle.f provider = this.cameraProvider;
            if (provider != null) {
                provider.f();
            }
        } catch (Exception ignored) {
        }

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
     * Does nothing when no camera is bound; errors from the torch control are ignored.
     */
    public final void setTorch(boolean enabled) {
        try {
            LifecycleCamera camera = this.boundCamera;
            if (camera != null) {
                x.m1_2 control = camera.M.Z;
                if (control != null) {
                    control.h(enabled);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
