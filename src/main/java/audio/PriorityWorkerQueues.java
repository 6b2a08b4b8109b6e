/*
 * Slot i of queues and currentWorkers belongs to QueueWorkerThread i, which records its running
 * worker there so cancelAll can reach it.
 */
package audio;

import java.util.concurrent.ConcurrentLinkedDeque;

import javax.swing.SwingWorker;

/**
 * Four queues of swing workers, each served by its own worker thread.
 */
public final class PriorityWorkerQueues {

	@SuppressWarnings("rawtypes")
	public ConcurrentLinkedDeque[] queues;
	@SuppressWarnings("rawtypes")
	SwingWorker[] currentWorkers;

	public PriorityWorkerQueues() {
		queues = new ConcurrentLinkedDeque[4];
		currentWorkers = new SwingWorker[4];
		for (int i = 0; i < 4; i++) {
			queues[i] = new ConcurrentLinkedDeque();
		}
	}

	/**
	 * Cancels without interrupting, so a running worker's background work may continue.
	 */
	public final void cancelAll() {
		for (int i = 0; i < 4; i++) {
			while (!queues[i].isEmpty()) {
				((SwingWorker) this.queues[i].poll()).cancel(false);
			}
			if (this.currentWorkers != null && this.currentWorkers[i] != null) {
				this.currentWorkers[i].cancel(false);
			}
		}
	}

	/**
	 * Each call starts four more threads at minimum priority, so calling it twice gives two
	 * consumers per queue.
	 */
	public final void startThreads() {
		for (int i = 0; i < 4; i++) {
			Thread worker = new QueueWorkerThread(this, i);
			worker.setPriority(1);
			worker.start();
		}
	}
}
