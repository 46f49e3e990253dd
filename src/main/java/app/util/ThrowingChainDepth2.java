/*
 * Shared handler whose a method always throws; initializing the class registers one three-level
 * descriptor chain with ChainHelper.
 */
package app.util;

import static app.util.DescriptorChain.attach;
import static app.util.DescriptorChain.unsupported;
import static app.util.DescriptorChain.withIndex;

import app.metrics.ChainHelper;

public final class ThrowingChainDepth2 implements j4.d_2 {
    public static final ThrowingChainDepth2 INSTANCE = new ThrowingChainDepth2();

    static {
        Class<ReportModel> modelClass1 = ReportModel.class;
        Class<ReportModel> modelClass2 = ReportModel.class;
        // Both locals are the same ReportModel.class; indices 2 and 3 wrap the inner IntValueRef
        // of 1.
        ChainHelper.register(attach(modelClass1, withIndex(attach(modelClass2, withIndex(attach(modelClass1, new IntValueRef(1)), 2)), 3)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw unsupported(value);
    }
}
