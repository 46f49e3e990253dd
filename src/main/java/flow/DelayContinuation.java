/*
 * Keeps the state of a suspended call across resumption; i stores the resumed value, sets the top
 * bit of flags, and re-enters a4.ya.a with this object.
 */
package flow;

import b6.a_2;
import b6.t;

/** Askıya alınan çağrının devam nesnesi. */
public final class DelayContinuation extends k5.b_2 {

    public t session;
    public FlowStep collector;
    public a_2 clock;
    public boolean active;
    public Object result;
    public int flags;

    public DelayContinuation(i5.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object i(Object x) {
        this.result = x;
        this.flags |= Integer.MIN_VALUE;

        return a4.ya.a(null, null, false, this);
    }
}
