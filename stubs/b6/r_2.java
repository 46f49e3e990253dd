// Stands for the state (R8 name) that a suspended call of a kotlinx.coroutines flow (flow.b_2) keeps.
package b6;

public interface r_2 {
}
