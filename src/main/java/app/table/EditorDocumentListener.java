/*
 * Re-checks the numeric editor's text on every document change and colors the feedback. The popup
 * panel border turns red when the text fails to parse or lies outside min to max, and black
 * otherwise. The min or max label turns red when the value falls below or above that bound.
 * Integer editors strip commas before parsing; double editors parse the trimmed text as typed.
 */
package app.table;

import java.awt.Color;

import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class EditorDocumentListener implements DocumentListener
{
	private NumericCellEditor editor;

	EditorDocumentListener (NumericCellEditor e) {editor = e;} 

	public final void changedUpdate (DocumentEvent ev)
	{
		validate ();
	}

	public final void insertUpdate (DocumentEvent ev)
	{
		validate ();
	}

	public final void removeUpdate (DocumentEvent ev)
	{
		validate ();
	}

	private void validate ()
	{
		// If the field's value is neither an Integer nor a Double, v stays 0 and only the range
		// checks below apply.
		double v = 0;
		if (editor.textField.getValue () instanceof Integer)
		{
			try
			{
				// Text 1,250 with range 0 to 1000 parses to 1250, which turns both the border and
				// the max label red.
				v = Integer.valueOf (NumericCellEditor.stripCommas (editor.textField.getText ()).trim ()).intValue ();
			}
			catch (java.lang.NumberFormatException e) 
			{
				editor.panel.setBorder (new LineBorder (Color.red));
				return;
			}   
		} 
		else
		if (editor.textField.getValue () instanceof Double)
		{
			try 
			{
				v = Double.valueOf (editor.textField.getText ().trim ()).doubleValue ();
			} 
			catch (java.lang.NumberFormatException e) 
			{
				editor.panel.setBorder (new LineBorder (Color.red));
				return;
			}
		}

		if (v < editor.minValue || v > editor.maxValue)
			editor.panel.setBorder (new LineBorder (Color.red));
		else
			editor.panel.setBorder (new LineBorder (Color.BLACK));

		if (v < editor.minValue)
			editor.minLabel.setForeground (Color.RED);
		else
			editor.minLabel.setForeground (new Color (140, 140, 140));

		if (v > editor.maxValue)
			editor.maxLabel.setForeground (Color.RED);
		else
			editor.maxLabel.setForeground (new Color (140, 140, 140));
	}
}
