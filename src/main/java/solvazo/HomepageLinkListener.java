/*
 * Menu action that opens the product homepage through the owner's openUrl.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HomepageLinkListener implements ActionListener {
   private MainWindow owner;

   HomepageLinkListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.openUrl("http://vendor.example/");
   }
}
