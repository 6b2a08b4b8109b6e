/*
 * Runnable that invalidates, revalidates and validates the directory chooser so its layout is
 * recomputed, then logs that it finished.
 */
package solvazo;

final class RefreshChooserTask implements Runnable {
   private MainWindow owner;

   RefreshChooserTask(MainWindow owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.directoryChooser.invalidate();
      this.owner.directoryChooser.revalidate();
      this.owner.directoryChooser.validate();
      MainWindow.logger.info("Done (dirchooser)...");
   }
}
