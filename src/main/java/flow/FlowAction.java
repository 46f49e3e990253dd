/*
 * Declares one operation that takes a FlowStep and a k5.g_2 continuation.
 */
package flow;

public interface FlowAction {
    Object run(FlowStep value, k5.g_2 continuation);
}
