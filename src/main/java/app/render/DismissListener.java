/*
 * Releases the render dialog's window when the attached action fires; disposing it also takes it
 * off the screen.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DismissListener implements ActionListener 
{
	private RenderDialog dialog;

	DismissListener (RenderDialog d) {dialog = d;}

	public final void actionPerformed (ActionEvent ev) 
	{	
		dialog.dispose ();
	}
}
