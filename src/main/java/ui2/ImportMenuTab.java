package ui2;

import javax.swing.Box;

import solvazo.MainWindow;
import solvazo.Messages;

public final class ImportMenuTab extends SectionedPanel {

    /**
     * Creates the import tab with a single row
     */
    public ImportMenuTab(MainWindow controller) {
        super(controller, 1);

        // import
        getRowPanel(0).add(controller.startButton);
        getRowPanel(0).add(Box.createHorizontalGlue());

    }
    
   public static void refresh() {
   }

}
