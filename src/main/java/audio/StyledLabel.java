/*
 * Builds a centered, opaque, bold label at UiScale's tiny font size, with dark gray text, a
 * 1-pixel darker gray border and MainWindow's label background.
 */
package audio;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solvazo.MainWindow;
import solvazo.UiScale;

public final class StyledLabel extends JLabel {

	public StyledLabel(String text) {
		super(text);
		Font labelFont = this.getFont();
		Font labelFont2 = labelFont.deriveFont(Font.BOLD, UiScale.getInstance().getTinyFontSize());
		this.setForeground(new Color(50, 50, 50));
		this.setFont(labelFont2);
		this.setBorder(BorderFactory.createLineBorder(new Color(70, 70, 70), 1));
		this.setOpaque(true);
		this.setBackground(MainWindow.labelBackground);
		this.setHorizontalAlignment(SwingConstants.CENTER);
	}

}
