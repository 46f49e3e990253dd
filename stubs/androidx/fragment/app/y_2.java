// R8-merged activity-result contract class of androidx; kind 1 (the only one used) = ActivityResultContracts.OpenDocument.
package androidx.fragment.app;

import androidx.activity.result.contract.ActivityResultContracts;

public final class y_2 extends ActivityResultContracts.OpenDocument {
    public y_2(int kind) {
    }
}
