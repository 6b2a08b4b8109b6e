/*
 * Builds a borderless, text-free Swing button that shows the application's default logo. Clicking
 * it opens an information dialog whose message is the same string used as its tooltip, and its
 * font size comes from the shared UI scale.
 */
package ui2;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import solvazo.MainWindow;
import solvazo.UiScale;

public final class InfoButton extends JButton {
	
	public InfoButton() {
		this(null);
	}
	
	/**
   * InfoButton, with tooltip.
   * @param tooltip Tooltip
   */
	  public InfoButton(final String tooltip) {
	    	super(null, null);
	    	
	    	setBorderPainted(false);
	    	setBorder(BorderFactory.createEmptyBorder());
	    	
	    	setText(null);
	    	setIcon(new ImageIcon(MainWindow.app.defaultLogo));
	    	
	    	// A null tooltip leaves the tooltip unset, but the same null still reaches the click
	    	// listener below.
	    	if (tooltip != null) {
	    		setToolTipText(tooltip);
	    	}
	    	
	    	setHorizontalAlignment(SwingConstants.CENTER);
	    	
	    	this.setFocusPainted(false);
	    	setFont(getFont().deriveFont(UiScale.getInstance().getSmallFontSize()));
	    	
	    	addActionListener(new InfoDialogListener(tooltip));
	    }
}
