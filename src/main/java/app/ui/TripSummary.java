package app.ui;

/** Totals of weighbridge passes: all passes, those with both weights, and the unloading / loading net kg and counts. */
public final class TripSummary {
    public final int passes;
    public final int withBoth;
    public final double unloadingKg;
    public final double loadingKg;
    public final int unloadingCount;
    public final int loadingCount;

    public TripSummary(int passes, int withBoth, double unloadingKg, double loadingKg, int unloadingCount, int loadingCount) {
        this.passes = passes;
        this.withBoth = withBoth;
        this.unloadingKg = unloadingKg;
        this.loadingKg = loadingKg;
        this.unloadingCount = unloadingCount;
        this.loadingCount = loadingCount;
    }
}
