// Stands for the builder of an ML Kit log-event proto (AutoValue style) whose fields FieldConfig copies.
package app.util;

public final class FieldBuilder {
    public String name, title, address, plate, note;
    public Object options;
    public Boolean active, enabled, verified;
    public Integer priority, limit;
}
