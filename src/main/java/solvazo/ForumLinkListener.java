/*
 * Menu action that opens the product forum page through the owner's openUrl.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForumLinkListener implements ActionListener {
   private MainWindow owner;

   ForumLinkListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.openUrl("http://forum.vendor.example/");
   }
}
