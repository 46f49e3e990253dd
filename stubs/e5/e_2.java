// Stands for kotlin.collections.builders.ListBuilder, the collection whose array ArrayUtilsKt prints.
package e5;

public abstract class e_2 extends kotlin.collections.AbstractMutableList {
}
