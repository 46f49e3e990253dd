/*
 * Keeps resume state for a suspended call into d_2.a; i stores the resumed value, sets the top bit
 * of flags, and calls collector.a again with this object.
 */
package flow;

import flow.d_2;

/** Askıya alınan çağrının devam nesnesi. */
public final class ResultContinuation extends k5.b_2 {

    public final d_2 collector;
    public Object result;
    public int flags;

    public ResultContinuation(d_2 combinator, k5.b_2 continuation) {
        super(continuation);
        this.collector = combinator;
    }

    @Override
    public final Object i(Object x) {
        this.result = x;
        this.flags |= Integer.MIN_VALUE;

        return collector.a(null, this);
    }
}
