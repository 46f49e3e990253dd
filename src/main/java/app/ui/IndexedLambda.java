package app.ui;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Sort keys of a workbook's sheet entries (path to bytes): 15 the path length, others the path itself. */
public final class IndexedLambda implements Function1<Object, Object> {
    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object entry) {
        String path = (String) ((Map.Entry) entry).getKey();
        return kind == 15 ? (Object) path.length() : path;
    }
}
