/*
 * Renames the folder selected in the directory chooser through a dialog, refusing when that folder
 * is the sequence directory currently in use. The dialog shows the folder path, a text field
 * prefilled with the current name and a checkbox whose DatePrefixListener works on that field with
 * a date prefix from the owner. After OK, an empty name or unchanged path aborts, a failed
 * renameTo shows an error, and success queues a SelectFolderTask with null on the event thread.
 */
package solvazo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class RenameDirectoryListener implements ActionListener {
   private MainWindow owner;

   RenameDirectoryListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      File folder = ((WindowsDirectoryChooserUI)this.owner.directoryChooser.getUI()).getSelectedFolder();
      boolean isCurrentFolder = false;
      // Without a sequence directory set, any selected folder may be renamed.
      if (SolvaZoApp.getSequenceDirectory() != null) {
         isCurrentFolder = SolvaZoApp.getSequenceDirectory().equals(folder.getPath());
      }

      if(isCurrentFolder) {
         this.owner.showMessage(Messages.getMessage("RENAMING.CURRENT.FOLDER"), Messages.getMessage("RENAMING.CURRENT.FOLDER.DESC"), JOptionPane.INFORMATION_MESSAGE);
      } else {
         JPanel panel;
         (panel = new JPanel()).setPreferredSize(new Dimension(UiScale.getInstance().scale(400), UiScale.getInstance().scale(120)));
         panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
         panel.setAlignmentX(Component.LEFT_ALIGNMENT);
         JTextField nameField;
         (nameField = new JTextField(folder.getName())).setMaximumSize(new Dimension(Integer.MAX_VALUE, nameField.getPreferredSize().height));
         Box nameBox;
         (nameBox = Box.createHorizontalBox()).add(nameField);
         nameBox.add(Box.createVerticalStrut(5));
         JCheckBox datePrefixBox = new JCheckBox(Messages.getMessage("FOLDER.PREFIX.DATE"));
         String datePrefix = this.owner.getDatePrefix(folder);
         datePrefixBox.addItemListener(new DatePrefixListener(nameField, datePrefix));
         panel.add(new JLabel("<html>" + Messages.getMessage("RENAME.FOLDER") + ":<br><small>" + folder.getPath()));
         panel.add(Box.createVerticalStrut(UiScale.getInstance().scale(10)));
         panel.add(nameBox);
         panel.add(Box.createVerticalStrut(UiScale.getInstance().scale(10)));
         panel.add(datePrefixBox);
         panel.add(Box.createVerticalGlue());
         // Only OK_OPTION proceeds, so closing the dialog drops the rename.
         if (JOptionPane.showConfirmDialog(this.owner, panel, Messages.getMessage("PLEASE.ENTER.NAME.FOR.NEW.DIR"), JOptionPane.DEFAULT_OPTION) == JOptionPane.OK_OPTION) {
            String newName;
            // An empty name aborts silently, without any message.
            if ((newName = nameField.getText()) == null || newName.isEmpty()) {
               return;
            }

            File renamed;
            // The target is built from the parent and the typed name, e.g. parent photos and name
            // Day2 give photos plus separator plus Day2; an equal path means the name did not
            // change.
            if ((renamed = new File(folder.getParent() + File.separator + newName)).getPath().equals(folder.getPath())) {
               MainWindow.logger.info("Not renaming, names equal.");
               return;
            }

            // renameTo signals failure by returning false rather than throwing, so its result
            // decides between the error dialog and the refresh.
            if (!folder.renameTo(renamed)) {
               JOptionPane.showMessageDialog(this.owner, Messages.getMessage("RENAMING.FOLDER.ERROR"), Messages.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
               return;
            }

            MainWindow.logger.debug("Renamed directory: " + newName);
            SwingUtilities.invokeLater(new SelectFolderTask(this.owner, null));
         }
      }

   }
}
