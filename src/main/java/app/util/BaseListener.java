package app.util;

import app.capture.CaptureListener;

/**
 * Abstract base with no members; subclasses implement CaptureListener themselves.
 */
public abstract class BaseListener implements CaptureListener {}
