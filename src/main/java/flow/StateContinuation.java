/*
 * Keeps resume state for a suspended call into b_2.b; i stores the resumed value, sets the top bit
 * of flags, and calls owner.b again with null and this object.
 */
package flow;

import b6.r_2;
import flow.b_2;

/** Askıya alınan çağrının devam nesnesi. */
public final class StateContinuation extends k5.b_2 {

    public final b_2 owner;
    public Object result;
    public int flags;
    public r_2 holder;

    public StateContinuation(b_2 combinator, k5.b_2 continuation) {
        super(continuation);
        this.owner = combinator;
    }

    @Override
    public final Object i(Object x) {
        this.result = x;
        this.flags |= Integer.MIN_VALUE;

        return owner.b(null, this);
    }
}
