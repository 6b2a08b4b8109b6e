/*
 * Modal dialog that shows a version line and an HTML message, then asks whether to proceed to the
 * download page and records the answer. The Yes and No buttons have separate listeners that write
 * confirmed as 1 or 0 and then hide the dialog. Because the dialog is modal, a caller that shows
 * it stays blocked until one of those happens and can then read the answer with getConfirmed. The
 * constructor builds and packs the layout first, then fills in the texts and centers the dialog on
 * the parent.
 */
package app.render;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

import solvazo.Messages;

public final class DownloadConfirmDialog extends JDialog {
    // Variables declaration                
    private JScrollPane textScrollPane;
    private JButton noButton;
    private JButton yesButton;
    private JLabel questionLabel;
    private JLabel versionLabel;
    private JTextPane messagePane;
    /**
     * The answer holder: 1 means Yes, 0 means No. It is package-private so the two button
     * listeners can write it, and it starts at 0, so closing the window from its frame also reads
     * as No.
     */
    int confirmed = 0;
    // End of variables declaration                  

    /** Creates new form DownloadConfirmDialog */
    public DownloadConfirmDialog(javax.swing.JFrame parent, String version, String message, String title) {
        // The true argument makes the dialog modal, so setVisible(true) does not return until the
        // dialog is hidden or disposed.
        super(parent, title, true);
        initComponents();

        // Replaces the "Version" placeholder text that initComponents set.
        this.versionLabel.setText(version);
        this.messagePane.setText(message);
	// Moves the caret to the start so the scroll pane opens at the top of a long message.
	this.messagePane.setCaretPosition(0);
        // This runs after pack in initComponents, so the dialog already has its final size when it
        // is centered.
        this.setLocationRelativeTo(parent);
    }

    /**
     * Returns 1 only if Yes was clicked. Read it after the modal show returns.
     */
    public final int getConfirmed(){
        return confirmed;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        textScrollPane = new javax.swing.JScrollPane();
        messagePane = new javax.swing.JTextPane();
        yesButton = new javax.swing.JButton();
        noButton = new javax.swing.JButton();
        questionLabel = new javax.swing.JLabel();
        versionLabel = new javax.swing.JLabel();

        // Closing through the window frame disposes the dialog and leaves confirmed at 0.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Must be set before the constructor calls setText, so the message is parsed as HTML and
        // not shown as plain text.
        messagePane.setContentType("text/html");
        textScrollPane.setViewportView(messagePane);

        yesButton.setText(Messages.getMessage("YES"));
        yesButton.addActionListener(new ConfirmYesListener(this));
	    
        noButton.setText(Messages.getMessage("NO"));
        noButton.addActionListener(new ConfirmNoListener(this));

        questionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The question is built from two message keys joined by a space, with a question mark at
        // the end.
        questionLabel.setText(Messages.getMessage("PROCEED.TO") 
        	+ " " + Messages.getMessage("THE.DOWNLOAD-PAGE") + "?");

        versionLabel.setText("Version");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A gap that can shrink from 266 down to 0 pushes the buttons to the right edge. The
        // labels and the scroll pane stretch across the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
		.addContainerGap()
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(questionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
		    .addGap(0, 266, Short.MAX_VALUE)
		    .addComponent(yesButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
		    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		    .addComponent(noButton))
		.addComponent(versionLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addComponent(textScrollPane))
		.addContainerGap())
        );

	// Gives both buttons the width of the wider one, so No is at least the 80 pixels set for Yes.
	layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {noButton, yesButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
		.addGap(20, 20, 20)
		.addComponent(versionLabel)
		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		.addComponent(textScrollPane, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		.addComponent(questionLabel)
		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
		    .addComponent(yesButton)
		    .addComponent(noButton))
		.addContainerGap())
        );

        // Sizes the dialog to the preferred layout, where the message area is 227 pixels tall and
        // can grow.
        this.pack();
    }
}
