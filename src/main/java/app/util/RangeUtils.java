/*
 * Computes the last value that a stepped progression from start reaches without passing end.
 */
package app.util;

public abstract class RangeUtils {
    // Last element of the progression from start towards end with the given step.
    public static final int alignToStep(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                // Remainders are moved into 0..step-1 so that negative inputs work. For example,
                // start 0, end 10 and step 3 give diff 1 and result 9, from the sequence 0, 3, 6,
                // 9.
                int endMod = end % step;
                int endRem = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int diff = (endRem - (startMod < 0 ? startMod + step : startMod)) % step;
                return end - (diff < 0 ? diff + step : diff);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // The descending case mirrors this: start 10, end 0 and step -3 give diff 1 and result
            // 1, from 10, 7, 4, 1.
            if (start > end) {
                int negStep = -step;
                int startMod = start % negStep;
                int startRem = startMod < 0 ? startMod + negStep : startMod;
                int endMod = end % negStep;
                int diff = (startRem - (endMod < 0 ? endMod + negStep : endMod)) % negStep;
                return (diff < 0 ? diff + negStep : diff) + end;
            }
        }
        // An empty progression, where start is already past end in the step's direction, returns
        // end unchanged.
        return end;
    }
}
