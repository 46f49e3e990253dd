/*
 * Immutable value holder copied field by field from a FieldBuilder: text fields, an options
 * object, three Boolean flags and two Integer settings, each kept as the builder held it, null
 * included.
 */
package app.util;

public final class FieldConfig {
    public final String name;
    public final String title;
    public final String address;
    public final String plate;
    public final FieldOptions options;
    public final String note;
    public final Boolean active;
    public final Boolean enabled;
    public final Boolean verified;
    public final Integer priority;
    public final Integer limit;

    public FieldConfig(FieldBuilder fieldBuilder) {
        this.name = fieldBuilder.name;
        this.title = fieldBuilder.title;
        this.address = fieldBuilder.address;
        this.plate = fieldBuilder.plate;
        // The options reference is cast to FieldOptions, so a non-null value of another type fails
        // here with ClassCastException.
        this.options = (FieldOptions) fieldBuilder.options;
        this.note = fieldBuilder.note;
        this.active = fieldBuilder.active;
        this.enabled = fieldBuilder.enabled;
        this.verified = fieldBuilder.verified;
        this.priority = fieldBuilder.priority;
        this.limit = fieldBuilder.limit;
    }
}
