// Stands for androidx.core's TypefaceCompatUtil (getTempFile, copyToFile from a resource).
package app.util;

import android.content.Context;
import android.content.res.Resources;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FontFileUtil {
    public static File createTempFile(Context context) {
        try {
            return File.createTempFile(".font", null, context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFontToFile(File file, Resources resources, int id) {
        try (InputStream in = resources.openRawResource(id)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
