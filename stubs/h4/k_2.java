// Stands for firebase-components' Dependency: the class (a), its type (b, 2 = set) and how it is injected (c, 0 = directly).
package h4;

public final class k_2 {
    public final Class a;
    public final int b;
    public final int c;

    public k_2(Class anInterface, int type, int injection) {
        this.a = anInterface;
        this.b = type;
        this.c = injection;
    }
}
