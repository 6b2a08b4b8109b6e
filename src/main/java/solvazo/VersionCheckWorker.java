/*
 * Background task that fetches the latest published version, compares its parenthesised build part
 * with the running application's version, and, when the remote build is newer, shows a download
 * dialog whose confirmation opens the download page. doInBackground runs the check and returns a
 * fixed "done." string, and done does nothing.
 */
package solvazo;

import audio.BackgroundTask;
import app.render.DownloadConfirmDialog;

final class VersionCheckWorker extends BackgroundTask {
   private MainWindow owner;

   VersionCheckWorker(MainWindow owner, String name) {
      super(name, true);
      this.owner = owner;
   }

   private String checkVersion() {
      TextPair latest;
      String latestVersion = (latest = SolvaZoApp.fetchRemoteVersion()).getFirst();
      String currentVersion = this.owner.resourceMap.getString("Application.version");
      // An empty latest version is logged as not available.
      MainWindow.logger.info("Latest version: " + (latestVersion.equals("")?"<not available>":latestVersion) + ", current Version: " + currentVersion);
      // compares the parenthesised build numbers of both version strings, the longer being the newer
      String currentBuild = currentVersion.substring(currentVersion.indexOf('('), currentVersion.indexOf(')'));
      String latestBuild = "";
      // Without a '(' past the first character the latest build stays empty and so never counts as
      // newer.
      if(latestVersion.indexOf('(') > 0) {
         latestBuild = latestVersion.substring(latestVersion.indexOf('('), latestVersion.indexOf(')'));
      }

      // Length is compared before text, e.g. "(100" beats "(99" because it is longer, even though
      // it sorts lower as a string.
      if(latestBuild.length() > currentBuild.length() || latestBuild.length() == currentBuild.length() && latestBuild.compareTo(currentBuild) > 0) {
         DownloadConfirmDialog dialog;
         (dialog = new DownloadConfirmDialog(this.owner, "<html>Version <b style=\"color:#14A9FF;\">" + latestVersion + "</b> " + Messages.getMessage("OF.SOLVAZO.IS.AVAILABLE"), "<html>" + latest.getSecond() + "</html>", Messages.getMessage("NEW.VERSION.FOUND"))).setVisible(true);
         // Only a result of 1 from the dialog opens the download page; any other result leaves it
         // closed.
         if(dialog.getConfirmed() == 1) {
            this.owner.openUrl("http://vendor.example/download");
         }
      }

      return "done.";
   }

   protected final void done() {
   }

   protected final Object doInBackground() {
      return this.checkVersion();
   }
}
