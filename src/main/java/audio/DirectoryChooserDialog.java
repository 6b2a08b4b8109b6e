/*
 * Wraps a directory chooser in an owned dialog with OK and Cancel buttons and records which one
 * closed it. The constructor builds the button row and a placeholder panel and packs. Only then
 * does it switch the panel to a border layout holding the chooser. Callers show the dialog, wait
 * for it to close, then read getResult and the selected directories. The OK and Cancel listeners
 * lead to closeAccepted and closeCancelled, which set result to 0 or -1.
 */
package audio;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

import solvazo.tools.dirChooser.swing.JDirectoryChooser;

public final class DirectoryChooserDialog extends JDialog {
   JDirectoryChooser chooser = null;
   /**
    * Stays -1 unless closeAccepted runs, so Cancel and closing by the window frame both read as
    * not confirmed.
    */
   int result = -1;
   private JButton cancelButton;
   private JPanel panel;
   private JButton okButton;

   public DirectoryChooserDialog(String title, JDialog caller, File startPath) {
      super(caller);
      SwingUtilities.invokeLater(new WaitCursorSetter(this));
      this.panel = new JPanel();
      this.cancelButton = new JButton();
      this.okButton = new JButton();
      // 2 is the Swing DISPOSE_ON_CLOSE constant, so the frame's close button releases the window
      // rather than only hiding it.
      this.setDefaultCloseOperation(2);
      GroupLayout jPanel1Layout = new GroupLayout(this.panel);
      this.panel.setLayout(jPanel1Layout);
      // The 602 by 352 gap gives the still-empty panel a preferred size for pack to use, and 32767
      // lets it stretch.
      jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGap(0, 602, 32767));
      jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGap(0, 352, 32767));
      this.cancelButton.setText("Cancel");
      this.cancelButton.addActionListener(new CancelListener(this));
      this.okButton.setText("OK");
      this.okButton.addActionListener(new OkListener(this));
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      // The panel fills the width, and the two buttons sit right-aligned beneath it, OK first,
      // with an unrelated-size gap before Cancel.
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(this.panel, -1, -1, 32767)).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(this.okButton).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.cancelButton))).addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(this.panel, -1, -1, 32767).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.okButton)).addContainerGap()));
      this.pack();
      this.setTitle(title);
      this.chooser = new JDirectoryChooser(startPath);
      this.chooser.setMultiSelectionEnabled(true);
      // The group layout is replaced so the chooser fills the whole panel, with 8 pixels of empty
      // space above it.
      this.panel.setLayout(new BorderLayout(0, 0));
      this.panel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
      this.panel.add(this.chooser, "Center");
      SwingUtilities.invokeLater(new DefaultCursorSetter(this));
      this.addWindowListener(new DialogCloseListener(this));
   }

   public final int getResult() {
      return this.result;
   }

   /**
    * Reads the chooser's current selection, so the answer does not depend on whether OK was
    * pressed.
    */
   public final File getSelectedFile() {
      return this.chooser.getSelectedFile();
   }

   public final File[] getSelectedFiles() {
      return this.chooser.getSelectedFiles();
   }

   // closes the dialog without a selection
   static void closeCancelled(DirectoryChooserDialog dialog) {
      dialog.setVisible(false);
      dialog.dispose();
      dialog.result = -1;
   }

   // closes the dialog and marks the selection as confirmed
   static void closeAccepted(DirectoryChooserDialog dialog) {
      dialog.chooser.getSelectedFile();
      dialog.result = 0;
      dialog.setVisible(false);
      dialog.dispose();
   }
}
