// Stands for a kotlinx.coroutines flow (R8 names: a = collect, b = the suspending step a StateContinuation resumes).
package flow;

public interface b_2 {
    Object a(FlowStep collector, k5.g_2 cont);

    Object b(Object result, k5.b_2 cont);
}
