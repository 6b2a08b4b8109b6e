/*
 * Background task that runs one column's ColumnInitTask work directly on its own worker thread,
 * with false as the last argument, and returns "done".
 */
package solvazo;

import audio.BackgroundTask;

final class ColumnLoadWorker extends BackgroundTask {
   private int column;
   private MainWindow owner;

   ColumnLoadWorker(MainWindow owner, String name, int column) {
      super(name, false);
      this.owner = owner;
      this.column = column;
   }

   protected final Object doInBackground() {
      new ColumnInitTask(this.owner, getTitle(), this.column, false).doInBackground();
      return "done";
   }
}
