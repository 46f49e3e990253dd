// Stands for the builder of an ML Kit log-event proto (AutoValue style) whose fields ServiceBundle copies.
package model;

public final class ServiceArgs {
    public Object primaryService, secondaryService, valueSnapshot;
}
