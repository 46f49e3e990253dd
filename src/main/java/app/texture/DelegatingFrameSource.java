/*
 * Adapts a LookupAction to the FrameSource interface: frame info and timestamp are read straight
 * from the delegate on each call, while rotation is fixed.
 */
package app.texture;

import app.camera.FrameSource;

import app.capture.FrameInfo;
import app.capture.LookupAction;

public final class DelegatingFrameSource implements FrameSource {
    public final LookupAction delegate;

    public DelegatingFrameSource(LookupAction delegate) {
        this.delegate = delegate;
    }

    @Override
    public final FrameInfo getInfo() {
        return delegate.getInfo();
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public final int getRotation() {
        // Rotation is always reported as zero, whatever the delegate holds.
        return 0;
    }
}
