// Stands for WorkManager's ListenableWorker.Result.Retry.
package b2;

public final class m_2 {
}
