// Stands for firebase-components' Component: the classes it provides (a), its dependencies (b, h4.k_2) and its type (c, 0 = value).
package h4;

import java.util.Set;

public final class c {
    public final Set a;
    public final Set b;
    public final int c;

    public c(Set provided, Set dependencies, int type) {
        this.a = provided;
        this.b = dependencies;
        this.c = type;
    }

    @Override
    public String toString() { return "Component<" + a + ">{" + c + ", deps=" + b + "}"; }
}
