// Stands for ML Kit's error-code log event builder (merged by R8 into a0.i_2); L holds the error code.
package a0;

public final class i_2 {
    public Object L;
}
