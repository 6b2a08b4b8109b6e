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
   int result = -1;
   private JButton cancelButton;
   private JPanel panel;
   private JButton okButton;

   public DirectoryChooserDialog(String title, JDialog caller, File startPath) {
      super(caller);
      SwingUtilities.invokeLater(new WaitCursorSetter(this));
      DirectoryChooserDialog ds = this;
      this.panel = new JPanel();
      this.cancelButton = new JButton();
      this.okButton = new JButton();
      this.setDefaultCloseOperation(2);
      GroupLayout jPanel1Layout = new GroupLayout(ds.panel);
      ds.panel.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGap(0, 602, 32767));
      jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGap(0, 352, 32767));
      ds.cancelButton.setText("Cancel");
      ds.cancelButton.addActionListener(new RefreshListener(ds));
      ds.okButton.setText("OK");
      ds.okButton.addActionListener(new CancelListener(ds));
      GroupLayout layout = new GroupLayout(ds.getContentPane());
      ds.getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(ds.panel, -1, -1, 32767)).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(ds.okButton).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(ds.cancelButton))).addContainerGap()));
      layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, layout.createSequentialGroup().addComponent(ds.panel, -1, -1, 32767).addGap(18, 18, 18).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(ds.cancelButton).addComponent(ds.okButton)).addContainerGap()));
      ds.pack();
      this.setTitle(title);
      this.chooser = new JDirectoryChooser(startPath);
      this.chooser.setMultiSelectionEnabled(true);
      this.panel.setLayout(new BorderLayout(0, 0));
      this.panel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
      this.panel.add(this.chooser, "Center");
      SwingUtilities.invokeLater(new DefaultCursorSetter(this));
      this.addWindowListener(new DialogCloseListener(this));
   }

   public final int getResult() {
      return this.result;
   }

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
