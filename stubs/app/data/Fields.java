// Stands for the builder of an ML Kit log-event proto (AutoValue style) whose fields ValueSnapshot copies.
package app.data;

public final class Fields {
    public Object timestamp, settings, mode, width, height, depth, rank;
}
