/*
 * Immutable vehicle entry holding an id, a plate, a category, a label, an integer level, detail
 * text and a photo string.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleRecord2 {
    public final long id;
    public final String plate;
    public final String category;
    public final String label;
    public final int level;
    public final String detail;
    public final String photo;

    /**
     * Plate, label, detail and photo throw on null; category is the only string that may be null.
     */
    public VehicleRecord2(long id, String plate, String category, String label,
                          int level, String detail, String photo) {
        Intrinsics.checkNotNullParameter(plate, "plate");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(photo, "photo");
        this.id = id;
        this.plate = plate;
        this.category = category;
        this.label = label;
        this.level = level;
        this.detail = detail;
        this.photo = photo;
    }
}
