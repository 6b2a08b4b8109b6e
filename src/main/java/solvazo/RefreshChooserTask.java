package solvazo;

final class RefreshChooserTask implements Runnable {
   private MainFrame owner;

   RefreshChooserTask(MainFrame owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.directoryChooser.invalidate();
      this.owner.directoryChooser.revalidate();
      this.owner.directoryChooser.validate();
      MainFrame.logger.info("Done (dirchooser)...");
   }
}
