/*
 * Singleton encoder that writes an EventWrapper's ErrorCode into a j4.e_2 context under the
 * errorCode key. That key's metadata maps ReportModel to IntValueRef(1).
 */
package app.util;

import java.io.IOException;
import java.util.HashMap;

public final class ErrorCodeEncoder implements j4.d_2 {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    public static final j4.c errorCodeKey;

    static {
        HashMap map = HashUtils.singleEntry(ReportModel.class, new IntValueRef(1));
        errorCodeKey = new j4.c("errorCode", HashUtils.build(map));
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        // Any other value type throws ClassCastException here.
        EventWrapper eventWrapper = (EventWrapper) value;
        ((j4.e_2) context).d(errorCodeKey, eventWrapper.event);
    }
}
