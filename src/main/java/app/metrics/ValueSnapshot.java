package app.metrics;

import app.data.Fields;

public final class ValueSnapshot {
    public final Long      timestamp;
    public final Settings2 settings;
    public final Mode      mode;
    public final Integer   width;
    public final Integer   height;
    public final Integer   depth;
    public final Integer   rank;

    /**
     * Each cast throws ClassCastException if a field holds another type; null fields stay null, so
     * every member may be null.
     */
    public ValueSnapshot(Fields fields) {
        this.timestamp = (Long) fields.timestamp;
        this.settings  = (Settings2) fields.settings;
        this.mode      = (Mode) fields.mode;
        this.width     = (Integer) fields.width;
        this.height    = (Integer) fields.height;
        this.depth     = (Integer) fields.depth;
        this.rank      = (Integer) fields.rank;
    }
}
