/*
 * Serves one slot of PriorityWorkerQueues forever. It takes the head worker, records it in
 * currentWorkers, starts it with execute, and waits up to one minute for it. It sleeps 50 ms
 * whenever the queue is empty.
 */
package audio;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

final class QueueWorkerThread extends Thread {
	private int index;
	private PriorityWorkerQueues owner;

	QueueWorkerThread(PriorityWorkerQueues owner, int index) {
		super();
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void run() {
		while (true) {
			if (!this.owner.queues[this.index].isEmpty()) {
				this.owner.currentWorkers[this.index] = (SwingWorker) this.owner.queues[this.index].pollFirst();
				owner.currentWorkers[this.index].execute();
				// get only waits here, because execute runs the worker elsewhere. On timeout,
				// failure or cancellation the worker is cancelled without interrupt, and the
				// thread moves on.
				try {
					owner.currentWorkers[this.index].get(1L, TimeUnit.MINUTES);
				} catch (InterruptedException e) {
					owner.currentWorkers[this.index].cancel(false);
				} catch (ExecutionException e) {
					owner.currentWorkers[this.index].cancel(false);
				} catch (TimeoutException e) {
					owner.currentWorkers[this.index].cancel(false);
				} catch (CancellationException e) {
					owner.currentWorkers[this.index].cancel(false);
				}
			} else {
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
