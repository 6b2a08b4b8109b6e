/*
 * Sits on the glass pane shown during editing, so a click or press anywhere over that window tries
 * to commit the popup's edit.
 */
package app.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EditorMouseListener extends MouseAdapter
{
	private NumericCellEditor editor;

	EditorMouseListener (NumericCellEditor e) {editor = e;} 
	
	public final void mouseClicked (MouseEvent event)
	{
		editor.stopCellEditing ();             
	}        
	
	public final void mousePressed (MouseEvent event)
	{
		editor.stopCellEditing ();      
	}
}
