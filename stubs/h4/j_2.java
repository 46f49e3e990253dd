// Stands for firebase-components' CycleDetector.Dep: a provided class and whether it comes as a set.
package h4;

import java.util.Objects;

public final class j_2 {
    public final Class anInterface;
    public final boolean set;

    public j_2(Class anInterface, boolean set) {
        this.anInterface = anInterface;
        this.set = set;
    }

    @Override
    public boolean equals(Object o) { return o instanceof j_2 && ((j_2) o).anInterface.equals(anInterface) && ((j_2) o).set == set; }

    @Override
    public int hashCode() { return Objects.hash(anInterface, set); }
}
