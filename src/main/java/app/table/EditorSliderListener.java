/*
 * Copies slider moves into the editor's text field: at scale 1 (integer editors) it stores an
 * Integer so the field keeps an integer value, otherwise it stores the scaled Double.
 */
package app.table;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import audio.ScaledSlider;

final class EditorSliderListener implements ChangeListener
{
	private NumericCellEditor editor;

	EditorSliderListener (NumericCellEditor e) {editor = e;} 

	public final void stateChanged (ChangeEvent event)
	{
		if (editor.slider.getScale () == 1)
		{
			Double value = ((ScaledSlider) event.getSource ()).getScaledValue ();
			// intValue truncates, so 12.7 becomes 12.
			editor.textField.setValue (new Integer (value.intValue ()));
		}
		else
			editor.textField.setValue (((ScaledSlider) event.getSource ()).getScaledValue ());
	}
}
