// Stands for a WorkManager lambda run when no work stands under the name.
package c2;

public interface r_2 {
    void a();
}
