/*
 * Shared handler that always throws from a; loading the class registers a two-level descriptor
 * chain with ChainHelper.
 */
package app.util;

import static app.util.DescriptorChain.attach;
import static app.util.DescriptorChain.unsupported;
import static app.util.DescriptorChain.withIndex;

import app.metrics.ChainHelper;

public final class ThrowingChainDepth1Copy implements j4.d_2 {
    public static final ThrowingChainDepth1Copy INSTANCE = new ThrowingChainDepth1Copy();

    static {
        // Two attach calls around withIndex with index 2, innermost an IntValueRef of 1.
        ChainHelper.register(attach(ReportModel.class, withIndex(attach(ReportModel.class, new IntValueRef(1)), 2)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw unsupported(value);
    }
}
