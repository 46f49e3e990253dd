/*
 * Abstract hook that rewrites an InputFilter array and toggles two flags; subclasses implement all
 * of it.
 */
package app.util;

import android.text.InputFilter;

public abstract class InputFilterHook {
    public abstract void setEnabled(boolean enabled);

    public abstract InputFilter[] applyFilters(InputFilter[] filters);

    public abstract void setActive(boolean active);
}
