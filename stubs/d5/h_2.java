// Stands for kotlin.Unit (static field a = Unit.INSTANCE), for the licence files only.
package d5;

public final class h_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
