/*
 * Builds a panel that lists snapshot files and lets the user pick one to load or delete. The
 * constructor copies the given files into a list model and then lays out the components. Listeners
 * built with this panel are attached to the list and to the three buttons. The load and delete
 * buttons start disabled and are enabled by updateButtons only while a list entry is selected.
 * getSelectedFile and deleteSelected both act on the list's current selection index.
 */
package app.render;

import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import solvazo.Messages;

public final class SnapshotListPanel extends JPanel {
    private FileNameListModel fileModel;
    /**
     * Kept package-visible so code outside this class can reach the manager given to the
     * constructor.
     */
    solvazo.SnapshotManager callback;

    public SnapshotListPanel(File[] aFileList, solvazo.SnapshotManager aCallback) {
        callback = aCallback;
        fileModel = new FileNameListModel();
        // Files are added in array order, each at index getSize(), so the list shows them in the
        // order given; an empty array gives an empty list.
        for (int eIndex = 0; eIndex < aFileList.length; eIndex++) {
            fileModel.files.add(fileModel.getSize(), aFileList[eIndex]);
        }
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        listScrollPane = new JScrollPane();
        fileList = new JList<>();
        loadButton = new JButton();
        cancelButton = new JButton();
        deleteButton = new JButton();
        warningPanel = new JPanel();
        warningLabel = new JLabel();
        preserveHintLabel = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setMinimumSize(new Dimension(500, 400));

        fileList.setModel(fileModel);
        // Single selection means one selected index stands for the user's choice, which
        // getSelectedFile and deleteSelected rely on.
        fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fileList.setToolTipText("");
        // The selection listener receives this panel, so it can reach its members when the
        // selection changes.
        fileList.addListSelectionListener(new SnapshotSelectionListener(this));
        listScrollPane.setViewportView(fileList);

        loadButton.setText(Messages.getMessage("SNAPSHOT.LOAD")); //NOI18N
        // Load and delete stay disabled until a selection exists, which keeps either button from
        // acting on an empty selection.
        loadButton.setEnabled(false);
        loadButton.addActionListener(new DialogCloseListener(this));

        cancelButton.setText(Messages.getMessage("CANCEL")); //NOI18N
        cancelButton.addActionListener(new CancelSelectionListener(this));

        deleteButton.setText(Messages.getMessage("SNAPSHOT.DELETE")); //NOI18N
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(new DeleteSelectedListener(this));

        warningPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        warningLabel.setText(Messages.getMessage("LOADING.A.SNAPSHOT.IS.GOING.TO.OVERWRITE.YOUR.CURRENT.EDITING")); // NOI18N

        preserveHintLabel.setText(Messages.getMessage("IF.YOU.WANT.TO.PRESERVE")); // NOI18N

        GroupLayout warningPanelLayout = new GroupLayout(warningPanel);
        warningPanel.setLayout(warningPanelLayout);
        warningPanelLayout.setHorizontalGroup(
            warningPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(preserveHintLabel, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
            .addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
        );
        warningPanelLayout.setVerticalGroup(
            warningPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(warningPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(warningLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(preserveHintLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(listScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE)
                    .addComponent(warningPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 192, Short.MAX_VALUE)
                        .addComponent(loadButton)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(warningPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(loadButton)
                    .addComponent(deleteButton)))
        );
    }

    public final File getSelectedFile() {
        int eSelectedIndex = fileList.getSelectedIndex();
        // A negative index means nothing is selected; an index at or past the model size is also
        // rejected, so callers get null rather than an exception.
        if (eSelectedIndex < 0 || eSelectedIndex >= fileModel.getSize()) {
            return null;
        }
        return fileModel.files.get(eSelectedIndex);
    }

    public final void deleteSelected() {
        int eSelectedIndex = fileList.getSelectedIndex();
        // The entry is removed from the backing files list at the selected index.
        fileModel.files.remove(eSelectedIndex);
        // If the removed entry was last, the old index now lies past the end, so the new last
        // entry is selected. For example, with three files and index 2 selected, the size drops to
        // 2, so index 1 is selected. If index 0 was removed, nothing is reselected.
        if (eSelectedIndex >= fileList.getModel().getSize() && eSelectedIndex > 0) {
            fileList.setSelectedIndex(fileList.getModel().getSize() - 1);
        }
        // The list is invalidated and repainted so its display catches up with the changed files
        // list.
        fileList.invalidate();
        fileList.repaint();
        // The selection may have changed or vanished, so the button states are recomputed.
        updateButtons();
    }

    final void updateButtons() {
        // Both buttons are enabled only when an entry is selected and the model is not empty;
        // otherwise both are disabled together.
        if (fileList.getSelectedIndex() >= 0 && fileList.getModel().getSize() > 0) {
            deleteButton.setEnabled(true);
            loadButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
            loadButton.setEnabled(false);
        }
    }

    private JButton cancelButton;
    private JButton deleteButton;
    /**
     * Package-visible, unlike the other components, so code outside this class can read the list
     * and its selection.
     */
    JList fileList;
    private JScrollPane listScrollPane;
    private JButton loadButton;
    private JLabel warningLabel;
    private JLabel preserveHintLabel;
    private JPanel warningPanel;
}
