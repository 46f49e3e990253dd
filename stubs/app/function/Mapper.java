// Stands for androidx.arch.core.util.Function as CameraX uses it.
package app.function;

public interface Mapper {
    Object apply(Object input);
}
