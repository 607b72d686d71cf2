package startup;

import com.jalrovik.executor.AcExecutors;

/**
 * Runs the start-up work that modules post once the application is initialised, off the main
 * thread and in posting order.
 */
public final class StartupManager {

    private StartupManager() {
    }

    public void post(Runnable task) {
        AcExecutors.Holder.INSTANCE.queueExecutor.execute(task);
    }

    public static final class Holder {
        public static final StartupManager INSTANCE = new StartupManager();

        private Holder() {
        }
    }
}
