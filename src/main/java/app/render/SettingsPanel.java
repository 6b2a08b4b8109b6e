/*
 * Builds a four-tab Swing settings form (general, preview, external applications, advanced) that
 * edits the static settings held in SolvaZoApp. The constructor first lays out every component in
 * initComponents and then copies SolvaZoApp's current values into the fields, so the placeholder
 * texts set during layout never reach the user. Nothing is written back while the user edits;
 * okButtonActionPerformed parses and range-checks the numeric fields and then assigns each value
 * to SolvaZoApp. Both OK and Cancel close the window by casting the top-level ancestor to JDialog,
 * so the panel has to be shown inside a JDialog.
 */
package app.render;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import solvazo.SolvaZoApp;
import solvazo.Messages;

/**
 * Settings panel with general, preview, external application and advanced tabs.
 */
public final class SettingsPanel extends JPanel {

    /** Creates new form Settings
     */
    public SettingsPanel() {

      // Must run first: every field is null until initComponents creates it, and the default texts
      // it sets (scale "1", reference area "0.0"/"1.0") are overwritten by the assignments below.
      initComponents();

      // String concatenation turns the stored numbers into text; the OK handler reads these three
      // back with Integer.parseInt, so they must stay plain integer strings.
      previewWidthField.setText(""+SolvaZoApp.previewWidth);
      previewHeightField.setText(""+SolvaZoApp.previewHeight);
      previewQualityField.setText(""+SolvaZoApp.previewQuality);

      // Anything at or above 6.6 selects the second entry, for example 6.6 gives "LR6/LR5/LR4" and
      // 5.7 gives "LR3"; the OK handler writes its choice to configuredLightroomVersion, a
      // separate field from the lightroomVersion read here.
      if (SolvaZoApp.lightroomVersion >= 6.6)
          versionCombo.getModel().setSelectedItem("LR6/LR5/LR4");
      else
          versionCombo.getModel().setSelectedItem("LR3");

      // Maps the stored locale code to a combo entry; any code other than de_DE, fr_FR or it_IT,
      // including en_US, shows as "EN". SolvaZoApp.language must not be null here, because equals
      // is called on it. The selected strings must match the model entries built in initComponents
      // exactly.
      if (SolvaZoApp.language.equals("de_DE"))
          languageCombo.getModel().setSelectedItem("DE");
      else if (SolvaZoApp.language.equals("fr_FR"))
          languageCombo.getModel().setSelectedItem("FR");
      else if (SolvaZoApp.language.equals("it_IT"))
          languageCombo.getModel().setSelectedItem("IT");
      else
          languageCombo.getModel().setSelectedItem("EN");

      // Reference-area coordinates are shown as text, for example 0.0 becomes "0.0", and are
      // parsed back as floats on OK.
      defaultCropBox.setSelected(SolvaZoApp.setDefaultCrop);
      fpsField.setText(""+SolvaZoApp.playbackFps);
      x1Field.setText(""+SolvaZoApp.defaultReferenceX1);
      y1Field.setText(""+SolvaZoApp.defaultReferenceY1);
      x2Field.setText(""+SolvaZoApp.defaultReferenceX2);
      y2Field.setText(""+SolvaZoApp.defaultReferenceY2);

     // Each checkbox mirrors one boolean in SolvaZoApp and is copied back one-to-one in the OK
     // handler.
     dontCheckPathnamesBox.setSelected(SolvaZoApp.doNotCheckAsciiPath);
     showPreviewReminderBox.setSelected(SolvaZoApp.showPreviewReminder);
     showCaptureTimeBox.setSelected(SolvaZoApp.showCaptureTime);
     showDurationBox.setSelected(SolvaZoApp.showPlaybackDuration);
     startCountingAtOneBox.setSelected(SolvaZoApp.countFromOne);
     opticalKeyframesBox.setSelected(SolvaZoApp.opticalKeyframes);

     exiftoolPathField.setText(SolvaZoApp.exifToolPath);
     // The DNG converter path is read through a getter here and written through
     // setDngConverterPath on OK, while the other two paths use the fields directly.
     dngConverterPathField.setText(SolvaZoApp.getDngConverterPath());
     mpegPathField.setText(SolvaZoApp.mpegConverterPath);
     // The scale shown is the one UiScale currently applies, not SolvaZoApp.uiScaleFactor, which
     // is the field the OK handler writes.
     scaleFactorField.setText(""+solvazo.UiScale.getInstance().getScale());

     renderSoundBox.setSelected(SolvaZoApp.renderSound);

     // All three logo controls share one condition: they are enabled only while the license is
     // valid. This overrides the disabled state initComponents gave the field and the reset
     // button.
     chooseLogoButton.setEnabled (SolvaZoApp.license.isValid());
     logoPathField.setEnabled (SolvaZoApp.license.isValid());
     resetLogoButton.setEnabled (SolvaZoApp.license.isValid());

     // The stored logo path is shown only for these two license cases. Otherwise the field keeps
     // the empty text it was created with, and OK copies that text into logoPath.
     if (SolvaZoApp.license.isSecondLicenseType() || SolvaZoApp.license.isOwner()) {
          logoPathField.setText(SolvaZoApp.logoPath);
     }

     showBuildNumberBox.setSelected(SolvaZoApp.showBuildNumber);

     // Passes the current minimum width through UiScale's scale method and keeps the minimum
     // height unchanged, so only the button's width follows the UI scale.
     okButton.setMinimumSize(new Dimension(solvazo.UiScale.getInstance().scale(okButton.getMinimumSize().width),okButton.getMinimumSize().height));
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
     private void initComponents() {

    	 // All components are created before any layout code runs, because GroupLayout groups
    	 // refer to the instances directly. Local labels such as changeRequiresRestartLabel are
    	 // not kept in fields and cannot be reached after construction.
    	 okButton = new JButton();
    	 cancelButton = new JButton();

    	 JLabel changeRequiresRestartLabel = new JLabel();
    	 settingsTabs = new JTabbedPane();
    	 generalTab = new JPanel();
    	 generalPanel = new JPanel();
    	 JLabel versionLabel = new JLabel();
    	 versionCombo = new JComboBox<>();
    	 languageCombo = new JComboBox<>();
    	 JLabel languageLabel = new JLabel();
    	 versionExplainLabel = new JLabel();
    	 defaultCropBox = new JCheckBox();
    	 noEffectLabel = new JLabel();
    	 fpsField = new JTextField();
    	 fpsLabel = new JLabel();
    	 showCaptureTimeBox = new JCheckBox();
    	 showDurationBox = new JCheckBox();
    	 startCountingAtOneBox = new JCheckBox();
    	 showPreviewReminderBox = new JCheckBox();
    	 uiScalingLabel = new JLabel();
    	 scaleFactorField = new JTextField();
    	 renderSoundBox = new JCheckBox();
    	 logoImageLabel = new JLabel();
    	 logoPathField = new JTextField();
    	 resetLogoButton = new JButton();
    	 chooseLogoButton = new JButton();
    	 previewTab = new JPanel();
    	 previewDimensionsPanel = new JPanel();
    	 previewHeightField = new JTextField();
    	 previewWidthField = new JTextField();
    	 JLabel xSeparatorLabel = new JLabel();
    	 JLabel previewDimensionsLabel = new JLabel();
    	 memoryNoteLabel = new JLabel();
    	 qualityPanel = new JPanel();
    	 previewQualityLabel = new JLabel();
    	 previewQualityField = new JTextField();
    	 externalAppsTab = new JPanel();
    	 externalAppsPanel = new JPanel();
    	 exiftoolPathLabel = new JLabel();
    	 exiftoolPathField = new JTextField();
    	 dngConverterPathLabel = new JLabel();
    	 dngConverterPathField = new JTextField();
    	 mpegPathLabel = new JLabel();
    	 mpegPathField = new JTextField();
    	 advancedTab = new JPanel();
    	 advancedPanel = new JPanel();
    	 dontCheckPathnamesBox = new JCheckBox();
    	 pathCheckNoteLabel = new JLabel();
    	 opticalKeyframesBox = new JCheckBox();
    	 referenceAreaPanel = new JPanel();
    	 y1Field = new JTextField();
    	 y2Field = new JTextField();
    	 x2Label = new JLabel();
    	 x1Label = new JLabel();
    	 x1Field = new JTextField();
    	 x2Field = new JTextField();
    	 y2Label = new JLabel();
    	 referenceAreaLabel = new JLabel();
    	 y1Label = new JLabel();
    	 showBuildNumberBox = new JCheckBox();

    	 // A 10-pixel empty margin on all four sides of the whole panel.
    	 setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    	 okButton.setText(Messages.getMessage("OK"));
    	 // Each button forwards its event to a private handler below; the OK and Cancel handlers
    	 // are the only code that closes the dialog.
    	 okButton.addActionListener(new java.awt.event.ActionListener() {
    		 public void actionPerformed(java.awt.event.ActionEvent evt) {
    			 okButtonActionPerformed(evt);
    		 }
    	 });

    	 cancelButton.setText(Messages.getMessage("CANCEL"));
    	 cancelButton.addActionListener(new java.awt.event.ActionListener() {
    		 public void actionPerformed(java.awt.event.ActionEvent evt) {
    			 cancelButtonActionPerformed(evt);
    		 }
    	 });

    	 // OR-ing Font.ITALIC into the current style keeps any existing bold flag and adds
    	 // italics.
    	 changeRequiresRestartLabel.setFont(changeRequiresRestartLabel.getFont().deriveFont(changeRequiresRestartLabel.getFont().getStyle() | Font.ITALIC));
    	 changeRequiresRestartLabel.setForeground(new Color(153, 255, 51));
    	 changeRequiresRestartLabel.setText(Messages.getMessage("CHANGES.REQUIRE.RESTART"));

    	 // Sets the component name, not a visible title; tab titles are set later by addTab.
    	 settingsTabs.setName(Messages.getMessage("PREVIEW.SETTINGS")); // NOI18N

    	 versionLabel.setText(Messages.getMessage("SETTINGS.PROCESS.VERSION"));

    	 // The OK handler tests the selection with contains("LR5/LR4"), which only the second
    	 // entry matches, and the constructor selects these exact strings, so renaming an entry
    	 // here breaks both.
    	 versionCombo.setModel(new DefaultComboBoxModel<>(new String[] { "LR3", "LR6/LR5/LR4" }));

    	 // These short codes are compared with equals in the constructor and the OK handler to map
    	 // to and from de_DE, fr_FR, it_IT and en_US.
    	 languageCombo.setModel(new DefaultComboBoxModel<>(new String[] { "EN", "DE", "FR", "IT" }));

    	 languageLabel.setText(Messages.getMessage("SETTINGS.PREFERRED.LANGUAGE"));

    	 versionExplainLabel.setText(Messages.getMessage("LR3VSLR4.EXPLAIN"));

    	 defaultCropBox.setText(Messages.getMessage("SET.DEFAULT.CROP"));

    	 noEffectLabel.setText(Messages.getMessage("HAS.NO.EFFECT.ON.OUTPUT.VIDEO"));

    	 fpsLabel.setText(Messages.getMessage("FPS_FOR_PLAYBACK_REFERENCE"));

    	 showCaptureTimeBox.setText(Messages.getMessage("SHOW.CAPTURE.TIME.IN.PREVIEW"));
    	 showDurationBox.setText(Messages.getMessage("SETTINGS.SHOW.DURATION"));
    	 startCountingAtOneBox.setText(Messages.getMessage("START.COUNTING.AT.ONE"));
    	 showPreviewReminderBox.setText(Messages.getMessage("SETTINGS.SHOW.PREVIEW.REMINDER"));
    	 uiScalingLabel.setText(Messages.getMessage("UI.SCALING"));
    	 // Placeholder only; the constructor replaces it with the scale UiScale currently reports.
    	 scaleFactorField.setText("1"); // NOI18N

    	 renderSoundBox.setText(Messages.getMessage("RENDER.SOUND"));

    	 logoImageLabel.setText(Messages.getMessage("LOGO.IMAGE"));

    	 // The logo field and reset button start disabled; the constructor re-enables them for a
    	 // valid license.
    	 logoPathField.setToolTipText("");
    	 logoPathField.setEnabled(false);

    	 // Reset only clears the text field, and the path is stored only when OK is pressed.
    	 resetLogoButton.setText(Messages.getMessage("RESET"));
    	 resetLogoButton.setEnabled(false);
    	 resetLogoButton.addActionListener(new java.awt.event.ActionListener() {
    		 public void actionPerformed(java.awt.event.ActionEvent evt) {
    			 resetLogoButtonActionPerformed(evt);
    		 }
    	 });

    	 chooseLogoButton.setText(Messages.getMessage("CHOOSE"));
    	 chooseLogoButton.addActionListener(new java.awt.event.ActionListener() {
    		 public void actionPerformed(java.awt.event.ActionEvent evt) {
    			 chooseLogoButtonActionPerformed(evt);
    		 }
    	 });

    	 // GroupLayout needs every component placed in both a horizontal and a vertical group.
    	 // Horizontally, the checkboxes, the fps row, the label/combo block and the logo label
    	 // form one left-aligned column, and the logo path field and choose button sit in a row
    	 // below it, with the reset button at the right edge.
    	 GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
    	 generalPanel.setLayout(generalPanelLayout);
    	 generalPanelLayout.setHorizontalGroup(
    			 generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(generalPanelLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
    							 .addGroup(generalPanelLayout.createSequentialGroup()
    									 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
    											 .addComponent(renderSoundBox)
    											 .addComponent(showPreviewReminderBox)
    											 .addComponent(startCountingAtOneBox)
    											 .addComponent(showDurationBox)
    											 .addComponent(showCaptureTimeBox)
    											 .addComponent(defaultCropBox)
    											 .addGroup(generalPanelLayout.createSequentialGroup()
    													 .addComponent(fpsLabel)
    													 .addPreferredGap(ComponentPlacement.UNRELATED)
    													 .addComponent(fpsField, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
    													 .addGap(18, 18, 18)
    													 .addComponent(noEffectLabel))
    											 .addGroup(generalPanelLayout.createSequentialGroup()
    													 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    															 .addComponent(languageLabel)
    															 .addComponent(versionLabel)
    															 .addComponent(uiScalingLabel))
    													 .addPreferredGap(ComponentPlacement.UNRELATED)
    													 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    															 .addGroup(generalPanelLayout.createSequentialGroup()
    																	 .addComponent(versionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    																	 .addGap(18, 18, 18)
    																	 .addComponent(versionExplainLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    															 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
    																	 .addComponent(scaleFactorField, Alignment.LEADING)
    																	 .addComponent(languageCombo, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))))
    											 .addComponent(logoImageLabel))
    									 .addGap(0, 0, Short.MAX_VALUE))
    							 .addGroup(generalPanelLayout.createSequentialGroup()
    									 .addComponent(logoPathField)
    									 .addPreferredGap(ComponentPlacement.UNRELATED)
    									 .addComponent(chooseLogoButton)))
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(resetLogoButton)
    					 .addContainerGap())
    	 );
    	 // Gives the choose and reset buttons the same width, the larger of their two preferred
    	 // widths.
    	 generalPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {chooseLogoButton, resetLogoButton});

    	 // Vertical order from top to bottom: version, language, UI scale, the checkboxes, the fps
    	 // row, the reminder and sound boxes, the logo label, and then the logo path row. The
    	 // trailing gap of at least 40 pixels can stretch without limit, so extra height collects
    	 // at the bottom.
    	 generalPanelLayout.setVerticalGroup(
    			 generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(generalPanelLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(versionLabel)
    							 .addComponent(versionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(versionExplainLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(languageLabel)
    							 .addComponent(languageCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
    							 .addComponent(uiScalingLabel)
    							 .addComponent(scaleFactorField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addGap(18, 18, 18)
    					 .addComponent(defaultCropBox)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(startCountingAtOneBox)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(showCaptureTimeBox)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(showDurationBox)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
    							 .addComponent(fpsLabel)
    							 .addComponent(fpsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(noEffectLabel))
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(showPreviewReminderBox)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(renderSoundBox)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(logoImageLabel)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(logoPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(resetLogoButton)
    							 .addComponent(chooseLogoButton))
    					 .addContainerGap(40, Short.MAX_VALUE))
    	 );
    	 // Forces the four checkboxes to one shared height so they are spaced evenly.
    	 generalPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {startCountingAtOneBox, defaultCropBox, showCaptureTimeBox, showDurationBox});

    	 // Keeps the general panel at its preferred width, with a stretchable gap of at least 146
    	 // pixels on its right instead of stretching the panel.
    	 GroupLayout generalTabLayout = new GroupLayout(generalTab);
    	 generalTab.setLayout(generalTabLayout);
    	 generalTabLayout.setHorizontalGroup(
    			 generalTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(generalTabLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(generalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    					 .addContainerGap(146, Short.MAX_VALUE))
    	 );
    	 generalTabLayout.setVerticalGroup(
    			 generalTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(generalTabLayout.createSequentialGroup()
    					 .addGap(20, 20, 20)
    					 .addComponent(generalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addContainerGap())
    	 );

    	 // addTab order sets the tab indices: general is 0, preview 1, external applications 2 and
    	 // advanced 3.
    	 settingsTabs.addTab(Messages.getMessage("GENERAL.SETTINGS"), generalTab);

    	 // The centred "x" between the width and height fields, fixed at 27 pixels wide in the
    	 // layout below.
    	 xSeparatorLabel.setHorizontalAlignment(SwingConstants.CENTER);
    	 xSeparatorLabel.setText("x");
    	 xSeparatorLabel.setToolTipText("");
    	 xSeparatorLabel.setHorizontalTextPosition(SwingConstants.CENTER);

    	 previewDimensionsLabel.setText(Messages.getMessage("SETTINGS.PREVIEW.DIMENSIONS"));

    	 memoryNoteLabel.setText(Messages.getMessage("SETTINGS.AFFECT.MEMORY"));

    	 previewQualityLabel.setText(Messages.getMessage("PREVIEW.QUALITY"));

    	 // Zero gaps around the quality label and field let this sub-panel line up flush with the
    	 // left edge of the dimensions row in its parent.
    	 GroupLayout qualityPanelLayout = new GroupLayout(qualityPanel);
    	 qualityPanel.setLayout(qualityPanelLayout);
    	 qualityPanelLayout.setHorizontalGroup(
    			 qualityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(qualityPanelLayout.createSequentialGroup()
    					 .addGap(0, 0, 0)
    					 .addComponent(previewQualityLabel)
    					 .addGap(10, 10, 10)
    					 .addComponent(previewQualityField, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
    					 .addContainerGap())
    	 );
    	 qualityPanelLayout.setVerticalGroup(
    			 qualityPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(qualityPanelLayout.createSequentialGroup()
    					 .addGap(0, 0, 0)
    					 .addGroup(qualityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(previewQualityLabel)
    							 .addComponent(previewQualityField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addGap(0, 0, 0))
    	 );

    	 // Horizontally, the dimensions row, the memory note and the quality panel share one left
    	 // edge. The gap of at least 401 pixels on the right lets the tab widen without stretching
    	 // these fields.
    	 GroupLayout previewDimensionsLayout = new GroupLayout(previewDimensionsPanel);
    	 previewDimensionsPanel.setLayout(previewDimensionsLayout);
    	 previewDimensionsLayout.setHorizontalGroup(
    			 previewDimensionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(previewDimensionsLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addGroup(previewDimensionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    							 .addGroup(previewDimensionsLayout.createSequentialGroup()
    									 .addComponent(previewDimensionsLabel)
    									 .addPreferredGap(ComponentPlacement.RELATED)
    									 .addComponent(previewWidthField, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
    									 .addPreferredGap(ComponentPlacement.RELATED)
    									 .addComponent(xSeparatorLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
    									 .addPreferredGap(ComponentPlacement.RELATED)
    									 .addComponent(previewHeightField, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
    							 .addComponent(memoryNoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(qualityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addContainerGap(401, Short.MAX_VALUE))
    	 );
    	 // Width and height fields are linked to one width, the larger of their preferred widths
    	 // of 65 and 67.
    	 previewDimensionsLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {previewWidthField, previewHeightField});

    	 // Vertically the memory note comes first, above the dimensions row, even though the
    	 // horizontal group lists it after the row.
    	 previewDimensionsLayout.setVerticalGroup(
    			 previewDimensionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(previewDimensionsLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(memoryNoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    					 .addGap(18, 18, 18)
    					 .addGroup(previewDimensionsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(previewDimensionsLabel)
    							 .addComponent(previewWidthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(xSeparatorLabel)
    							 .addComponent(previewHeightField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(qualityPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    					 .addContainerGap(297, Short.MAX_VALUE))
    	 );

    	 // The 20-pixel top gap matches the general tab's top gap, so both tab contents start at
    	 // the same height.
    	 GroupLayout previewTabLayout = new GroupLayout(previewTab);
    	 previewTab.setLayout(previewTabLayout);
    	 previewTabLayout.setHorizontalGroup(
    			 previewTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(previewTabLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(previewDimensionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addContainerGap())
    	 );
    	 previewTabLayout.setVerticalGroup(
    			 previewTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(previewTabLayout.createSequentialGroup()
    					 .addGap(20, 20, 20)
    					 .addComponent(previewDimensionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addContainerGap())
    	 );

    	 settingsTabs.addTab(Messages.getMessage("PREVIEW.SETTINGS"), previewTab);
    	 // Sets an empty accessible name on the preview tab's panel.
    	 previewTab.getAccessibleContext().setAccessibleName("");

    	 exiftoolPathLabel.setText(Messages.getMessage("PATH.TO.EXIFTOOL"));

    	 dngConverterPathLabel.setText(Messages.getMessage("PATH.TO.DNGCONVERTER"));

    	 mpegPathLabel.setText(Messages.getMessage("PATH.TO.MPEG"));

    	 // Two columns: labels on the left and path fields on the right, 18 pixels apart. The mpeg
    	 // field's preferred width of 580 can grow up to Short.MAX_VALUE as the window widens.
    	 GroupLayout externalAppsPanelLayout = new GroupLayout(externalAppsPanel);
    	 externalAppsPanel.setLayout(externalAppsPanelLayout);
    	 externalAppsPanelLayout.setHorizontalGroup(
    			 externalAppsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(externalAppsPanelLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addGroup(externalAppsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    							 .addComponent(exiftoolPathLabel)
    							 .addComponent(dngConverterPathLabel)
    							 .addComponent(mpegPathLabel))
    					 .addGap(18, 18, 18)
    					 .addGroup(externalAppsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    							 .addComponent(dngConverterPathField)
    							 .addComponent(exiftoolPathField)
    							 .addComponent(mpegPathField, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE))
    					 .addContainerGap())
    	 );
    	 externalAppsPanelLayout.setVerticalGroup(
    			 externalAppsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(externalAppsPanelLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addGroup(externalAppsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(exiftoolPathLabel)
    							 .addComponent(exiftoolPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addGroup(externalAppsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(dngConverterPathLabel)
    							 .addComponent(dngConverterPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addGroup(externalAppsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(mpegPathLabel)
    							 .addComponent(mpegPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    					 .addContainerGap(307, Short.MAX_VALUE))
    	 );
    	 // Makes the three path fields the same height.
    	 externalAppsPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {dngConverterPathField, exiftoolPathField, mpegPathField});

    	 GroupLayout externalAppsTabLayout = new GroupLayout(externalAppsTab);
    	 externalAppsTab.setLayout(externalAppsTabLayout);
    	 externalAppsTabLayout.setHorizontalGroup(
    			 externalAppsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(externalAppsTabLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(externalAppsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addContainerGap())
    	 );
    	 externalAppsTabLayout.setVerticalGroup(
    			 externalAppsTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(externalAppsTabLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(externalAppsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addContainerGap())
    	 );

    	 settingsTabs.addTab(Messages.getMessage("SETTINGS.EXTERNAL.APPLICATIONS"), externalAppsTab);

    	 dontCheckPathnamesBox.setText(Messages.getMessage("DONT.CHECK.PATHNAMES"));

    	 // Italic, as in the restart label, and one point smaller than the label's current font
    	 // size.
    	 pathCheckNoteLabel.setFont(pathCheckNoteLabel.getFont().deriveFont(pathCheckNoteLabel.getFont().getStyle() | Font.ITALIC, pathCheckNoteLabel.getFont().getSize()-1));
    	 pathCheckNoteLabel.setText(Messages.getMessage("DONT.CHECK.PATHNAMES.EXPLAIN"));

    	 opticalKeyframesBox.setText(Messages.getMessage("OPTICAL.KEYFRAMES.DETECTION"));
    	 opticalKeyframesBox.addActionListener(new java.awt.event.ActionListener() {
    		 public void actionPerformed(java.awt.event.ActionEvent evt) {
    			 opticalKeyframesBoxActionPerformed(evt);
    		 }
    	 });

    	 // Placeholders for the default reference area; 0.0 to 1.0 on both axes covers the full
    	 // frame, and the constructor overwrites them with the stored values.
    	 y1Field.setText("0.0"); // NOI18N

    	 y2Field.setText("1.0"); // NOI18N

    	 x2Label.setText("x2:");

    	 x1Label.setText("x1:");

    	 x1Field.setText("0.0"); // NOI18N

    	 x2Field.setText("1.0"); // NOI18N

    	 y2Label.setText("y2:");

    	 referenceAreaLabel.setText(Messages.getMessage("DEFAULT_REFERENCE_AREA"));
    	 referenceAreaLabel.setToolTipText("");

    	 y1Label.setText("y1:");

    	 // Lays out a single row: area label, then x1, y1, x2, y2, each field preceded by its
    	 // short label.
    	 GroupLayout referenceAreaLayout = new GroupLayout(referenceAreaPanel);
    	 referenceAreaPanel.setLayout(referenceAreaLayout);
    	 referenceAreaLayout.setHorizontalGroup(
    			 referenceAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(referenceAreaLayout.createSequentialGroup()
    					 .addGap(0, 0, 0)
    					 .addComponent(referenceAreaLabel)
    					 .addGap(18, 18, 18)
    					 .addComponent(x1Label)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(x1Field, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(y1Label)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(y1Field, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(x2Label)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(x2Field, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(y2Label)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(y2Field, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
    					 .addContainerGap())
    	 );
    	 // The four coordinate fields are linked to one width; each asks for 35 pixels.
    	 referenceAreaLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {x1Field, x2Field, y1Field, y2Field});

    	 referenceAreaLayout.setVerticalGroup(
    			 referenceAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(referenceAreaLayout.createSequentialGroup()
    					 .addGap(0, 0, 0)
    					 .addGroup(referenceAreaLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(referenceAreaLabel)
    							 .addComponent(x1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(y1Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(x2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(y2Field, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    							 .addComponent(x1Label)
    							 .addComponent(y1Label)
    							 .addComponent(x2Label)
    							 .addComponent(y2Label))
    					 .addContainerGap())
    	 );

    	 showBuildNumberBox.setText(Messages.getMessage("SHOW.BUILD.NUMBER"));

    	 // The path-check note is indented 21 pixels under its checkbox to show that it belongs to
    	 // it. The gap of 0 to 139 pixels after the inner column absorbs spare width.
    	 GroupLayout advancedPanelLayout = new GroupLayout(advancedPanel);
    	 advancedPanel.setLayout(advancedPanelLayout);
    	 advancedPanelLayout.setHorizontalGroup(
    			 advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(advancedPanelLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    							 .addComponent(opticalKeyframesBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    							 .addComponent(dontCheckPathnamesBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    							 .addGroup(advancedPanelLayout.createSequentialGroup()
    									 .addGroup(advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    											 .addComponent(showBuildNumberBox)
    											 .addGroup(advancedPanelLayout.createSequentialGroup()
    													 .addGap(21, 21, 21)
    													 .addComponent(pathCheckNoteLabel))
    											 .addComponent(referenceAreaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    									 .addGap(0, 139, Short.MAX_VALUE)))
    					 .addContainerGap())
    	 );
    	 // Vertical order: reference area row, path checkbox with its note, optical keyframes box
    	 // and build number box. A stretchable gap of at least 257 pixels keeps them at the top.
    	 advancedPanelLayout.setVerticalGroup(
    			 advancedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(advancedPanelLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(referenceAreaPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(dontCheckPathnamesBox)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(pathCheckNoteLabel)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(opticalKeyframesBox)
    					 .addPreferredGap(ComponentPlacement.UNRELATED)
    					 .addComponent(showBuildNumberBox)
    					 .addContainerGap(257, Short.MAX_VALUE))
    	 );

    	 GroupLayout advancedTabLayout = new GroupLayout(advancedTab);
    	 advancedTab.setLayout(advancedTabLayout);
    	 advancedTabLayout.setHorizontalGroup(
    			 advancedTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(advancedTabLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(advancedPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addContainerGap())
    	 );
    	 advancedTabLayout.setVerticalGroup(
    			 advancedTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(advancedTabLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(advancedPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addContainerGap())
    	 );

    	 settingsTabs.addTab(Messages.getMessage("ADVANCED.SETTINGS"), advancedTab);

    	 // Root layout: the tabbed pane fills the top. The bottom row holds the restart notice on
    	 // the left, then a stretchable gap, then OK and Cancel aligned to the right edge.
    	 GroupLayout settingsLayout = new GroupLayout(this);
    	 this.setLayout(settingsLayout);
    	 settingsLayout.setHorizontalGroup(
    			 settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(GroupLayout.Alignment.TRAILING, settingsLayout.createSequentialGroup()
    					 .addComponent(changeRequiresRestartLabel)
    					 .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					 .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
    					 .addPreferredGap(ComponentPlacement.RELATED)
    					 .addComponent(cancelButton))
    			 .addGroup(settingsLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(settingsTabs))
    	 );
    	 // OK (preferred width 60) and Cancel get the same width and, below, the same height.
    	 settingsLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

    	 settingsLayout.setVerticalGroup(
    			 settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			 .addGroup(GroupLayout.Alignment.TRAILING, settingsLayout.createSequentialGroup()
    					 .addContainerGap()
    					 .addComponent(settingsTabs)
    					 .addGap(18, 18, 18)
    					 .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
    							 .addComponent(okButton)
    							 .addComponent(cancelButton)
    							 .addComponent(changeRequiresRestartLabel)))
    	 );
    	 settingsLayout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, okButton});

     }

    /**
     * Validates the entered values, stores them in the application settings
     * and closes the dialog.
     *
     * @param evt
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The three preview values are parsed together; if any one fails, one message is shown and
        // nothing at all has been stored yet.
        int width, height, quality;
        try {
            // Integer.parseInt rejects empty text, surrounding spaces and decimals, so "640 " or
            // "12.5" raise the message. Only the format is checked for these three values, so any
            // int, including 0 or a negative number, passes.
            width = Integer.parseInt(previewWidthField.getText());
            height = Integer.parseInt(previewHeightField.getText());
            quality = Integer.parseInt(previewQualityField.getText());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, Messages.getMessage("PLEASE.ENTER.A.NUMBER"));
            return;
        }

        int fps;
        try {
            // Both bounds are inclusive: "5" and "60" pass, while "4" or "61" throw
            // NumberFormatException into the same catch block as text that is not a number, so
            // both get one message.
            fps = Integer.parseInt(fpsField.getText());
            // playback fps must be between 5 and 60
            if (fps < 5 || fps > 60)
                throw new NumberFormatException();
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, Messages.getMessage("PLEASE.ENTER.A.NUMBER.FOR.FPS"));
            return;
        }

        float scale;
        try {
            // Both bounds are inclusive: "1", "1.25" and "2" pass, while "0.9" or "2.5" are
            // rejected through the same catch block as text that is not a number.
            scale = Float.parseFloat(scaleFactorField.getText());
            // UI scale factor must be between 1 and 2
            if (scale < 1.0F || scale > 2.0F)
                throw new NumberFormatException();
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, Messages.getMessage("PLEASE.ENTER.CORRECT.FACTOR"));
            return;
        }
        // all values are valid: only now are they stored
        SolvaZoApp.previewWidth = width;
        // Once these five values are assigned they stay assigned. If the reference-area parse
        // further down fails, the method returns after the version, language and crop setting have
        // also been written, and the dialog stays open.
        SolvaZoApp.previewHeight = height;
        SolvaZoApp.previewQuality = quality;
        SolvaZoApp.playbackFps = fps;
        SolvaZoApp.uiScaleFactor = scale;

          // Only the "LR6/LR5/LR4" entry contains this text, and it maps to 6.6; "LR3" maps to
          // 5.7. With 6.6 stored in lightroomVersion, the constructor's >= 6.6 test would select
          // the same entry again.
          if (versionCombo.getModel().getSelectedItem().toString().contains("LR5/LR4"))
          {
              SolvaZoApp.configuredLightroomVersion=6.6;
          }
          else
              SolvaZoApp.configuredLightroomVersion=5.7;

          // The combo item is compared with the plain code; anything else, meaning "EN", is stored
          // as en_US, which the constructor shows as EN again.
          if (languageCombo.getModel().getSelectedItem().equals("DE"))
          {
              SolvaZoApp.language="de_DE";
          }
          else if (languageCombo.getModel().getSelectedItem().equals("FR"))
          {
              SolvaZoApp.language="fr_FR";
          }
          else if (languageCombo.getModel().getSelectedItem().equals("IT"))
          {
              SolvaZoApp.language="it_IT";
          }
          else
            SolvaZoApp.language="en_US";

          SolvaZoApp.setDefaultCrop=defaultCropBox.isSelected();

          // reference area coordinates outside 0..1 fall back to the full area
          try {
              // Each coordinate is range-checked on its own. Out-of-range values fall back to the
              // full frame edge, for example x1 "-0.2" becomes 0.0 and x2 "1.5" becomes 1.0. The
              // order of x1 and x2 is not compared, so 0.8 and 0.2 are both stored as typed.
              // Because the assignments happen one by one, a parse failure in y1 leaves the new x1
              // already stored.
              float x1 = Float.parseFloat(x1Field.getText());
              if (x1 >= 0.0F && x1 <= 1.0F)
                  SolvaZoApp.defaultReferenceX1 = x1;
              else
                  SolvaZoApp.defaultReferenceX1 = 0.0F;

              float y1 = Float.parseFloat(y1Field.getText());
              if (y1 >= 0.0F && y1 <= 1.0F)
                  SolvaZoApp.defaultReferenceY1 = y1;
              else
                  SolvaZoApp.defaultReferenceY1 = 0.0F;

              float x2 = Float.parseFloat(x2Field.getText());
              if (x2 >= 0.0F && x2 <= 1.0F)
                  SolvaZoApp.defaultReferenceX2 = x2;
              else
                  SolvaZoApp.defaultReferenceX2 = 1.0F;

              float y2 = Float.parseFloat(y2Field.getText());
              if (y2 >= 0.0F && y2 <= 1.0F)
                  SolvaZoApp.defaultReferenceY2 = y2;
              else
                  SolvaZoApp.defaultReferenceY2 = 1.0F;
          } catch (NumberFormatException ex) {
              // Returns with the dialog still open; the values assigned above this block remain in
              // SolvaZoApp.
              JOptionPane.showMessageDialog(this, Messages.getMessage("PLEASE.ENTER.A.NUMBER"));
              return;
          }

          // The remaining values are not validated: checkbox states and path texts are stored as
          // they are, including empty paths.
          SolvaZoApp.doNotCheckAsciiPath = dontCheckPathnamesBox.isSelected();
          SolvaZoApp.opticalKeyframes = opticalKeyframesBox.isSelected();
          SolvaZoApp.showPreviewReminder = showPreviewReminderBox.isSelected();
          SolvaZoApp.showCaptureTime = showCaptureTimeBox.isSelected();
          SolvaZoApp.showPlaybackDuration = showDurationBox.isSelected();
          SolvaZoApp.countFromOne = startCountingAtOneBox.isSelected();
          SolvaZoApp.exifToolPath = exiftoolPathField.getText();
          SolvaZoApp.setDngConverterPath(dngConverterPathField.getText());
          SolvaZoApp.mpegConverterPath=mpegPathField.getText();
          SolvaZoApp.renderSound = renderSoundBox.isSelected();
          // Copies whatever the logo field holds, an absolute path chosen through the file chooser
          // or empty text after reset or rejection.
          SolvaZoApp.logoPath = logoPathField.getText();
          SolvaZoApp.showBuildNumber = showBuildNumberBox.isSelected();

        // Hides the window before disposing of it. The cast needs the panel to sit inside a
        // JDialog; in any other top-level window it throws ClassCastException after the window has
        // already been hidden.
        getTopLevelAncestor().setVisible(false);
        ((JDialog) getTopLevelAncestor()).dispose();
    }

    private void resetLogoButtonActionPerformed(java.awt.event.ActionEvent evt) {
          // Only the field is cleared; SolvaZoApp.logoPath changes only if OK is pressed
          // afterwards.
          logoPathField.setText("");
    }

    private void chooseLogoButtonActionPerformed(java.awt.event.ActionEvent evt) {

      // A new chooser is built for each click, so it does not remember the last folder between
      // clicks.
      JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new javax.swing.filechooser.FileFilter() {

            public boolean accept(File f) {
                // Lowercasing makes ".PNG" match as well. Directories are accepted so the user can
                // browse into folders; any other file type is hidden.
                String name = f.getName().toLowerCase();
                return name.endsWith(".png") || f.isDirectory();
            }

            public String getDescription() {
                return Messages.getMessage("IMAGE.FILES");
            }

    	});

    	// Only an approved selection is handled; if the user cancels, the field keeps its previous
    	// text.
    	if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            boolean invalid = false;
    	    BufferedImage image = null;
            try {
                // ImageIO.read returns null when no installed reader can decode the file. The
                // empty catch block also leaves image null, so a read error and an undecodable
                // file are both rejected by the size check below.
                image = ImageIO.read(file);
            } catch (IOException ex) {
            }

            // logo must be a readable image of at most 600x400 pixels
            if (image == null || image.getWidth() > 600 || image.getHeight() > 400)
                invalid = true;

            // Accepted images are stored by absolute path, for example a 600x400 PNG, since both
            // limits are inclusive; a 601x10 image is rejected.
            if (!invalid) {
                logoPathField.setText(file.getAbsolutePath());
                return;
            }

            // On rejection the field is cleared, which also drops any path that was valid before
            // this attempt.
            JOptionPane.showMessageDialog(this, Messages.getMessage("IMAGE.INVALID.OR.TO.BIG"), Messages.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            logoPathField.setText("");
    	}
    }

    /**
     * Cancel writes nothing to SolvaZoApp, so every edit is discarded. It closes the window the
     * same way as OK and has the same JDialog requirement.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        getTopLevelAncestor().setVisible(false);
        ((JDialog) getTopLevelAncestor()).dispose();
    }

    private void opticalKeyframesBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    // Variables declaration
    private javax.swing.JButton chooseLogoButton;
    /**
     * Fields without the private modifier are package-visible, so other classes in app.render can
     * read these components directly.
     */
    private javax.swing.JButton cancelButton;
    javax.swing.JCheckBox showBuildNumberBox;
     javax.swing.JCheckBox startCountingAtOneBox;
     javax.swing.JCheckBox dontCheckPathnamesBox;
    javax.swing.JCheckBox opticalKeyframesBox;
    javax.swing.JCheckBox renderSoundBox;
    javax.swing.JCheckBox defaultCropBox;
    javax.swing.JCheckBox showCaptureTimeBox;
    javax.swing.JCheckBox showDurationBox;
    javax.swing.JCheckBox showPreviewReminderBox;
    /**
     * Raw JComboBox types; the models set in initComponents hold only Strings, which the
     * constructor and OK handler compare by text.
     */
    javax.swing.JComboBox languageCombo;
    javax.swing.JComboBox versionCombo;
    private javax.swing.JLabel referenceAreaLabel;
    private javax.swing.JLabel fpsLabel;
    private javax.swing.JLabel versionExplainLabel;
    private javax.swing.JLabel logoImageLabel;
    private javax.swing.JLabel noEffectLabel;
    private javax.swing.JLabel dngConverterPathLabel;
    private javax.swing.JLabel exiftoolPathLabel;
    private javax.swing.JLabel mpegPathLabel;
    private javax.swing.JLabel previewQualityLabel;
    private javax.swing.JLabel uiScalingLabel;
    private javax.swing.JLabel x1Label;
    private javax.swing.JLabel x2Label;
    private javax.swing.JLabel y1Label;
    private javax.swing.JLabel y2Label;
    private javax.swing.JPanel advancedTab;
    private javax.swing.JPanel externalAppsTab;
    private javax.swing.JPanel generalTab;
    private javax.swing.JPanel previewTab;
    /**
     * Text fields hold numbers as text; they are parsed only when OK is pressed, so invalid input
     * is never seen before then.
     */
    javax.swing.JTextField fpsField;
    javax.swing.JTextField logoPathField;
    javax.swing.JTextField dngConverterPathField;
    javax.swing.JTextField exiftoolPathField;
    javax.swing.JTextField mpegPathField;
    javax.swing.JTextField previewQualityField;
    javax.swing.JTextField   previewWidthField;
    javax.swing.JTextField   previewHeightField;
    javax.swing.JTextField scaleFactorField;
    /**
     * The four reference-area fields hold frame fractions, with 0.0 to 1.0 on each axis.
     */
    javax.swing.JTextField x1Field;
    javax.swing.JTextField x2Field;
    javax.swing.JTextField y1Field;
    javax.swing.JTextField y2Field;
    private javax.swing.JLabel memoryNoteLabel;
    private javax.swing.JLabel pathCheckNoteLabel;
    private javax.swing.JPanel previewDimensionsPanel;
    private javax.swing.JPanel advancedPanel;
    private javax.swing.JPanel externalAppsPanel;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JPanel referenceAreaPanel;
    private javax.swing.JPanel qualityPanel;
    /**
     * Its minimum width is widened by the UI scale in the constructor, and linkSize makes Cancel
     * the same size.
     */
    private javax.swing.JButton okButton;
    private javax.swing.JButton resetLogoButton;
    /**
     * Holds the four tabs in the order they are added in initComponents: general, preview,
     * external applications and advanced.
     */
    private javax.swing.JTabbedPane settingsTabs;


}
