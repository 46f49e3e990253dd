/*
 * Immutable value record for one service catalog entry: id, name, type, default price, duration in
 * minutes, sort order and an active flag. equals compares all seven fields and hashCode mixes the
 * same seven, so equal items always hash equally. toString lists every field by name.
 */
package app.ui;

import app.util.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceCatalogItem {
    public final boolean active;
    public final long defaultPriceKurus;
    public final int durationMinutes;
    public final long itemId;
    public final String name;
    public final int sortOrder;
    public final String type;

    public ServiceCatalogItem(long itemId, String name, String type, long defaultPriceKurus, int durationMinutes, int sortOrder, boolean active) {
        this.itemId = itemId;
        this.name = name;
        this.type = type;
        this.defaultPriceKurus = defaultPriceKurus;
        this.durationMinutes = durationMinutes;
        this.sortOrder = sortOrder;
        this.active = active;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServiceCatalogItem)) {
            return false;
        }
        ServiceCatalogItem serviceCatalogItem = (ServiceCatalogItem) other;
        // A single differing field, even only the active flag or the sort order, makes two items
        // unequal.
        if (this.itemId != serviceCatalogItem.itemId || !Intrinsics.areEqual(this.name, serviceCatalogItem.name) || !Intrinsics.areEqual(this.type, serviceCatalogItem.type) || this.defaultPriceKurus != serviceCatalogItem.defaultPriceKurus || this.durationMinutes != serviceCatalogItem.durationMinutes || this.sortOrder != serviceCatalogItem.sortOrder || this.active != serviceCatalogItem.active) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The chain starts from the id's hash times 31, then folds in name, type and price through
        // HashUtils.
        int partialHash = HashUtils.mixLong(this.defaultPriceKurus, HashUtils.mixString(HashUtils.mixString(Long.hashCode(this.itemId) * 31, 31, this.name), 31, this.type), 31);
        // Duration, sort order and active are added last: each running total is multiplied by 31
        // before the next hash is added. For example, with a partial hash of 0, duration 5, sort
        // order 2 and active false (1237): (5*31+2)*31+1237 = 6104.
        return Boolean.hashCode(this.active) + ((Integer.hashCode(this.sortOrder) + ((Integer.hashCode(this.durationMinutes) + partialHash) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ServiceCatalogItem(id=" + this.itemId + ", name=" + this.name + ", type=" + this.type + ", defaultPriceKurus=" + this.defaultPriceKurus
                + ", durationMinutes=" + this.durationMinutes + ", sortOrder=" + this.sortOrder + ", active=" + this.active + ")";
    }
}
