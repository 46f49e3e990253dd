/*
 * Base type whose subclasses implement load, producing a list from a string and a list.
 */
package app.util;

import java.util.List;

public abstract class ListSource {
    public abstract List load(String str, List list);
}
