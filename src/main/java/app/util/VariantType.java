/*
 * Four variant kinds, each with a fixed integer code from 0 to 3 returned by getValue.
 */
package app.util;

public enum VariantType implements IntValued {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);
    
    /**
     * getValue returns this code rather than ordinal(), so reordering the constants leaves the
     * codes unchanged.
     */
    public final int value;

    private VariantType(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
