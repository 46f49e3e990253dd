package app.field;

import java.util.List;

/** The site-list hits of one plate (FieldListHelper.findPlateMatches); lookalike tells whether the look-alike pass found them. */
public final class PlateMatches {
    public final List residents;
    public final List guests;
    public final List blacklist;
    public final boolean lookalike;

    public PlateMatches(List residents, List guests, List blacklist, boolean lookalike) {
        this.residents = residents;
        this.guests = guests;
        this.blacklist = blacklist;
        this.lookalike = lookalike;
    }

    public final boolean found() {
        return !residents.isEmpty() || !guests.isEmpty() || !blacklist.isEmpty();
    }
}
