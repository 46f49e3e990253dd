package app.ui;

import app.functions.Action0;

/**
 * Declares no members; subclasses supply invoke from Action0.
 */
public abstract class BaseTask implements Action0 {
}
