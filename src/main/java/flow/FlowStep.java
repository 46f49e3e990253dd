/*
 * Declares a receiver that takes one value along with a continuation.
 */
package flow;

public interface FlowStep {

    Object emit(Object value, k5.b_2 continuation);
}
