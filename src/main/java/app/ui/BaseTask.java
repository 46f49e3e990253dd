package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Declares no members; subclasses supply invoke from Function0.
 */
public abstract class BaseTask implements Function0 {
}
