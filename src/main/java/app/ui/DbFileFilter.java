/*
 * Accepts only names ending in ".db", matched case-sensitively because ignoreCase is false, so
 * "x.DB" is rejected.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DbFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return StringsKt.endsWith(name, ".db", false);
    }
}
