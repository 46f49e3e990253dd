// Stands for ML Kit's log event that a logger (app.metrics.Listener) receives.
package model;

public final class ListenerEvent {}
