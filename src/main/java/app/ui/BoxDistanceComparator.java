/*
 * Sorts text boxes by how far each centre lies from the image centre, with coordinates scaled by
 * the image width and height so both axes run from 0 to 1, putting the nearest box first.
 */
package app.ui;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Orders text boxes by the distance of their centre from the centre of the image. */
public final class BoxDistanceComparator implements Comparator {

    public final float imgW;
    public final float imgH;

    public BoxDistanceComparator(float imgW, float imgH) {
        this.imgW = imgW;
        this.imgH = imgH;
    }

    @Override
    public final int compare(Object t1, Object t2) {
        TextBox tb1 = (TextBox) t1;
        TextBox tb2 = (TextBox) t2;
        // Empty or inverted boxes, or a non-positive image size, keep 1.0, which exceeds the
        // largest distance a centre inside the image can reach (about 0.707), so such boxes sort
        // after any box centred in the image.
        double d1 = 1.0;
        float f4 = imgW;
        float f5 = imgH;
        if (tb1.right > tb1.left && f4 > 0.0F && f5 > 0.0F) {
            d1 = Math.hypot(((float) (tb1.left + tb1.right) / 2.0F) / f4 - 0.5, ((float) (tb1.top + tb1.bottom) / 2.0F) / f5 - 0.5);
        }
        double d2 = 1.0;
        float f8 = imgW;
        float f9 = imgH;
        if (tb2.right > tb2.left && f8 > 0.0F && f9 > 0.0F) {
            d2 = Math.hypot(((float) (tb2.left + tb2.right) / 2.0F) / f8 - 0.5, ((float) (tb2.top + tb2.bottom) / 2.0F) / f9 - 0.5);
        }
        return ComparisonsKt.compareValues(Double.valueOf(d1), Double.valueOf(d2));
    }
}
