// Stands for WorkManager's WorkLauncher (E: stop the work of a token, with a stop reason).
package c2;

public interface a0_2 {
    void E(c2.k_2 token, int reason);
}
