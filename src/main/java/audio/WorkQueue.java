/*
 * Holds pending BackgroundTask items in a concurrent queue, plus the one currently running, and
 * lets callers inspect or cancel them. startThread launches a WorkQueueThread that is given this
 * queue.
 */
package audio;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class WorkQueue {
   public ConcurrentLinkedQueue queue;
   volatile BackgroundTask current;
   long sleepMillis;

   public WorkQueue() {
      this.queue = new ConcurrentLinkedQueue();
      this.current = null;
      this.sleepMillis = 1000L;
   }

   public final boolean isCurrentCancelled() {
      return this.current != null && this.current.isCancelled();
   }

   public final void cancelCurrent() {
      if (this.current != null) {
         this.current.cancel(true);
      }
   }

   public final void cancelAll() {
      while (!this.queue.isEmpty()) {
         ((BackgroundTask)this.queue.poll()).cancel(true);
      }
      if (this.current != null) {
         this.current.cancel(true);
      }
   }

   public final Object[] getPending() {
      // Returns null, not an empty array, when nothing is queued.
      return this.queue.size() > 0?this.queue.toArray():null;
   }

   public final boolean hasWork() {
      // True while any task is queued, or while the current one is neither cancelled nor done.
      return this.queue.size() > 0 || this.current != null && !this.current.isCancelled() && !this.current.isDone();
   }

   public final void startThread() {
      Thread worker = new WorkQueueThread(this);
      // 1 is Thread.MIN_PRIORITY, the lowest scheduling priority.
      worker.setPriority(1);
      worker.start();
   }
}
