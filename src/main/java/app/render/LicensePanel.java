/*
 * Panel for viewing and managing the application license. It shows registration instructions or
 * the licensed status at the top, install and uninstall buttons, an HTML details area, and OK and
 * Cancel buttons that both just hide the enclosing window. The install and uninstall listeners
 * call back into updateLicenseState, which reads the shared SolvaZoApp.license object. That method
 * rewrites both HTML panes, enables exactly one of install or uninstall, and asks the main window
 * to refresh its license info. The constructor checks the current license once, so the panel opens
 * in the matching state.
 */
package app.render;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import solvazo.SolvaZoApp;
import solvazo.Messages;

public final class LicensePanel extends javax.swing.JPanel {
    // Variables declaration                
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton installKeyButton;
    private javax.swing.JLabel infoLabel;
    /**
     * Package-private because InstallKeyListener writes "n/a" here when installation fails.
     */
    javax.swing.JEditorPane licenseDetailsPane;
    private javax.swing.JScrollPane licenseScrollPane;
    private javax.swing.JButton okButton;
    private javax.swing.JButton uninstallKeyButton;
    /**
     * Shows either the registration instructions or, once licensed, the license category and a
     * thank-you.
     */
    private javax.swing.JEditorPane howToPane;
    
    // End of variables declaration 

    /** Creates new form LicensePanel */
    public LicensePanel() {
        super();
        // Must run before the license state is applied, because updateLicenseState writes into
        // panes and buttons created here.
        initComponents();
        // now set the proper state
        updateLicenseState(SolvaZoApp.license.verify());
    }

    private void initComponents() {
        infoLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        howToPane = new javax.swing.JEditorPane();
        installKeyButton = new javax.swing.JButton();
        uninstallKeyButton = new javax.swing.JButton();
        licenseScrollPane = new javax.swing.JScrollPane();
        licenseDetailsPane = new javax.swing.JEditorPane();

        // Adds a 10-pixel empty margin on every side.
        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        infoLabel.setText(Messages.getMessage("REG.INFO"));

        okButton.setText(Messages.getMessage("OK"));
        // OK and Cancel use listeners with the same action: hide the top-level window.
        okButton.addActionListener(new OkButtonListener(this));

        cancelButton.setText(Messages.getMessage("CANCEL"));
        cancelButton.addActionListener(new CancelButtonListener(this));

	// The pane stays non-editable because JEditorPane only sends hyperlink events when it is not
	// editable.
	howToPane.setEditable(false);
	// This color is replaced later by a fully transparent one.
	howToPane.setBackground(new Color(153,51,255));
        howToPane.setBorder(null);
        // Set before setText so the registration message is rendered as HTML.
        howToPane.setContentType("text/html");
        howToPane.setText(Messages.getMessage("HOW.TO.REGISTER"));
        howToPane.setOpaque(false);

        installKeyButton.setText(Messages.getMessage("INSTALL.KEY"));
        installKeyButton.addActionListener(new InstallKeyListener(this));

        uninstallKeyButton.setText(Messages.getMessage("UNINSTALL.KEY"));
        uninstallKeyButton.addActionListener(new UninstallKeyListener(this));

        // The details pane never gets a vertical scrollbar, so its text must fit the space the
        // layout gives it.
        licenseScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        licenseDetailsPane.setEditable(false);
        licenseDetailsPane.setContentType("text/html");
        licenseScrollPane.setViewportView(licenseDetailsPane);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // OK and Cancel are pushed right by a stretchable container gap. Install and uninstall ask
        // for 200 and 159 pixels, and a trailing gap of up to 147 fills the rest.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(howToPane, GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cancelButton))
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(infoLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(installKeyButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(uninstallKeyButton, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 147, Short.MAX_VALUE))
            .addComponent(licenseScrollPane)
        );

	// Makes both key buttons the width of the wider one, which with the sizes above is 200 pixels.
	layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {installKeyButton, uninstallKeyButton});

        // The key buttons are fixed at 42 pixels high. The details area starts at 194 pixels and
        // takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(howToPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(installKeyButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addComponent(uninstallKeyButton, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(infoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(licenseScrollPane, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton)))
        );

	// Links in the instructions or status text open in the browser or the mail client.
	howToPane.addHyperlinkListener(new HyperlinkOpener());

        // Styles div text gray and monospaced and links light green in the how-to pane's HTML.
        StyleSheet css = ((HTMLEditorKit)howToPane.getEditorKit()).getStyleSheet();
        css.addRule("div { color:#c0c0c0; font-family:monospaced; }");
        css.addRule("a { color:#C0FF6A; } ");

	((HTMLEditorKit)licenseDetailsPane.getEditorKit()).getStyleSheet();
        css.addRule("div { color:#c0c0c0; font-family:monospaced; }");
        css.addRule("a { color:#C0FF6A; } ");

	// An alpha of zero together with setOpaque(false) lets the panel background show through the
	// how-to pane.
	howToPane.setBackground(new Color(0, 0, 0, 0));
	howToPane.setForeground(SolvaZoApp.blueColor);
    }

    /**
     * This is launched whenever a license file was installed or deleted
     */
    final void updateLicenseState(boolean good) {
        // A valid license fills in the details and status. Any other case resets to the
        // registration instructions.
        if(good) {
            // The scope is shown only when the license type equals "professional", ignoring case.
            // For example, type "Professional" with scope "Team" inserts "Team, " before the
            // company name.
            String scope=
                SolvaZoApp.license.getLicenseType().toLowerCase().equals("professional")
                ? SolvaZoApp.license.getScope() + ", "
                : "";
                
            // The license's notAfter date, shown as the expiry.
            Date validUntil = SolvaZoApp.license.getLicense().getNotAfter();
            
            Calendar specialDate = Calendar.getInstance();
            // clear() zeroes every field, including the time of day that getInstance carries over.
            // The threshold is then exactly midnight on January 1, 2060 (month 0 is January).
            specialDate.clear();
            specialDate.set(2060, 0, 1);
            // Builds the HTML details: owner and company, the customer type under the email label,
            // subject with max users, license type, the customer edition under the payment
            // reference label, and the expiry. A notAfter in 2099 shows the LIFETIME text, and one
            // in 2030 shows the Date's toString form.
            this.licenseDetailsPane.setText(
            "<html><div><b>"+SolvaZoApp.license.getOwnerName()+"</b>, "+scope+SolvaZoApp.license.getOwnerCompany()+"<br />"
            +Messages.getMessage("EMAIL") + ": "+SolvaZoApp.license.getCustomerType()+"<br /><br />"
            +Messages.getMessage("LICENSE.FOR") + ": <b>"+SolvaZoApp.license.getLicense().getSubject()
            +" "+SolvaZoApp.license.getMaxUsers()+"</b><br />"+Messages.getMessage("LICENSE.TYPE") + ": <b>"+SolvaZoApp.license.getLicenseType()+"</b><br />"
            +Messages.getMessage("PAYMENT.REFERENCE") + ": "+SolvaZoApp.license.getCustomerEdition()+"<br />"
            // assume lifetime license if "Valid until" is after Jan 2060
            +Messages.getMessage("VALID.UNTIL") + ": <b>"+(validUntil.after(specialDate.getTime()) ?  Messages.getMessage("LIFETIME") : validUntil)+"</b>"
            +"");

            // now set the license type
            String str="<html><strong>"+ Messages.getMessage("LRT.IS.LICENSED");
            // The checks run in the order first, second, sixth, fourth, fifth, third, and the
            // first match sets the category. If none matches, the text says private use.
            if(SolvaZoApp.license.isFirstLicenseType())
                str += " " + Messages.getMessage("FOR.COMMERCIAL.USE");
            else if(SolvaZoApp.license.isSecondLicenseType())
                str += " " + Messages.getMessage("FOR.TESTING");
            else if(SolvaZoApp.license.isSixthLicenseType())
                str += " " + Messages.getMessage("FOR.CORPORATE");
            else if(SolvaZoApp.license.isFourthLicenseType())
                str += " " + Messages.getMessage("FOR.EDUCATION");
            else if(SolvaZoApp.license.isFifthLicenseType())
                str += " " + Messages.getMessage("FOR.INSTRUCTORS");
            else if(SolvaZoApp.license.isThirdLicenseType())
                str += " " + Messages.getMessage("FOR.PROMOTORS");
            else str += " " + Messages.getMessage("FOR.PRIVATE.USE");
            // Adds the thank-you line in gray italics below the bold status.
            str += "</strong><br><p style=\"color:#c0c0c0;\"><em>"+ Messages.getMessage("THANK.YOU")
                    +"</em></p></html>";
            this.howToPane.setText(str);
            // While licensed, only uninstall is offered.
            this.uninstallKeyButton.setEnabled(true);
            this.installKeyButton.setEnabled(false);
        }
        else {
            // Without a valid license, the details reset to "n/a" and only install is offered.
            this.licenseDetailsPane.setText("n/a");
            this.howToPane.setText(Messages.getMessage("HOW.TO.REGISTER"));
            this.uninstallKeyButton.setEnabled(false);
            this.installKeyButton.setEnabled(true);
        }
        // Runs in both branches, so the main window always reflects the new state.
        SolvaZoApp.mainWindow.updateLicenseInfo();
    }
}
