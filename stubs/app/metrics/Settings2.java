// Stands for one of ML Kit's log-event protos (read only by cast in the first commit's log classes).
package app.metrics;

public final class Settings2 {}
