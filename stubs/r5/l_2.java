// Stands for kotlin.jvm.internal.Ref.ObjectRef (field element read and written as K).
package r5;

public final class l_2 {
    public Object K;
}
