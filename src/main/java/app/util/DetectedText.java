/*
 * Holds recognized text with its bounding box, line list and x/y scale factors, and writes them to
 * a Parcel.
 */
package app.util;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class DetectedText extends l3.a_2 {
    public static final Parcelable.Creator<DetectedText> CREATOR = new ParcelCreatorFactory(10);
    public final String text;
    public final Rect boundingBox;
    public final List lines;
    public final float xScale;
    public final float yScale;

    /**
     * The given list itself is kept, not a copy, so later changes by the caller show through
     * lines.
     */
    public DetectedText(String str, Rect rect, ArrayList arrayList, float f, float f2) {
        this.text = str;
        this.boundingBox = rect;
        this.lines = arrayList;
        this.xScale = f;
        this.yScale = f2;
    }

    /**
     * Writes text, box, lines, xScale and yScale as fields 1 to 5 in that order; the two scales go
     * out as raw floats.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        int start = qd.f(parcel, 20293);
        qd.c(parcel, 1, this.text);
        qd.b(parcel, 2, this.boundingBox, i);
        qd.e(parcel, 3, this.lines);
        qd.h(parcel, 4, 4);
        parcel.writeFloat(this.xScale);
        qd.h(parcel, 5, 4);
        parcel.writeFloat(this.yScale);
        qd.g(parcel, start);
    }
}
