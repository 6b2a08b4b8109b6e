/*
 * Swing dialog that collects video render settings for a folder of numbered image frames and
 * passes them to MainWindow.startRender. The constructor restores choices from static fields on
 * SolvaZoApp, and saveSettings writes them back, so the width, frame-rate, quality and speed
 * tables must stay in step across the constructor, updateOutputName, updateSizeInfo and
 * saveSettings. Option changes go through itemStateChanged or the static refresh helpers, which
 * rebuild the size label and output file name and apply codec rules; updateOptionState then
 * applies license limits. loadSequence must succeed before rendering, because it sets sequenceDir
 * and sequenceSize and enables the render button.
 */
package app.render;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import solvazo.SolvaZoApp;
import solvazo.MainWindow;
import solvazo.Messages;
import de.schlichtherle.license.TimelapseUtils;
import audio.DirectoryChooserDialog;

/**
 * The static helper methods below take the dialog as an argument, and listener objects are built
 * with this dialog, so all state lives in the fields of one instance.
 */
public final class RenderDialog extends JDialog {
	/**
	 * Owner window; used as the dialog parent, for showInfo when no sequence is found, and for
	 * startRender.
	 */
	private MainWindow app;
	/**
	 * Folder of the loaded sequence, or null when none is loaded. Set by a successful loadSequence
	 * and by updateOutputName, and cleared when loading fails. The render button is enabled only
	 * while it is non-null.
	 */
	File sequenceDir = null;
	/**
	 * Start folder for the chooser when no sequence is loaded, seeded from the last render path
	 * stored on SolvaZoApp.
	 */
	File lastDir = new File(SolvaZoApp.renderLastPath);
	/**
	 * Pixel size of the first frame of the loaded sequence. It is null when no valid sequence is
	 * loaded, and updateSizeInfo then shows a blank label.
	 */
	private Dimension sequenceSize = null;
	/**
	 * Written by updateSizeInfo as real pixels (the source width for the source option) and by
	 * saveSettings as -1 for the source option. onRenderClicked reads it right after saveSettings.
	 */
	private int outputWidth = 1920;
	/**
	 * Controls whether the choose button is shown and enabled; it is applied on each setVisible
	 * call.
	 */
	private boolean renderAllowed = false;
	/**
	 * Either "jpg" or "tif" when a first frame was found, otherwise empty. It also feeds the
	 * status label text.
	 */
	private String sequenceType = "";
	/**
	 * Created on the first chooseSequence call and reused afterwards, so its start folder is fixed
	 * at creation.
	 */
	DirectoryChooserDialog fileChooser = null;

	/**
	 * Builds the components first, because every restore step below selects buttons or combo
	 * entries that initComponents creates.
	 */
	public RenderDialog(MainWindow app, boolean renderAllowed) {
		super(app);
		this.app = app;
		this.renderAllowed = renderAllowed;
		initComponents();

		// Any stored encoder other than "ProRes" or "H265" selects H.264, so an empty or unknown
		// value falls back to it.
		if (SolvaZoApp.renderEncoder.equals("ProRes"))
			codecProResButton.setSelected(true);
		else if (SolvaZoApp.renderEncoder.equals("H265")) {
			codecH265Button.setSelected(true);
		} else
			codecH264Button.setSelected(true);

		// The stored frame-rate string is matched against the combo entries in model order. The
		// indices must follow the list in initComponents, and an unknown value selects index 4,
		// which is "30".
		if (SolvaZoApp.renderFrameRate.equals("23.976"))
			framerateCombo.setSelectedIndex(0);
		else if (SolvaZoApp.renderFrameRate.equals("24"))
			framerateCombo.setSelectedIndex(1);
		else if (SolvaZoApp.renderFrameRate.equals("25"))
			framerateCombo.setSelectedIndex(2);
		else if (SolvaZoApp.renderFrameRate.equals("29.97"))
			framerateCombo.setSelectedIndex(3);
		else if (SolvaZoApp.renderFrameRate.equals("30"))
			framerateCombo.setSelectedIndex(4);
		else if (SolvaZoApp.renderFrameRate.equals("48"))
			framerateCombo.setSelectedIndex(5);
		else if (SolvaZoApp.renderFrameRate.equals("50"))
			framerateCombo.setSelectedIndex(6);
		else if (SolvaZoApp.renderFrameRate.equals("59.94"))
			framerateCombo.setSelectedIndex(7);
		else if (SolvaZoApp.renderFrameRate.equals("60"))
			framerateCombo.setSelectedIndex(8);
		else
			framerateCombo.setSelectedIndex(4); // default

		// Matches the stored output width against the fixed widths. Any other value selects the
		// source-resolution button, including the -1 that saveSettings stores for that option.
		if (SolvaZoApp.renderOutputResolution == 1280)
			res720Button.setSelected(true);
		else if (SolvaZoApp.renderOutputResolution == 1920)
			res1080Button.setSelected(true);
		else if (SolvaZoApp.renderOutputResolution == 3072)
			res3KButton.setSelected(true);
		else if (SolvaZoApp.renderOutputResolution == 3840)
			res4KUHDButton.setSelected(true);
		else if (SolvaZoApp.renderOutputResolution == 4096)
			res4KButton.setSelected(true);
		else if (SolvaZoApp.renderOutputResolution == 5760)
			res6KButton.setSelected(true);
		else if (SolvaZoApp.renderOutputResolution == 7680)
			res8KUHDButton.setSelected(true);
		else
			resSourceButton.setSelected(true);

		// Stored quality runs from 0 (low) to 5 (lossless). A stored 1, or any value outside the
		// listed ones, selects medium.
		if (SolvaZoApp.renderOutputQuality == 5)
			qualityLosslessButton.setSelected(true);
		else if (SolvaZoApp.renderOutputQuality == 4)
			qualityUltraHighButton.setSelected(true);
		else if (SolvaZoApp.renderOutputQuality == 3)
			qualityVeryHighButton.setSelected(true);
		else if (SolvaZoApp.renderOutputQuality == 2)
			qualityHighButton.setSelected(true);
		else if (SolvaZoApp.renderOutputQuality == 0)
			qualityLowButton.setSelected(true);
		else
			qualityMediumButton.setSelected(true);

		// Only "422" and "444" are matched; anything else selects 420.
		if (SolvaZoApp.renderColorSpace.equals("422"))
			format422Button.setSelected(true);
		else if (SolvaZoApp.renderColorSpace.equals("444"))
			format444Button.setSelected(true);
		else
			format420Button.setSelected(true);

		// Exact float comparison works here because each speed is a power of two, which a float
		// holds exactly, and saveSettings stores the same expressions. A stored 1, or anything
		// unmatched, selects index 4 (1:1).
		if (SolvaZoApp.renderSpeed == (1 / 16f))
			speedCombo.setSelectedIndex(0);
		else if (SolvaZoApp.renderSpeed == (2 / 16f))
			speedCombo.setSelectedIndex(1);
		else if (SolvaZoApp.renderSpeed == (1 / 4f))
			speedCombo.setSelectedIndex(2);
		else if (SolvaZoApp.renderSpeed == (1 / 2f))
			speedCombo.setSelectedIndex(3);
		else if (SolvaZoApp.renderSpeed == 2)
			speedCombo.setSelectedIndex(5);
		else if (SolvaZoApp.renderSpeed == 4)
			speedCombo.setSelectedIndex(6);
		else if (SolvaZoApp.renderSpeed == 8)
			speedCombo.setSelectedIndex(7);
		else if (SolvaZoApp.renderSpeed == 16)
			speedCombo.setSelectedIndex(8);
		else
			speedCombo.setSelectedIndex(4);
		deleteTempBox.setSelected(SolvaZoApp.renderDeleteTemp);
		motionBlurBox.setSelected(SolvaZoApp.renderMotionBlur);
		stabilizeBox.setSelected(SolvaZoApp.renderStabilization);
		constrain169Box.setSelected(SolvaZoApp.renderConstrain169);
		copyrightBox.setSelected(SolvaZoApp.copyrightEnabled);
		copyrightText.setText(SolvaZoApp.copyrightText);
		copyrightText.setEnabled(copyrightBox.isEnabled());
		stabilizeTripodButton.setSelected(SolvaZoApp.renderTripod);
		if (SolvaZoApp.renderMotionBlur)
			motionBlurBox.setSelected(true);
		// Inverse of the end of saveSettings: a stored blur level of 3 selects low, 10 selects
		// high, and any other value selects medium.
		if (SolvaZoApp.renderBlurLevel == 3)
			sharpenLowButton.setSelected(true);
		else if (SolvaZoApp.renderBlurLevel == 10)
			sharpenHighButton.setSelected(true);
		else
			sharpenMediumButton.setSelected(true);
		sharpenBox.setSelected(SolvaZoApp.renderSharpen);
		openInBox.setSelected(SolvaZoApp.renderReveal);
		// Codec rules run first and license limits second, so updateOptionState can override
		// enable states and force selections that updateEnabledState left in place.
		updateEnabledState();
		updateOptionState();
		// Hidden after the update calls, which change only enabled and selected states, so these
		// controls stay hidden. Clearing stabilizeBox means saveSettings stores
		// renderStabilization as false and the "#" name suffix is not produced.
		stabilizeBox.setVisible(false);
		stabilizeBox.setSelected(false);
		stabilizeTripodButton.setVisible(false);
		stabilizeMotionButton.setVisible(false);
		qualityLosslessButton.setVisible(false);
	}

	/**
	 * Runs on every show and hide. The choose button follows renderAllowed, and the option refresh
	 * runs only when showing.
	 */
	@Override
	public final void setVisible(boolean b) {
		super.setVisible(b);
		chooseButton.setVisible(renderAllowed);
		chooseButton.setEnabled(renderAllowed);
		// Resets speed to 1:1 on every show or hide, which replaces the speed restored by the
		// constructor before the dialog is seen.
		speedCombo.setSelectedIndex(4);
		if (!b)
			return;
		updateEnabledState();
		updateOptionState();
	}

	/**
	 * Stores the flag and toggles the hint label. The choose button picks up the new flag only at
	 * the next setVisible call.
	 */
	public final void setAllowed(boolean value) {
		this.renderAllowed = value;
		hintLabel.setVisible(value);
	}

	/**
	 * Validates a folder as a frame sequence and loads its size, status text and output name. On
	 * failure it clears all sequence state and informs the user.
	 */
	public final void loadSequence(File dir) {
		Dimension dim = null;
		sequenceType = "";
		taskStatusLabel.setText(Messages.getMessage("NO.RENDER.TASK"));
		// A null argument reloads the current sequence, which lets callers refresh without passing
		// the folder again.
		if (dir == null && sequenceDir != null)
			dir = sequenceDir;

		if (dir != null) {
			// Detection looks only at the first frame name. A JPEG first frame wins over a TIFF
			// one when both exist, and imgFile keeps pointing at the file whose size is read
			// below.
			File imgFile = new File(dir + File.separator + "LRT_00001.jpg");
			if (imgFile.exists()) {
				sequenceType = "jpg";
				SolvaZoApp.log.debug("jpg sequence found.");
			} else {
				imgFile = new File(dir + File.separator + "LRT_00001.tif");
				if (imgFile.exists()) {
					sequenceType = "tif";
					SolvaZoApp.log.debug("tiff sequence found.");
				}
			}
			// The size is read only when a first frame exists. A read failure is logged and leaves
			// dim null, so it is handled like a missing sequence.
			if (!sequenceType.isEmpty()) {
				try {
					dim = TimelapseUtils.getImageDimension(imgFile);
				} catch (Exception e) {
					SolvaZoApp.log.error(e.getMessage());
				}
			}
		} else {
			// clear status info
			sequencePathField.setText("");
			// With no folder at all, the path field and sequenceDir are cleared here. The dim
			// check below still takes its failure branch, so the info message is also shown in
			// this case.
			sequenceDir = null;
		}
		// check whether we found a valid sequence
		if (dim != null) {
			sequencePathField.setText(dir.getPath());
			sequenceSize = dim;
			SolvaZoApp.log
					.debug("Dimensions: " + (int) sequenceSize.getWidth() + " x " + (int) sequenceSize.getHeight());
			sequenceDir = dir;
			taskStatusLabel.setText(
					sequenceType.toUpperCase() + " sequence, " + sequenceSize.width + " x " + sequenceSize.height);
			updateOutputName(dir);
			SolvaZoApp.renderLastPath = dir.getPath();
		} else {
			// On failure every piece of sequence state and the output path are cleared, so no
			// stale output name remains next to an empty input.
			sequencePathField.setText("");
			sequenceType = "";
			sequenceDir = null;
			sequenceSize = null;
			taskStatusLabel.setText(Messages.getMessage("NO.SUITABLE.SEQUENCE"));
			outputPathField.setText("");
			app.showInfo(Messages.getMessage("NO.SUITABLE.SEQUENCE"),
					Messages.getMessage("PLEASE.MAKE.SURE.YOU.LOAD.A.SEQUENCE.FROM.LRTEXPORT"));
		}
		// Enables rendering only while a sequence is loaded, because onRenderClicked needs
		// sequenceDir and sequenceSize.
		renderButton.setEnabled(sequenceDir != null);
		updateSizeInfo();
	}

	/**
	 * Builds the output file name from the folder name and the current selections, and writes it
	 * into the output path field in the folder's parent. For example, folder "LRT_Sunset" with
	 * H.264, 420, 1080p, "30", medium quality, no motion blur and 1:1 speed gives
	 * "Sunset_h264-420_1080p_30_MQ.mp4".
	 */
	final void updateOutputName(File dir) {
		// updates the output filename text field (must be called whenever input
		// dir or
		// parameters change!)
		if (dir == null)
			return;
		String outname = dir.getName();

		// "LQ" is the fallback, and it also covers the low-quality button.
		String quality = "LQ";
		if (qualityMediumButton.isSelected())
			quality = "MQ";
		else if (qualityHighButton.isSelected())
			quality = "HQ";
		else if (qualityVeryHighButton.isSelected())
			quality = "VHQ";
		else if (qualityUltraHighButton.isSelected())
			quality = "UHQ";
		else if (qualityLosslessButton.isSelected())
			quality = "LOSSLESS";

		// The codec tag in the name; H.264 is the fallback when neither other codec is selected.
		String codec = "h264";
		if (codecProResButton.isSelected())
			codec = "ProRes";
		else if (codecH265Button.isSelected())
			codec = "H265";

		// The color tag; 420 is the fallback when neither 422 nor 444 is selected.
		String format = "420";
		if (format422Button.isSelected())
			format = "422";
		else if (format444Button.isSelected())
			format = "444";

		// The size tag; "1080p" is the fallback and covers the 1080p button. The source option
		// adds "OriRes".
		String size = "1080p";
		if (res720Button.isSelected())
			size = "720p";
		else if (res3KButton.isSelected())
			size = "3K";
		else if (res4KUHDButton.isSelected())
			size = "4KUHD";
		else if (res4KButton.isSelected())
			size = "4K";
		else if (res6KButton.isSelected())
			size = "6K";
		else if (res8KUHDButton.isSelected())
			size = "8KUHD";
		else if (resSourceButton.isSelected())
			size = "OriRes";

		// Speed index 4 (1:1) adds no suffix. Lower indices add a "Slow" tag and higher ones a
		// "Fast" tag, following the combo order.
		String slowmo = "";
		if (speedCombo.getSelectedIndex() == 0)
			slowmo = "_16xSlow";
		else if (speedCombo.getSelectedIndex() == 1)
			slowmo = "_8xSlow";
		else if (speedCombo.getSelectedIndex() == 2)
			slowmo = "_4xSlow";
		else if (speedCombo.getSelectedIndex() == 3)
			slowmo = "_2xSlow";
		else if (speedCombo.getSelectedIndex() == 5)
			slowmo = "_2xFast";
		else if (speedCombo.getSelectedIndex() == 6)
			slowmo = "_4xFast";
		else if (speedCombo.getSelectedIndex() == 7)
			slowmo = "_8xFast";
		else if (speedCombo.getSelectedIndex() == 8)
			slowmo = "_16xFast";

		// The sharpen buttons choose the motion blur level: "+" for low, "++" for medium and "+++"
		// for high. The marks appear only when motion blur is on.
		String sharpeningText = "+";
		if (sharpenMediumButton.isSelected())
			sharpeningText = "++";
		else if (sharpenHighButton.isSelected())
			sharpeningText = "+++";
		String mb = motionBlurBox.isSelected() ? sharpeningText : "";

		// Stays empty in practice, because the constructor hides and clears stabilizeBox.
		String stab = stabilizeBox.isSelected() ? "#" : "";

		String demo = copyrightBox.isSelected() ? "_DEMO" : "";

		// The combo text goes into the name as it is, for example "29.97", so changing the list
		// wording also changes file names.
		String framerate = (String) framerateCombo.getSelectedItem();
		// With motion blur on at medium and 2x speed, this adds "..._MQ++_2xFast" before the
		// extension.
		outname += "_" + codec + "-" + format + "_" + size + "_" + framerate + "_" + quality + mb + slowmo + stab + demo;

		// add file extension based on encoder
		if (codecH264Button.isSelected())
			outname += ".mp4";
		else if (codecH265Button.isSelected())
			outname += ".mov";
		else
			outname += ".mov";

		// The name begins with the folder name, so the "LRT_" prefix is removed only when the
		// folder name itself starts with it.
		if (outname.startsWith("LRT_"))
			outname = outname.substring(4, outname.length());
		// The video is placed next to the sequence folder, not inside it.
		outputPathField.setText(dir.getParentFile().getPath() + File.separator + outname);
		// Also records the folder as the current and last folder, so this call has side effects
		// beyond the text field.
		sequenceDir = dir;
		lastDir = dir;
	}

	/**
	 * Recomputes the output pixel size label, the aspect-ratio text and the codec warning from the
	 * selected width, the source aspect ratio and the frame rate.
	 */
	final void updateSizeInfo() {
		if (sequenceSize == null) {
			sizeInfoLabel.setText(" ");
			return;
		}
		// Height divided by width; for example, a 6000 x 4000 source gives about 0.667 and a 3840
		// x 2160 source gives 0.5625.
		float aspect = (float) sequenceSize.height / (float) sequenceSize.width;
		// This width table must match the one in saveSettings and the name tags in
		// updateOutputName. The source option uses the real source width here, but saveSettings
		// stores -1.
		outputWidth = 1920;
		if (res720Button.isSelected())
			outputWidth = 1280;
		else if (res3KButton.isSelected())
			outputWidth = 3072;
		else if (res4KUHDButton.isSelected())
			outputWidth = 3840;
		else if (res4KButton.isSelected())
			outputWidth = 4096;
		else if (res6KButton.isSelected())
			outputWidth = 5760;
		else if (res8KUHDButton.isSelected())
			outputWidth = 7680;
		else if (resSourceButton.isSelected())
			outputWidth = sequenceSize.width;
		// height rounded to a multiple of 8:
		int outputHeight = (int) ((float) outputWidth * aspect / 8 + 0.5) << 3;
		// Keeps the uncropped height. For a 6000 x 4000 source at 1920 wide, 1920 * 0.667 / 8 =
		// 160, plus 0.5 truncates to 160, and shifting left by 3 gives 1280.
		int h = outputHeight;
		int hpx = 0; // pixels to crop from top/bottom
		// The constrained height is width / 16 * 9 in integer math, and half the difference is
		// cropped from each edge. Continuing the example, 1920 / 16 * 9 = 1080, and (1280 - 1080)
		// / 2 = 100 px is cropped top and bottom.
		if (constrain169Box.isSelected()) {
			outputHeight = outputWidth / 16 * 9;
			hpx = (h - outputHeight) / 2;
		}
		String arStr = "16:9";
		// Width over height times 100, truncated: 16:9 gives 177, 4:3 gives 133 and 16:10 gives
		// 160. Unmatched ratios print 1/aspect, so a 2:1 source shows "2.0".
		int div = (int) (100 / aspect);
		if (constrain169Box.isSelected())
			arStr = "16:9"; // overrides
		else if (div == 177)
			arStr = "16:9";
		else if (div == 150)
			arStr = "3:2";
		else if (div == 133)
			arStr = "4:3";
		else if (div == 160)
			arStr = "16:10";
		else
			arStr = "" + (1 / aspect);
		// The cropped height and the crop note appear only when hpx is positive. A source wider
		// than 16:9 gives a negative hpx, so the uncropped height is shown with no note.
		sizeInfoLabel.setText(outputWidth + " x " + (hpx > 0 ? outputHeight : h) + " (AR: " + arStr + ")"
				+ (hpx > 0 ? " (" + hpx + "px crop from top/bottom)" : ""));

		// The combo strings must parse as floats. The product is computed in float, so large sizes
		// cannot overflow int before the comparison.
		float framerate = Float.parseFloat((String) framerateCombo.getSelectedItem());
		int mpps = (int) (outputWidth * outputHeight * framerate);
		// The limit is 240 * 1024 * 1024 = 251,658,240 pixels per second. For example, 4096 x 2304
		// at 30 gives 283,115,520 and shows the warning, while 3840 x 2160 at 30 gives 248,832,000
		// and does not. When 16:9 is enforced, the cropped height is used.
		if (codecH264Button.isSelected() && (outputWidth * outputHeight * framerate > 240 * 1024 * 1024)) {
			MainWindow.logger.info("Info: using Level MP4/H.264 Level 5.2 encoding. Older Programs might not be able to play/process this footage. ("
					+ mpps + " > " + (240 * 1024 * 1024) + ")");
			warningLabel.setText(Messages.getMessage("LEVEL5.1.WARNING"));
			warningLabel.setToolTipText(Messages.getMessage("LEVEL5.1.WARNING.TT"));
		} else if (codecH265Button.isSelected()) {
			MainWindow.logger.info("Info: using H265 encoding. Most programs currently will not be able to play/process this footage.");
			warningLabel.setText(Messages.getMessage("H265.WARNING"));
			warningLabel.setToolTipText(Messages.getMessage("H265.WARNING.TT"));
		} else if (qualityLosslessButton.isSelected()) {
			MainWindow.logger.info("Info: using lossless encoding. Not all programs will be able to play/process this footage.");
			warningLabel.setText(Messages.getMessage("LOSSLESS.WARNING"));
			warningLabel.setToolTipText(Messages.getMessage("LOSSLESS.WARNING.TT"));
		} else {
			warningLabel.setText(" ");
			warningLabel.setToolTipText(null);
		}
	}

	/**
	 * Applies codec rules in two stages: first it enables or disables options for the chosen
	 * codec, then it moves any selection that the codec forbids to an allowed one. License limits
	 * are applied separately by updateOptionState.
	 */
	final void updateEnabledState() {
		boolean proRes = codecProResButton.isSelected();
		boolean h265 = codecH265Button.isSelected();

		// Sizes above 4K and the source size are enabled only for the ProRes and H.265 codecs.
		res6KButton.setEnabled(proRes || h265);
		res8KUHDButton.setEnabled(proRes || h265);
		resSourceButton.setEnabled(proRes || h265);

		// 420 is unavailable with ProRes; 422 and 444 are available with ProRes and H.265.
		format420Button.setEnabled(!proRes);

		format444Button.setEnabled(proRes || h265);
		format422Button.setEnabled(proRes || h265);

		// ProRes offers only high, very high and ultra high quality.
		qualityLowButton.setEnabled(!proRes);
		qualityMediumButton.setEnabled(!proRes);
		qualityLosslessButton.setEnabled(!proRes);

		// With ProRes, the color format follows quality: ultra high allows and forces 444 only,
		// and any other quality allows and forces 422 only.
		if (proRes) {
			if (qualityUltraHighButton.isSelected()) {
				format422Button.setEnabled(false);
				format444Button.setEnabled(true);
				if (!format444Button.isSelected())
					format444Button.setSelected(true);
			} else {
				format422Button.setEnabled(true);
				format444Button.setEnabled(false);
				if (!format422Button.isSelected())
					format422Button.setSelected(true);
			}
		}

		// Forces ProRes onto allowed choices; for example, medium quality with ProRes moves to
		// high quality.
		if (proRes) {
			// low/medium/lossless quality fall back to high quality
			if (qualityLowButton.isSelected() || qualityMediumButton.isSelected()
					|| qualityLosslessButton.isSelected())
				if (!qualityHighButton.isSelected())
					qualityHighButton.setSelected(true);
			if (format420Button.isSelected())
				if (!format422Button.isSelected())
					format422Button.setSelected(true);
		} else if (h265) {
			// do nothing
		} else {
			// lossless falls back to high quality
			if (qualityLosslessButton.isSelected())
				if (!qualityHighButton.isSelected())
					qualityHighButton.setSelected(true);

			// resolutions above 4K fall back to 4K
			if (resSourceButton.isSelected() || res6KButton.isSelected() || res8KUHDButton.isSelected())
				if (!res4KButton.isSelected())
					res4KButton.setSelected(true);

			// only 420 color space for H.264
			if (format422Button.isSelected() || format444Button.isSelected())
				if (!format420Button.isSelected())
					format420Button.setSelected(true);
		}

		// motion blur selection
		sharpenLowButton.setEnabled(motionBlurBox.isSelected());
		// Low is enabled whenever motion blur is on, but medium and high also need a full license.
		// updateOptionState repeats this rule per license tier.
		sharpenMediumButton.setEnabled(motionBlurBox.isSelected() && SolvaZoApp.license.isFullLicense());
		sharpenHighButton.setEnabled(motionBlurBox.isSelected() && SolvaZoApp.license.isFullLicense());

		// copyright/demo
		copyrightText.setEnabled(copyrightBox.isSelected());

	}

	/**
	 * Update GUI elements based on the license state
	 */
	final void updateOptionState() {
        // Applies one of three tiers: a full license allows every codec and option, a valid
        // partial license stays on H.264 at up to 4K, and an invalid license drops to 1080p, high
        // quality, 420 and no post-processing. Each disabled control that is still selected is
        // moved to an allowed one.
        if (SolvaZoApp.license.isValid()) {
        	// The codec choice is captured before this method can switch it to H.264, so the
        	// enable rules below use the user's choice.
        	boolean proRes = codecProResButton.isSelected();
        	boolean h265 = codecH265Button.isSelected();
        	if (SolvaZoApp.license.isFullLicense()) {
        		codecProResButton.setEnabled(true);
        		codecH265Button.setEnabled(true);
        		res3KButton.setEnabled(true);
        		res4KUHDButton.setEnabled(true);
        		res4KButton.setEnabled(true);
        		// Uses the same codec rule as updateEnabledState, so either call order leaves
        		// these three buttons in the same state.
        		res6KButton.setEnabled(proRes || h265);
				res8KUHDButton.setEnabled(proRes || h265);
				resSourceButton.setEnabled(proRes || h265);
        		qualityVeryHighButton.setEnabled(true);
				qualityUltraHighButton.setEnabled(true);
				qualityLosslessButton.setEnabled(!proRes);
				// 422 needs a ProRes or H.265 codec without ultra high quality, and 444 needs one
				// with ultra high quality. This mirrors the ProRes pairing in updateEnabledState.
				format422Button.setEnabled((proRes || h265) && !qualityUltraHighButton.isSelected());
				format444Button.setEnabled((proRes || h265) && qualityUltraHighButton.isSelected());
				motionBlurBox.setEnabled(true);
				// With a full license, all three blur levels follow the motion blur box.
				sharpenLowButton.setEnabled(motionBlurBox.isSelected());
				sharpenMediumButton.setEnabled(motionBlurBox.isSelected());
				sharpenHighButton.setEnabled(motionBlurBox.isSelected());
				sharpenBox.setEnabled(true);
				copyrightBox.setEnabled(true);
				// The license notice and the commercial-only label are both hidden only in the
				// full-license tier.
				licensePane.setVisible(false);
				commercialLabel.setVisible(false);
        	} else {
        		// Partial license: a selected ProRes or H.265 codec is switched to H.264 before
        		// the button is disabled.
        		codecProResButton.setEnabled(false);
        		if (proRes)
        			codecH264Button.setSelected(true);
        		codecH265Button.setEnabled(false);
        		if (h265)
        			codecH264Button.setSelected(true);
        		res3KButton.setEnabled(true);
        		res4KUHDButton.setEnabled(true);
        		res4KButton.setEnabled(true);
        		// Each size above 4K and the source size fall back to 4K if selected.
        		res6KButton.setEnabled(false);
        		if (res6KButton.isSelected())
        			res4KButton.setSelected(true);
        		res8KUHDButton.setEnabled(false);
        		if (res8KUHDButton.isSelected())
        			res4KButton.setSelected(true);
        		resSourceButton.setEnabled(false);
        		if (resSourceButton.isSelected())
        			res4KButton.setSelected(true);
        		qualityVeryHighButton.setEnabled(true);
				qualityUltraHighButton.setEnabled(true);
				// Lossless falls back to ultra high here, unlike the invalid tier, where it falls
				// back to high.
				qualityLosslessButton.setEnabled(false);
        		if (qualityLosslessButton.isSelected())
        			qualityUltraHighButton.setSelected(true);
        		// Only 420 remains, so a selected 422 or 444 falls back to it.
        		format422Button.setEnabled(false);
        		if (format422Button.isSelected())
        			format420Button.setSelected(true);
        		format444Button.setEnabled(false);
        		if (format444Button.isSelected())
        			format420Button.setSelected(true);
				motionBlurBox.setEnabled(true);
				sharpenLowButton.setEnabled(motionBlurBox.isSelected());
				// Low blur is forced on, so saveSettings stores a blur level of 3 in this tier.
				sharpenLowButton.setSelected(true);
				sharpenMediumButton.setEnabled(false);
				sharpenHighButton.setEnabled(false);
				sharpenBox.setEnabled(true);
				copyrightBox.setEnabled(false);
				copyrightBox.setSelected(false);
				copyrightText.setEnabled(false);
				licensePane.setVisible(false);
				commercialLabel.setVisible(true);
        	}
        } else {
    		// Invalid license: the codec is forced to H.264 and each size above 1080p falls back
    		// to 1080p.
    		codecProResButton.setEnabled(false);
    		if (codecProResButton.isSelected())
    			codecH264Button.setSelected(true);
    		codecH265Button.setEnabled(false);
    		if (codecH265Button.isSelected())
    			codecH264Button.setSelected(true);
    		res3KButton.setEnabled(false);
    		if (res3KButton.isSelected())
    			res1080Button.setSelected(true);
    		res4KUHDButton.setEnabled(false);
    		if (res4KUHDButton.isSelected())
    			res1080Button.setSelected(true);
    		res4KButton.setEnabled(false);
    		if (res4KButton.isSelected())
    			res1080Button.setSelected(true);
    		res6KButton.setEnabled(false);
    		if (res6KButton.isSelected())
    			res1080Button.setSelected(true);
    		res8KUHDButton.setEnabled(false);
    		if (res8KUHDButton.isSelected())
    			res1080Button.setSelected(true);
    		resSourceButton.setEnabled(false);
    		if (resSourceButton.isSelected())
    			res1080Button.setSelected(true);
    		// Very high, ultra high and lossless each fall back to high.
    		qualityVeryHighButton.setEnabled(false);
    		if (qualityVeryHighButton.isSelected())
    			qualityHighButton.setSelected(true);
			qualityUltraHighButton.setEnabled(false);
    		if (qualityUltraHighButton.isSelected())
    			qualityHighButton.setSelected(true);
			qualityLosslessButton.setEnabled(false);
    		if (qualityLosslessButton.isSelected())
    			qualityHighButton.setSelected(true);
    		format422Button.setEnabled(false);
    		if (format422Button.isSelected())
    			format420Button.setSelected(true);
    		format444Button.setEnabled(false);
    		if (format444Button.isSelected())
    			format420Button.setSelected(true);
    		// Post-processing is cleared as well as disabled, so the settings saved afterwards
    		// record it as off.
    		motionBlurBox.setEnabled(false);
    		motionBlurBox.setSelected(false);
    		sharpenLowButton.setEnabled(false);
    		sharpenMediumButton.setEnabled(false);
    		sharpenHighButton.setEnabled(false);
    		sharpenBox.setEnabled(false);
    		sharpenBox.setSelected(false);
    		copyrightBox.setEnabled(false);
    		copyrightBox.setSelected(false);
    		copyrightText.setEnabled(false);
    		// Only this tier shows the license notice pane.
    		licensePane.setVisible(true);
    		commercialLabel.setVisible(true);
        }
	}


	/**
	 * Commit current settings to the application
	 */
	final void saveSettings() {
		/*
		 * store current render settings so they don't have to be re-selected
		 * next time the dialog is opened and communicate the current settings
		 * to the app
		 */

		// get/store output codec
		String codec = "h264";
		// The codec names stored here are the ones the constructor matches on its next run.
		if (codecProResButton.isSelected())
			codec = "ProRes";
		else if (codecH265Button.isSelected())
			codec = "H265";

		// get color space used for encoding
		String colorSpace = "420";
		// The color format is stored as the string the constructor matches, with 420 as the
		// fallback.
		if (format422Button.isSelected())
			colorSpace = "422";
		else if (format444Button.isSelected())
			colorSpace = "444";

		// get/store output size
		int width = 1920;
		// The source option is stored as -1 rather than a pixel width, which is how it travels to
		// startRender as the output resolution.
		if (res720Button.isSelected())
			width = 1280;
		else if (res3KButton.isSelected())
			width = 3072;
		else if (res4KUHDButton.isSelected())
			width = 3840;
		else if (res4KButton.isSelected())
			width = 4096;
		else if (res6KButton.isSelected())
			width = 5760;
		else if (res8KUHDButton.isSelected())
			width = 7680;
		else if (resSourceButton.isSelected())
			width = -1;
		// Overwrites the pixel width that updateSizeInfo computed, so the value read by
		// onRenderClicked is the saved width, including -1.
		outputWidth = width;

		// Quality is stored as 0 to 5; the starting 1 is kept when medium is selected.
		int quality = 1;
		if (qualityLowButton.isSelected())
			quality = 0;
		else if (qualityHighButton.isSelected())
			quality = 2;
		else if (qualityVeryHighButton.isSelected())
			quality = 3;
		else if (qualityUltraHighButton.isSelected())
			quality = 4;
		else if (qualityLosslessButton.isSelected())
			quality = 5;

		// get/store output framerate
		String framerate = "29.97";
		// Mirrors the combo model order. The "29.97" starting value is kept only when the index is
		// outside 0 to 8, for example -1 when nothing is selected.
		switch (framerateCombo.getSelectedIndex()) {
			case 0:
				framerate = "23.976";
				break;
			case 1:
				framerate = "24";
				break;
			case 2:
				framerate = "25";
				break;
			case 3:
				framerate = "29.97";
				break;
			case 4:
				framerate = "30";
				break;
			case 5:
				framerate = "48";
				break;
			case 6:
				framerate = "50";
				break;
			case 7:
				framerate = "59.94";
				break;
			case 8:
				framerate = "60";
				break;
		}

		// get/store speed factor
		float speed = 1f;
		// Index 4 maps to 1; the other entries use the same exact power-of-two values that the
		// constructor compares against.
		switch (speedCombo.getSelectedIndex()) {
			case 0:
				speed = (1 / 16f);
				break;
			case 1:
				speed = (2 / 16f);
				break;
			case 2:
				speed = (1 / 4f);
				break;
			case 3:
				speed = (1 / 2f);
				break;
			case 4:
				speed = 1;
				break;
			case 5:
				speed = 2;
				break;
			case 6:
				speed = 4;
				break;
			case 7:
				speed = 8;
				break;
			case 8:
				speed = 16;
				break;
		}

		// store checkbox states
		boolean deleteTemp = deleteTempBox.isSelected();
		// The delete-temp and 16:9 checkbox states are read into locals and then stored together
		// with the rest of the settings.
		boolean constrain169 = constrain169Box.isSelected();

		// update settings at one place
		SolvaZoApp.renderEncoder = codec;
		// All stored settings are set together so that startRender, which reads them right after,
		// sees one consistent set.
		SolvaZoApp.renderOutputResolution = outputWidth;
		SolvaZoApp.renderOutputQuality = quality;
		SolvaZoApp.renderFrameRate = framerate;
		SolvaZoApp.renderColorSpace = colorSpace;
		SolvaZoApp.renderDeleteTemp = deleteTemp;
		SolvaZoApp.renderConstrain169 = constrain169;
		SolvaZoApp.renderSpeed = speed;
		SolvaZoApp.renderMotionBlur = motionBlurBox.isSelected();
		SolvaZoApp.renderStabilization = stabilizeBox.isSelected();
		SolvaZoApp.copyrightEnabled = copyrightBox.isSelected();
		SolvaZoApp.copyrightText = copyrightText.getText();
		SolvaZoApp.renderTripod = stabilizeTripodButton.isSelected();
		SolvaZoApp.renderSharpen = sharpenBox.isSelected();
		SolvaZoApp.renderReveal = openInBox.isSelected();

		// The sharpen buttons set the motion blur level: low is 3, high is 10, and anything else
		// is 5, matching the constructor.
		if (sharpenLowButton.isSelected())
			SolvaZoApp.renderBlurLevel = 3;
		else if (sharpenHighButton.isSelected())
			SolvaZoApp.renderBlurLevel = 10;
		else
			SolvaZoApp.renderBlurLevel = 5;
	}

	/**
	 * Applies license limits, checks that the folder still exists, saves settings, computes the
	 * output height and starts the render. The dialog stays open if the shortcut key or Shift was
	 * held.
	 */
	private void onRenderClicked(ActionEvent e) {
		// make sure everything is ok
		updateOptionState();
		// ensure the folder was not deleted/removed in the meantime
		if (sequenceDir == null || !sequenceDir.exists()) {
			// Returns without any message when no sequence is loaded or its folder has been
			// removed.
			return;
		}

		// get output filename
		String outputFilename = outputPathField.getText();

		// commit current settings
		saveSettings();

		// call render window to start process
		float aspect = (float) sequenceSize.height / (float) sequenceSize.width;
		// Uses the same rounding to a multiple of 8 as updateSizeInfo, but without the 16:9 crop,
		// which is passed separately as the constrain flag.
		int outputHeight = (int) ((float) outputWidth * aspect / 8 + 0.5) << 3;

		// start the render process
		this.app.startRender(sequenceDir,
				outputFilename,
				SolvaZoApp.renderEncoder,
				SolvaZoApp.renderOutputResolution,
				SolvaZoApp.renderOutputQuality,
				SolvaZoApp.renderFrameRate,
				SolvaZoApp.renderColorSpace,
				SolvaZoApp.renderDeleteTemp,
				outputHeight, SolvaZoApp.renderConstrain169,
				SolvaZoApp.renderSpeed,
				SolvaZoApp.renderMotionBlur,
				SolvaZoApp.renderStabilization,
				SolvaZoApp.copyrightEnabled,
				SolvaZoApp.copyrightText,
				SolvaZoApp.renderTripod, SolvaZoApp.renderSharpen, SolvaZoApp.renderBlurLevel, false);

		// The platform's menu shortcut key or Shift keeps the dialog open, which lets several
		// renders be queued. chooseSequence relies on this by sending Shift for batch renders.
		if ((e.getModifiers()
			& Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0)
			; // ctrl pressed --> don't hide window
		else if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0)
			; // shift pressed --> don't hide window
		else
			this.setVisible(false);
	}

	/**
	 * Hides the dialog without saving, so changed options are not stored, although the widgets
	 * keep their state until next shown.
	 */
	static void cancel(RenderDialog dialog) {
		dialog.setVisible(false);
	}

	/**
	 * Entry point for the render button listener; it forwards the event so the modifier keys still
	 * decide whether the dialog hides.
	 */
	static void render(RenderDialog dialog, ActionEvent event) {
		dialog.onRenderClicked(event);
	}

	/**
	 * Refreshes the derived display after an option change. A radio button or combo change fires a
	 * deselect for the old choice and a select for the new one, so only the select counts, which
	 * avoids a double refresh. Both states of a checkbox count.
	 */
	static void itemStateChanged(RenderDialog dialog, ItemEvent event) {
		// check boxes always refresh, combo boxes and radio buttons only on selection
		boolean changed = false;
		if (event.getSource() instanceof JCheckBox)
			changed = true;
		if (event.getSource() instanceof JComboBox && event.getStateChange() != ItemEvent.DESELECTED)
			changed = true;
		if (event.getSource() instanceof JRadioButton && event.getStateChange() != ItemEvent.DESELECTED)
			changed = true;
		// Size info comes first because it uses the selected width, then the name, then the codec
		// rules, which may move selections to allowed ones.
		if (changed) {
			dialog.updateSizeInfo();
			dialog.updateOutputName(dialog.sequenceDir);
			dialog.updateEnabledState();
		}
	}

	/**
	 * Lets the user pick one or more folders. One folder is loaded for review, while several are
	 * rendered one after another after a confirmation.
	 */
	static void chooseSequence(RenderDialog dialog) {
		SwingUtilities.invokeLater(new BeforeChooseRunnable(dialog));
		// Starts from the loaded sequence's folder if there is one, otherwise from the last
		// remembered folder.
		File startDir = dialog.sequenceDir;
		if (startDir == null)
			startDir = dialog.lastDir;
		// The chooser is built only once, so the start folder chosen here applies only on first
		// use.
		if (dialog.fileChooser == null) {
			dialog.fileChooser = new DirectoryChooserDialog(Messages.getMessage("CHOOSE.PATH.WITH.IMAGE.SEQUENCE"),
					dialog, startDir);
			dialog.fileChooser.setLocationRelativeTo(dialog.chooseButton);
			dialog.fileChooser.setModal(true);
		}
		// The chooser is modal, so this call returns only after the user closes it.
		dialog.fileChooser.setVisible(true);
		SwingUtilities.invokeLater(new AfterChooseRunnable(dialog));
		dialog.fileChooser.getSelectedFile();
		dialog.fileChooser.getSelectedFiles();
		// A result other than -1 counts as a confirmed choice.
		if (dialog.fileChooser.getResult() != -1) {
			SolvaZoApp.log.debug("Loading " + dialog.fileChooser.getSelectedFile());
			// Several folders trigger a Yes/No prompt with No as the default. Only Yes, which is
			// option index 0, starts the batch; No or closing the prompt loads nothing.
			if (dialog.fileChooser.getSelectedFiles().length > 1) {
				// several sequences: ask before rendering them all in a row
				if (JOptionPane.showOptionDialog(dialog,
						"<html>" + Messages.getMessage("SELECTING.MULTIPLE.FILES") + "<br><br>"
								+ dialog.fileChooser.getSelectedFiles().length + " "
								+ Messages.getMessage("SEQUENCES.WILL.BE.RENDERED") + "<br><em>"
								+ Messages.getMessage("ARE.YOU.SURE") + "</em></html>",
						Messages.getMessage("RENDER.MULTIPLE.FILES"), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null,
						new String[] { Messages.getMessage("YES"), Messages.getMessage("NO") },
						Messages.getMessage("NO")) == 0) {
					// Each folder is loaded and rendered in turn with the current options. A
					// folder that fails to load leaves sequenceDir null, so its render call
					// returns early and shows the no-sequence message.
					for (int i = 0; i < dialog.fileChooser.getSelectedFiles().length; i++) {
						dialog.loadSequence(dialog.fileChooser.getSelectedFiles()[i]);
						// shift modifier keeps the dialog open between the renders
						dialog.onRenderClicked(
								new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "", InputEvent.SHIFT_MASK));
					}
					// After the batch, the path field is cleared and the dialog is hidden.
					dialog.sequencePathField.setText("");
					dialog.setVisible(false);
					return;
				}
			} else if (dialog.fileChooser.getSelectedFile() != null) {
				// A single folder is only loaded, so the user can review the options before
				// pressing render.
				dialog.loadSequence(dialog.fileChooser.getSelectedFile());
			}
		}
	}

	/**
	 * Stores the current options as defaults and closes the dialog without rendering.
	 */
	static void saveAsDefaults(RenderDialog dialog) {
		dialog.saveSettings();
		dialog.setVisible(false);
	}

	/**
	 * Like refreshOutput, but also re-applies license limits.
	 */
	static void refreshOptions(RenderDialog dialog) {
		dialog.updateOutputName(dialog.sequenceDir);
		dialog.updateEnabledState();
		dialog.updateOptionState();
	}

	/**
	 * Rebuilds the output name and applies codec rules, but does not update the size label.
	 */
	static void refreshOutput(RenderDialog dialog) {
		dialog.updateOutputName(dialog.sequenceDir);
		dialog.updateEnabledState();
	}

	/**
	 * Keeps the text field editable only while the box is checked, and rebuilds the name because
	 * the box controls the "_DEMO" suffix.
	 */
	static void copyrightChanged(RenderDialog dialog) {
		dialog.copyrightText.setEnabled(dialog.copyrightBox.isSelected());
		dialog.updateOutputName(dialog.sequenceDir);
	}

	/**
	 * Creates every widget, groups the radio buttons, connects the listeners and lays out the
	 * panels. The selections made here are only starting values, because the constructor overrides
	 * them right after this method returns.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {
		// Each ButtonGroup keeps its radio buttons mutually exclusive, which the if-else chains
		// that read them rely on.
		sizeGroup = new ButtonGroup();
		codecGroup = new ButtonGroup();
		qualityGroup = new ButtonGroup();
		colorGroup = new ButtonGroup();
		stabilizeGroup = new ButtonGroup();
		sharpenGroup = new ButtonGroup();

		deleteTempBox = new JCheckBox();
		cancelButton = new JButton();
		renderButton = new JButton();
		hintLabel = new JLabel();
		codecPanel = new JPanel();
		codecProResButton = new JRadioButton();
		codecH264Button = new JRadioButton();
		codecH265Button = new JRadioButton();
		sizePanel = new JPanel();
		res720Button = new JRadioButton();
		constrain169Box = new JCheckBox();
		res1080Button = new JRadioButton();
		res4KButton = new JRadioButton();
		res3KButton = new JRadioButton();
		res6KButton = new JRadioButton();
		sizeInfoLabel = new JLabel();
		res4KUHDButton = new JRadioButton();
		res8KUHDButton = new JRadioButton();
		resSourceButton = new JRadioButton();
		exportPanel = new JPanel();
		chooseButton = new JButton();
		outputPathField = new JTextField();
		sequencePathField = new JTextField();
		taskLabel = new JLabel();
		taskStatusLabel = new JLabel();
		outputFileLabel = new JLabel();
		speedPanel = new JPanel();
		framerateLabel = new JLabel();
		framerateCombo = new JComboBox<>();
		speedCombo = new JComboBox<>();
		speedLabel = new JLabel();
		qualityPanel = new JPanel();
		qualityUltraHighButton = new JRadioButton();
		qualityHighButton = new JRadioButton();
		qualityVeryHighButton = new JRadioButton();
		qualityMediumButton = new JRadioButton();
		qualityLowButton = new JRadioButton();
		qualityLosslessButton = new JRadioButton();
		colorPanel = new JPanel();
		format422Button = new JRadioButton();
		format420Button = new JRadioButton();
		format444Button = new JRadioButton();
		commercialLabel = new JLabel();
		defaultsButton = new JButton();
		postPanel = new JPanel();
		motionBlurBox = new JCheckBox();
		stabilizeBox = new JCheckBox();
		copyrightBox = new JCheckBox();
		copyrightText = new JTextField();
		stabilizeMotionButton = new JRadioButton();
		stabilizeTripodButton = new JRadioButton();
		sharpenBox = new JCheckBox();
		sharpenLowButton = new JRadioButton();
		sharpenMediumButton = new JRadioButton();
		sharpenHighButton = new JRadioButton();
		warningLabel = new JLabel();
		licensePane = new JEditorPane();
		openInBox = new JCheckBox();

		//======== this ========
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Closing the window disposes of the dialog rather than just hiding it.
		setTitle(Messages.getMessage("DIALOG.TITLE.RENDER.VIDEO"));

		//---- deleteTempBox ----
		deleteTempBox.setText(Messages.getMessage("DELETE.TEMP.FILES.AFTER.RENDERING"));
		deleteTempBox.setToolTipText(Messages.getMessage("DELETE-TEMPORARY.FILES.AFTER.RENDERING.TT"));

		//---- cancelButton ----
		cancelButton.setText(Messages.getMessage("CANCEL"));
		cancelButton.addActionListener(new DismissListener(this));

		//---- renderButton ----
		renderButton.setText(Messages.getMessage("RENDER"));
		renderButton.setToolTipText(Messages.getMessage("RENDER.TOOLTIP"));
		// Starts disabled; only a successful loadSequence enables it.
		renderButton.setEnabled(false);
		renderButton.addActionListener(new RenderActionListener(this));

		//---- hintLabel ----
		hintLabel.setFont(hintLabel.getFont());
		hintLabel.setText(Messages.getMessage("TT.CHOOSE.RENDER.SEQUENCE"));

		//======== codecPanel ========
		{
			codecPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(40, 40, 40)),
				Messages.getMessage("RENDER.CODEC"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP,
				null,
				SolvaZoApp.blueColor));

			//---- codecProResButton ----
			codecGroup.add(codecProResButton);
			codecProResButton.setText("ProRes*");
			// The three codec buttons share one listener type, so changing the codec goes through
			// the option-change refresh.
			codecProResButton.addItemListener(new OptionItemListener(this));

			//---- codecH264Button ----
			codecGroup.add(codecH264Button);
			codecH264Button.setText("MP4 (H.264)");
			codecH264Button.addItemListener(new OptionItemListener(this));

			//---- codecH265Button ----
			codecGroup.add(codecH265Button);
			codecH265Button.setText("<html>H.265/HEVC*<br><small>(experimental)</small></html>");
			codecH265Button.addItemListener(new OptionItemListener(this));

			GroupLayout codecPanelLayout = new GroupLayout(codecPanel);
			codecPanel.setLayout(codecPanelLayout);
			codecPanelLayout.setHorizontalGroup(
				codecPanelLayout.createParallelGroup()
					.addGroup(codecPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(codecH264Button)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(codecProResButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(codecH265Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(286, Short.MAX_VALUE))
			);
			// Gives the three codec buttons the same width, and later the same height.
			codecPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {codecH265Button, codecH264Button, codecProResButton});
			codecPanelLayout.setVerticalGroup(
				codecPanelLayout.createParallelGroup()
					.addGroup(codecPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(codecPanelLayout.createParallelGroup()
							.addComponent(codecH264Button)
							.addComponent(codecProResButton)
							.addComponent(codecH265Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			codecPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {codecH265Button, codecH264Button, codecProResButton});
		}

		//======== sizePanel ========
		{
			sizePanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(40, 40, 40)),
				Messages.getMessage("RENDER.OUTPUTSIZE"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP,
				null,
				SolvaZoApp.blueColor));

			//---- res720Button ----
			sizeGroup.add(res720Button);
			res720Button.setText("<html>720p<br><small><u>1280</u>x720</small></html>");
			res720Button.setActionCommand("720");
			res720Button.addItemListener(new OptionItemListener(this));

			//---- constrain169Box ----
			constrain169Box.setFont(constrain169Box.getFont().deriveFont(constrain169Box.getFont().getSize() - 2f));
			// Checked by default, but the constructor replaces this with the stored setting.
			constrain169Box.setSelected(true);
			constrain169Box.setText(Messages.getMessage("CONSTRAIN.16.9"));
			constrain169Box.addItemListener(new OptionItemListener(this));

			//---- res1080Button ----
			sizeGroup.add(res1080Button);
			// Default size before the constructor restores the stored width.
			res1080Button.setSelected(true);
			res1080Button.setText("<html>1080p<br><small><u>1920</u>x1080</small></html>");
			res1080Button.addItemListener(new OptionItemListener(this));

			//---- res4KButton ----
			sizeGroup.add(res4KButton);
			res4KButton.setText("<html>4K<br><small><u>4096</u>x2304</small></html>");
			res4KButton.addItemListener(new OptionItemListener(this));

			//---- res3KButton ----
			sizeGroup.add(res3KButton);
			res3KButton.setText("<html>3K<br><small><u>3072</u>x1728+</small></html>\n");
			res3KButton.addItemListener(new OptionItemListener(this));

			//---- res6KButton ----
			sizeGroup.add(res6KButton);
			res6KButton.setText("<html>6K*<br><small><u>5760</u>x3240</small></html>");
			res6KButton.setActionCommand("<html>6K<br><small>6144x3456+</small></html>");
			res6KButton.addItemListener(new OptionItemListener(this));

			//---- sizeInfoLabel ----
			sizeInfoLabel.setFont(sizeInfoLabel.getFont().deriveFont(sizeInfoLabel.getFont().getSize() - 2f));
			sizeInfoLabel.setText(" ");

			//---- res4KUHDButton ----
			res4KUHDButton.setText("<html>4K UHD<br><small><u>3840</u>x2160</small></html>\n");
			sizeGroup.add(res4KUHDButton);
			res4KUHDButton.addItemListener(new OptionItemListener(this));

			//---- res8KUHDButton ----
			res8KUHDButton.setText("<html>8K UHD*<br><small><u>7680</u>x4320</small></html>");
			sizeGroup.add(res8KUHDButton);
			res8KUHDButton.addItemListener(new OptionItemListener(this));

			//---- resSourceButton ----
			resSourceButton.setText(Messages.getMessage("RENDER.SOURCE.RESOLUTION"));
			sizeGroup.add(resSourceButton);
			resSourceButton.addItemListener(new OptionItemListener(this));

			GroupLayout sizePanelLayout = new GroupLayout(sizePanel);
			sizePanel.setLayout(sizePanelLayout);
			sizePanelLayout.setHorizontalGroup(
				sizePanelLayout.createParallelGroup()
					.addGroup(sizePanelLayout.createSequentialGroup()
						.addGap(6, 6, 6)
						.addGroup(sizePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addGroup(sizePanelLayout.createSequentialGroup()
								.addGroup(sizePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
									.addComponent(res4KButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
									.addComponent(res720Button, GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(sizePanelLayout.createParallelGroup()
									.addGroup(sizePanelLayout.createSequentialGroup()
										.addComponent(res1080Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(res3KButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(res4KUHDButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
									.addGroup(sizePanelLayout.createSequentialGroup()
										.addComponent(res6KButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(res8KUHDButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(resSourceButton, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))
								.addGap(0, 0, Short.MAX_VALUE))
							.addGroup(sizePanelLayout.createSequentialGroup()
								.addComponent(constrain169Box)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
								.addComponent(sizeInfoLabel, GroupLayout.PREFERRED_SIZE, 408, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap())
			);
			// All size buttons share one width so that the two rows line up.
			sizePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {res1080Button, res3KButton, res4KButton, res4KUHDButton, res6KButton, res720Button, res8KUHDButton, resSourceButton});
			sizePanelLayout.setVerticalGroup(
				sizePanelLayout.createParallelGroup()
					.addGroup(sizePanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(sizePanelLayout.createParallelGroup()
							.addComponent(res720Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(res4KUHDButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(res1080Button, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(res3KButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(sizePanelLayout.createParallelGroup()
							.addGroup(sizePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(res4KButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(res6KButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
							.addGroup(sizePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(res8KUHDButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(resSourceButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(sizePanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
							.addComponent(constrain169Box)
							.addComponent(sizeInfoLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
			sizePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {res1080Button, res3KButton, res4KButton, res4KUHDButton, res6KButton, res720Button, res8KUHDButton});
			sizePanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {constrain169Box, sizeInfoLabel});
		}

		//======== exportPanel ========
		{
			exportPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(40, 40, 40)),
				Messages.getMessage("EXPORT.RENDER"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP,
				null,
				SolvaZoApp.blueColor));

			//---- chooseButton ----
			chooseButton.setText(Messages.getMessage("CHOOSE"));
			chooseButton.setToolTipText(Messages.getMessage("TT.CHOOSE.RENDER.SEQUENCE"));
			// The choose button's listener is where folders are picked for loadSequence.
			chooseButton.addActionListener(new ChooseActionListener(this));

			//---- sequencePathField ----
			sequencePathField.setEditable(false);

			//---- taskLabel ----
			taskLabel.setText(Messages.getMessage("RENDER.TASK"));

			//---- taskStatusLabel ----
			taskStatusLabel.setFont(taskStatusLabel.getFont().deriveFont(taskStatusLabel.getFont().getSize() - 2f));
			taskStatusLabel.setText(Messages.getMessage("NO.RENDER.TASK"));

			//---- outputFileLabel ----
			outputFileLabel.setText(Messages.getMessage("OUTPUT.FILE"));

			GroupLayout exportPanelLayout = new GroupLayout(exportPanel);
			exportPanel.setLayout(exportPanelLayout);
			exportPanelLayout.setHorizontalGroup(
				exportPanelLayout.createParallelGroup()
					.addGroup(exportPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(exportPanelLayout.createParallelGroup()
							.addComponent(taskLabel)
							.addComponent(outputFileLabel))
						.addGroup(exportPanelLayout.createParallelGroup()
							.addGroup(exportPanelLayout.createSequentialGroup()
								.addGap(30, 30, 30)
								.addComponent(taskStatusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
							.addGroup(exportPanelLayout.createSequentialGroup()
								.addGap(18, 18, 18)
								.addGroup(exportPanelLayout.createParallelGroup()
									.addComponent(outputPathField)
									.addGroup(exportPanelLayout.createSequentialGroup()
										.addComponent(sequencePathField)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(chooseButton)))))
						.addContainerGap())
			);
			exportPanelLayout.setVerticalGroup(
				exportPanelLayout.createParallelGroup()
					.addGroup(exportPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(taskLabel)
							.addComponent(sequencePathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(chooseButton))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(taskStatusLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(exportPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(outputPathField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(outputFileLabel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		}

		//======== speedPanel ========
		{
			speedPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(40, 40, 40)),
				Messages.getMessage("RENDER.SPEED"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP,
				null,
				SolvaZoApp.blueColor));
			speedPanel.setPreferredSize(new Dimension(30000, 65));

			//---- framerateLabel ----
			framerateLabel.setText(Messages.getMessage("OUTPUT.FRAMERATE"));

			//---- framerateCombo ----
			framerateCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"23.976",
				"24",
				"25",
				"29.97",
				"30",
				"48",
				"50",
				"59.94",
				"60"
			}));
			framerateCombo.addItemListener(new OptionItemListener(this));

			//---- speedCombo ----
			speedCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"1/16",
				"1/8",
				"1/4",
				"1/2",
				"1:1 (default)",
				"2x",
				"4x",
				"8x",
				"16x"
			}));
			speedCombo.setSelectedIndex(4);
			speedCombo.addItemListener(new OptionItemListener(this));

			//---- speedLabel ----
			speedLabel.setText("Speed");

			GroupLayout speedPanelLayout = new GroupLayout(speedPanel);
			speedPanel.setLayout(speedPanelLayout);
			speedPanelLayout.setHorizontalGroup(
				speedPanelLayout.createParallelGroup()
					.addGroup(speedPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(framerateLabel)
						.addGap(7, 7, 7)
						.addComponent(framerateCombo, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
						.addGap(32, 32, 32)
						.addComponent(speedLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(speedCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(223, Short.MAX_VALUE))
			);
			speedPanelLayout.setVerticalGroup(
				speedPanelLayout.createParallelGroup()
					.addGroup(speedPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(speedPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
							.addComponent(framerateLabel)
							.addComponent(framerateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(speedLabel)
							.addComponent(speedCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		}

		//======== qualityPanel ========
		{
			qualityPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(40, 40, 40)),
				Messages.getMessage("RENDER.QUALITY"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP,
				null,
				SolvaZoApp.blueColor));

			//---- qualityUltraHighButton ----
			qualityGroup.add(qualityUltraHighButton);
			qualityUltraHighButton.setText(Messages.getMessage("RENDER.ULTRAHIGH"));
			qualityUltraHighButton.addItemListener(new OptionItemListener(this));

			//---- qualityHighButton ----
			qualityGroup.add(qualityHighButton);
			qualityHighButton.setText(Messages.getMessage("RENDER.HIGH"));
			qualityHighButton.addItemListener(new OptionItemListener(this));

			//---- qualityVeryHighButton ----
			qualityGroup.add(qualityVeryHighButton);
			qualityVeryHighButton.setText(Messages.getMessage("RENDER.VERYHIGH"));
			qualityVeryHighButton.addItemListener(new OptionItemListener(this));

			//---- qualityMediumButton ----
			qualityGroup.add(qualityMediumButton);
			qualityMediumButton.setText(Messages.getMessage("RENDER.MEDIUM"));
			qualityMediumButton.addItemListener(new OptionItemListener(this));

			//---- qualityLowButton ----
			qualityGroup.add(qualityLowButton);
			qualityLowButton.setText(Messages.getMessage("RENDER.LOW"));
			qualityLowButton.addItemListener(new OptionItemListener(this));

			//---- qualityLosslessButton ----
			qualityGroup.add(qualityLosslessButton);
			qualityLosslessButton.setText(Messages.getMessage("RENDER.LOSSLESS"));
			qualityLosslessButton.addItemListener(new OptionItemListener(this));

			GroupLayout qualityPanelLayout = new GroupLayout(qualityPanel);
			qualityPanel.setLayout(qualityPanelLayout);
			qualityPanelLayout.setHorizontalGroup(
				qualityPanelLayout.createParallelGroup()
					.addGroup(qualityPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(qualityLowButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(qualityMediumButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(qualityHighButton)
						.addGap(2, 2, 2)
						.addComponent(qualityVeryHighButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(qualityUltraHighButton)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(qualityLosslessButton)
						.addContainerGap(113, Short.MAX_VALUE))
			);
			qualityPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {qualityHighButton, qualityLosslessButton, qualityLowButton, qualityMediumButton, qualityUltraHighButton, qualityVeryHighButton});
			qualityPanelLayout.setVerticalGroup(
				qualityPanelLayout.createParallelGroup()
					.addGroup(qualityPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(qualityPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(qualityLowButton)
							.addComponent(qualityMediumButton)
							.addComponent(qualityHighButton)
							.addComponent(qualityVeryHighButton)
							.addComponent(qualityUltraHighButton)
							.addComponent(qualityLosslessButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		}

		//======== colorPanel ========
		{
			colorPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(40, 40, 40)),
				Messages.getMessage("COLOR.ENCODING"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP,
				null,
				SolvaZoApp.blueColor));

			//---- format422Button ----
			format422Button.setText("422*");
			colorGroup.add(format422Button);
			format422Button.addItemListener(new OptionItemListener(this));

			//---- format420Button ----
			format420Button.setText("420");
			colorGroup.add(format420Button);
			format420Button.addItemListener(new OptionItemListener(this));

			//---- format444Button ----
			format444Button.setText("444*");
			colorGroup.add(format444Button);
			format444Button.addItemListener(new OptionItemListener(this));

			GroupLayout colorPanelLayout = new GroupLayout(colorPanel);
			colorPanel.setLayout(colorPanelLayout);
			colorPanelLayout.setHorizontalGroup(
				colorPanelLayout.createParallelGroup()
					.addGroup(colorPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(format420Button)
						.addGap(18, 18, 18)
						.addComponent(format422Button)
						.addGap(18, 18, 18)
						.addComponent(format444Button)
						.addContainerGap(376, Short.MAX_VALUE))
			);
			colorPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {format420Button, format422Button, format444Button});
			colorPanelLayout.setVerticalGroup(
				colorPanelLayout.createParallelGroup()
					.addGroup(colorPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(colorPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(format420Button)
							.addComponent(format422Button)
							.addComponent(format444Button))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		}

		//---- commercialLabel ----
		commercialLabel.setFont(commercialLabel.getFont().deriveFont(commercialLabel.getFont().getStyle() | Font.ITALIC, commercialLabel.getFont().getSize() - 1f));
		commercialLabel.setText(Messages.getMessage("COMMERCIAL.ONLY"));

		//---- defaultsButton ----
		defaultsButton.setText(Messages.getMessage("RENDER.SETTINGS.AS.DEFAULT"));
		defaultsButton.addActionListener(new DefaultsActionListener(this));

		//======== postPanel ========
		{
			postPanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(40, 40, 40)),
				Messages.getMessage("POST.PROCESSING"),
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.TOP,
				null,
				SolvaZoApp.greenColor));

			//---- motionBlurBox ----
			motionBlurBox.setText(Messages.getMessage("MOTION.BLUR"));
			motionBlurBox.setToolTipText(Messages.getMessage("MOTION.BLUR.TT"));
			// This checkbox uses an action listener, and calls to setSelected do not fire action
			// events, so the programmatic changes in updateOptionState do not notify it.
			motionBlurBox.addActionListener(new MotionBlurActionListener(this));

			//---- stabilizeBox ----
			stabilizeBox.setText(Messages.getMessage("STABILIZE"));
			stabilizeBox.setToolTipText(Messages.getMessage("STABILIZE.TT"));
			stabilizeBox.addActionListener(new StabilizeActionListener(this));

			//---- copyrightBox ----
			copyrightBox.setText(Messages.getMessage("COPYRIGHT"));
			copyrightBox.setToolTipText(Messages.getMessage("COPYRIGHT.TT"));
			copyrightBox.addActionListener(new CopyrightActionListener(this));

			//---- copyrightText ----
			copyrightText.setToolTipText("");

			//---- stabilizeMotionButton ----
			stabilizeMotionButton.setSelected(true);
			stabilizeMotionButton.setText(Messages.getMessage("STABILIZE.MOTION"));
			// Stabilization buttons start disabled and are hidden by the constructor.
			stabilizeMotionButton.setEnabled(false);
			stabilizeGroup.add(stabilizeMotionButton);

			//---- stabilizeTripodButton ----
			stabilizeTripodButton.setText(Messages.getMessage("STABILIZE.TRIPOD"));
			stabilizeTripodButton.setEnabled(false);
			stabilizeGroup.add(stabilizeTripodButton);

			//---- sharpenBox ----
			sharpenBox.setText(Messages.getMessage("RENDER.SHARPEN"));
			sharpenBox.setToolTipText(Messages.getMessage("SHARPEN.TT"));

			//---- sharpenLowButton ----
			sharpenLowButton.setText(Messages.getMessage("LOW"));
			sharpenGroup.add(sharpenLowButton);
			// The blur level buttons use the option listener, so a level change rebuilds the "+"
			// marks in the name.
			sharpenLowButton.addItemListener(new OptionItemListener(this));

			//---- sharpenMediumButton ----
			sharpenMediumButton.setSelected(true);
			sharpenMediumButton.setText(Messages.getMessage("MEDIUM"));
			sharpenGroup.add(sharpenMediumButton);
			sharpenMediumButton.addItemListener(new OptionItemListener(this));

			//---- sharpenHighButton ----
			sharpenHighButton.setText(Messages.getMessage("HIGH"));
			sharpenGroup.add(sharpenHighButton);
			sharpenHighButton.addItemListener(new OptionItemListener(this));

			//---- warningLabel ----
			warningLabel.setFont(warningLabel.getFont().deriveFont(warningLabel.getFont().getStyle() | Font.ITALIC, warningLabel.getFont().getSize() - 2f));
			// The warning label is italic and small, and updateSizeInfo fills it; a single space
			// keeps its height when empty.
			warningLabel.setForeground(new Color(0xe8b66a));
			warningLabel.setText(" ");

			//---- licensePane ----
			licensePane.setEditable(false);
			// Setting the HTML content type installs an HTML editor kit, which the stylesheet cast
			// at the end of this method depends on.
			licensePane.setContentType("text/html");
			licensePane.setText(Messages.getMessage("POST.PROCESSING.LIC"));

			GroupLayout postPanelLayout = new GroupLayout(postPanel);
			postPanel.setLayout(postPanelLayout);
			postPanelLayout.setHorizontalGroup(
				postPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addGroup(postPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(postPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
							.addComponent(licensePane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
							.addComponent(warningLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addGroup(GroupLayout.Alignment.LEADING, postPanelLayout.createSequentialGroup()
								.addGroup(postPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
									.addGroup(postPanelLayout.createSequentialGroup()
										.addGap(21, 21, 21)
										.addComponent(copyrightText))
									.addGroup(GroupLayout.Alignment.TRAILING, postPanelLayout.createParallelGroup()
										.addComponent(motionBlurBox)
										.addComponent(stabilizeBox)
										.addGroup(postPanelLayout.createSequentialGroup()
											.addGap(21, 21, 21)
											.addGroup(postPanelLayout.createParallelGroup()
												.addGroup(postPanelLayout.createSequentialGroup()
													.addComponent(stabilizeMotionButton)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(stabilizeTripodButton))
												.addGroup(postPanelLayout.createSequentialGroup()
													.addComponent(sharpenLowButton)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(sharpenMediumButton)
													.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
													.addComponent(sharpenHighButton))))
										.addComponent(copyrightBox)
										.addComponent(sharpenBox)))
								.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap())
			);
			postPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {sharpenHighButton, sharpenLowButton, sharpenMediumButton, stabilizeMotionButton, stabilizeTripodButton});
			postPanelLayout.setVerticalGroup(
				postPanelLayout.createParallelGroup()
					.addGroup(postPanelLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(stabilizeBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(postPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(stabilizeMotionButton)
							.addComponent(stabilizeTripodButton))
						.addGap(18, 18, 18)
						.addComponent(motionBlurBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(postPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
							.addComponent(sharpenLowButton)
							.addComponent(sharpenMediumButton)
							.addComponent(sharpenHighButton))
						.addGap(18, 18, 18)
						.addComponent(sharpenBox)
						.addGap(18, 18, 18)
						.addComponent(copyrightBox)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(copyrightText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(licensePane, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(warningLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap())
			);
		}

		//---- openInBox ----
		openInBox.setText(Messages.getMessage("OPEN.IN"));

		// Lays out the content pane: a hint line, then the export panel, then the option panels
		// beside the post-processing panel, with the action row at the bottom.
		GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(contentPaneLayout);
		contentPaneLayout.setHorizontalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addGroup(contentPaneLayout.createSequentialGroup()
							.addContainerGap()
							.addComponent(commercialLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addGroup(GroupLayout.Alignment.LEADING, contentPaneLayout.createSequentialGroup()
							.addContainerGap()
							.addGroup(contentPaneLayout.createParallelGroup()
								.addComponent(exportPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(contentPaneLayout.createSequentialGroup()
									.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
										.addComponent(qualityPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(speedPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
										.addComponent(sizePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(codecPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(colorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(postPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(contentPaneLayout.createSequentialGroup()
									.addComponent(defaultsButton)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(openInBox)
									.addGap(18, 18, Short.MAX_VALUE)
									.addComponent(deleteTempBox)
									.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(renderButton)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(cancelButton))))
						.addGroup(GroupLayout.Alignment.LEADING, contentPaneLayout.createSequentialGroup()
							.addGap(98, 98, 98)
							.addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(0, 0, Short.MAX_VALUE)))
					.addContainerGap())
		);
		// The five option panels on the left share one width.
		contentPaneLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {codecPanel, sizePanel, colorPanel, qualityPanel, speedPanel});
		contentPaneLayout.setVerticalGroup(
			contentPaneLayout.createParallelGroup()
				.addGroup(contentPaneLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(hintLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(18, 18, 18)
					.addComponent(exportPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(contentPaneLayout.createParallelGroup()
						.addGroup(contentPaneLayout.createSequentialGroup()
							.addComponent(codecPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
							.addComponent(sizePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(speedPanel, GroupLayout.DEFAULT_SIZE, 63, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(qualityPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
							.addComponent(colorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(postPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(commercialLabel)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
					.addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(cancelButton)
						.addComponent(renderButton)
						.addComponent(deleteTempBox)
						.addComponent(defaultsButton)
						.addComponent(openInBox))
					.addContainerGap())
		);
		// The dialog is sized from the preferred sizes before the open-in label gets its longer
		// platform-specific text.
		pack();
		// The label names the platform's file browser, chosen by SolvaZoApp.isWindows.
		openInBox.setText(Messages.getMessage("OPEN.IN") + " " + (SolvaZoApp.isWindows() ? "Explorer" : "Finder"));
		// The cast is valid because the content type was set to HTML earlier in this method.
		StyleSheet styleSheet = ((HTMLEditorKit)licensePane.getEditorKit()).getStyleSheet();
		styleSheet.addRule("div { color:#c0c0c0; }"); // style commercial-only notice in infopane
		styleSheet.addRule("a { color:#C0FF6A; } "); // style links in infopane
	}



	// variables
	private JButton defaultsButton;
	private JButton cancelButton;
	/**
	 * Package-visible; chooseSequence places the folder chooser next to it, and setVisible shows
	 * it according to renderAllowed.
	 */
	JButton chooseButton;
	private ButtonGroup sizeGroup;
	private ButtonGroup codecGroup;
	JCheckBox copyrightBox;
	JTextField copyrightText;
	private JCheckBox deleteTempBox;
	private JCheckBox motionBlurBox;
	private JCheckBox openInBox;
	private JButton renderButton;
	private JCheckBox stabilizeBox;
	/**
	 * Read-only display of the loaded folder; loadSequence and the batch path in chooseSequence
	 * clear it.
	 */
	JTextField sequencePathField;
	private JLabel hintLabel;
	private JLabel commercialLabel;
	private JLabel speedLabel;
	private JLabel taskLabel;
	/**
	 * Shows either the no-task message or the detected type and size of the sequence.
	 */
	private JLabel taskStatusLabel;
	private JLabel warningLabel;
	private JPanel codecPanel;
	private JPanel sizePanel;
	private JPanel colorPanel;
	private JPanel postPanel;
	private JPanel qualityPanel;
	private JPanel exportPanel;
	private JPanel speedPanel;
	private JRadioButton res1080Button;
	private JRadioButton res3KButton;
	private JRadioButton format420Button;
	private JRadioButton format422Button;
	private JRadioButton format444Button;
	private JRadioButton res4KButton;
	private JRadioButton res4KUHDButton;
	private JRadioButton res6KButton;
	private JRadioButton res720Button;
	private JRadioButton res8KUHDButton;
	private JRadioButton sharpenHighButton;
	private JRadioButton sharpenLowButton;
	private JRadioButton sharpenMediumButton;
	private JRadioButton codecH265Button;
	private JRadioButton codecH264Button;
	private JRadioButton stabilizeMotionButton;
	private JRadioButton codecProResButton;
	private JRadioButton qualityHighButton;
	private JRadioButton qualityLosslessButton;
	private JRadioButton qualityLowButton;
	private JRadioButton qualityMediumButton;
	private JRadioButton qualityUltraHighButton;
	private JRadioButton qualityVeryHighButton;
	private JRadioButton resSourceButton;
	private JRadioButton stabilizeTripodButton;
	/**
	 * The field is left editable, and onRenderClicked reads its text at render time, so a typed
	 * name is used until the next option change rebuilds it.
	 */
	private JTextField outputPathField;
	private ButtonGroup qualityGroup;
	private ButtonGroup colorGroup;
	private ButtonGroup stabilizeGroup;
	private ButtonGroup sharpenGroup;
	private JCheckBox constrain169Box;
	private JCheckBox sharpenBox;
	/**
	 * Raw type whose items are the frame-rate strings, which is why the code casts getSelectedItem
	 * to String.
	 */
	private JComboBox framerateCombo;
	/**
	 * Only the selected index is read; the constructor and setVisible set it directly.
	 */
	private JComboBox speedCombo;
	private JLabel framerateLabel;
	/**
	 * Non-editable HTML notice, shown only in the invalid-license tier of updateOptionState.
	 */
	private JEditorPane licensePane;
	private JLabel outputFileLabel;
	/**
	 * Shows the computed size, aspect text and crop note, or a single space when no sequence is
	 * loaded.
	 */
	private JLabel sizeInfoLabel;
}
