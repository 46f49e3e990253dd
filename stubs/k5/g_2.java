// Stands for a kotlin continuation (kotlin.coroutines.jvm.internal, R8 name): shares i5.d_2.
package k5;

public interface g_2 extends i5.d_2 {
}
