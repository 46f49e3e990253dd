// Stands for the ScheduledExecutorService CameraX times futures with.
package app.scheduling;

import java.util.concurrent.ScheduledExecutorService;

public interface Scheduler extends ScheduledExecutorService {
}
