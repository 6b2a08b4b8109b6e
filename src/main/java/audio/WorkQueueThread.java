/*
 * Consumer loop for one WorkQueue. It takes each task in order, stores it as current, executes it
 * and waits up to a day for it, sleeping sleepMillis when the queue is empty.
 */
package audio;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class WorkQueueThread extends Thread {

	private WorkQueue owner;

	WorkQueueThread(WorkQueue q) {
		super();
		this.owner = q;
	}

	public final void run() {
		while (true) {
			if (!this.owner.queue.isEmpty()) {
				this.owner.current = (BackgroundTask) this.owner.queue.poll();
				owner.current.execute();
				// Any failure, timeout or interruption cancels the task with interrupt, and the
				// loop goes on.
				try {
					owner.current.get(1L, TimeUnit.DAYS);
				} catch (InterruptedException e) {
					owner.current.cancel(true);
				} catch (ExecutionException e) {
					owner.current.cancel(true);
				} catch (TimeoutException e) {
					owner.current.cancel(true);
				} catch (CancellationException e) {
					owner.current.cancel(true);
				}
			} else {
				try {
					Thread.sleep(owner.sleepMillis);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
