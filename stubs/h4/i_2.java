// Stands for firebase-components' ComponentNode: a component with the nodes it depends on (b) and the nodes depending on it (c).
package h4;

import java.util.HashSet;

public final class i_2 {
    public final c a;
    public final HashSet b = new HashSet();
    public final HashSet c = new HashSet();

    public i_2(c component) { this.a = component; }
}
