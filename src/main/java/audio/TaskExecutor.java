/*
 * Single shared pool that runs SwingWorkers as plain Runnables on its own threads.
 */
package audio;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public final class TaskExecutor {

	private final static TaskExecutor INSTANCE = new TaskExecutor();
	private ThreadPoolExecutor executor;

	private TaskExecutor() {
		// Two core threads grow to at most five, and idle extras die after 5 s. Once five are busy
		// and five more tasks wait, the default abort policy makes submit throw
		// RejectedExecutionException.
		executor = new ThreadPoolExecutor(2, 5, 5L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5));
	}

	public static TaskExecutor getInstance() {
		return INSTANCE;
	}

	public final boolean isTerminating() {
		return executor.isTerminating();
	}

	@SuppressWarnings("rawtypes")
	public final void submit(SwingWorker task) {
		executor.submit(task);
	}
}
