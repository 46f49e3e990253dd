// Stands for one of ML Kit's log-event protos (read only by cast in the first commit's encoder classes).
package app.util;

public final class ExtraInfo {}
