package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HomepageLinkListener implements ActionListener {
   private MainFrame owner;

   HomepageLinkListener(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.owner.openUrl("http://vendor.example/");
   }
}
