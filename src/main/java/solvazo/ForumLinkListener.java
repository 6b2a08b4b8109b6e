package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForumLinkListener implements ActionListener {
   private MainFrame owner;

   ForumLinkListener(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.openUrl("http://forum.vendor.example/");
   }
}
