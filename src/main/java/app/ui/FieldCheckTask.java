/*
 * Callback that, when invoked, marks a plate on a FieldCheckActivity, reloads the activity's field
 * list, refreshes its info text and quick plate view, and returns Unit.
 */
package app.ui;

import com.bradetor.otoparkkolay.FieldCheckActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FieldCheckTask implements Function0 {
    public final FieldCheckActivity activity;
    public final String plakaNorm;
    public final boolean yok;

    @Override
    public final Object invoke() {
        MarkUtil markUtil = MarkUtil.INSTANCE;
        FieldCheckActivity activity = this.activity;
        String plakaNorm = this.plakaNorm;
        boolean z2 = this.yok;
        // The stored flag is inverted before marking, so yok true passes false.
        markUtil.markPlateEntry(activity, plakaNorm, !z2);
        // The reload runs after the mark is written and before the text and plate refresh, so both
        // refresh steps see the reassigned fieldList.
        this.activity.fieldList = this.activity.loadFieldList();
        FieldCheckActivity activity2 = this.activity;
        String str = this.plakaNorm;
        activity2.updateInfoText();
        FieldCheckActivity.showPlateQuick(activity2, str, false, false, 28);
        return Unit.INSTANCE;
    }

    public FieldCheckTask(FieldCheckActivity activity, String plakaNorm, boolean yok) {
        this.activity = activity;
        this.plakaNorm = plakaNorm;
        this.yok = yok;
    }
}
