/*
 * Enumerates three gate operations: open, close and test.
 */
package app.ui;

public enum GateAction { OPEN, CLOSE, TEST }
