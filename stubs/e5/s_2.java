// Stands for kotlin.collections.EmptyList (static field K = INSTANCE, i.e. emptyList()).
package e5;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class s_2 {
    public static final List K = CollectionsKt.emptyList();
}
