// Readable alias of kotlin.jvm.internal.Ref.ObjectRef as the app uses it to pass a dialog or value between tasks (value = element).
package runtime;

public final class DialogHolder {
    public Object value;
}
