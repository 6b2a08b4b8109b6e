/*
 * Ends the numeric popup's edit from the keyboard: Enter, Down, Page Up, Page Down and Tab commit,
 * while Cancel and Escape discard.
 */
package app.table;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;

final class EditorKeyListener extends KeyAdapter
{
	private NumericCellEditor editor;

	EditorKeyListener (NumericCellEditor e) {editor = e;} 

	public final void keyPressed (KeyEvent event)
	{
		int keyCode = event.getKeyCode ();
		
		Component comp = event.getComponent ();
		FocusManager manager = new DefaultFocusManager ();

		if ((keyCode == KeyEvent.VK_ENTER) ||
				(keyCode == KeyEvent.VK_DOWN) ||
				(keyCode == KeyEvent.VK_PAGE_DOWN) ||
				(keyCode == KeyEvent.VK_PAGE_UP) ||
				(keyCode == KeyEvent.VK_TAB))
		{
			// stopCellEditing itself falls back to a cancel when the text is unchanged, and puts
			// the starting value back when the input is rejected.
			editor.stopCellEditing ();
		}

		if ((keyCode == KeyEvent.VK_CANCEL) ||
				(keyCode == KeyEvent.VK_ESCAPE))
		{
			editor.cancelCellEditing ();
		}
	}
}
