/*
 * Shared handler whose a method never returns normally; initializing the class passes a six-level
 * descriptor chain to ChainHelper.register once.
 */
package app.util;

import static app.util.DescriptorChain.attach;
import static app.util.DescriptorChain.unsupported;
import static app.util.DescriptorChain.withIndex;

import app.metrics.ChainHelper;

public final class ThrowingChainDepth5 implements j4.d_2 {
    public static final ThrowingChainDepth5 INSTANCE = new ThrowingChainDepth5();

    static {
        Class<ReportModel> modelClass1 = ReportModel.class;
        Class<ReportModel> modelClass2 = ReportModel.class;
        Class<ReportModel> modelClass3 = ReportModel.class;
        Class<ReportModel> modelClass4 = ReportModel.class;
        Class<ReportModel> modelClass5 = ReportModel.class;
        // All five locals hold ReportModel.class, so their shuffled order changes no argument. The
        // chain has six attach calls, with withIndex indices 2 through 6 around an IntValueRef of
        // 1.
        ChainHelper.register(attach(modelClass1, withIndex(attach(modelClass5, withIndex(attach(modelClass4, withIndex(attach(modelClass3, withIndex(attach(modelClass2, withIndex(attach(modelClass1, new IntValueRef(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void a(Object value, Object context) {
        throw unsupported(value);
    }
}
