/*
 * Passes item changes from this toggle, together with its dialog, to RenderDialog's shared static
 * handler.
 */
package app.render;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SecondToggleItemListener implements ItemListener
{
	private RenderDialog dialog;

	SecondToggleItemListener (RenderDialog d) {dialog = d;}

	public final void itemStateChanged (ItemEvent ev) 
	{
		RenderDialog.itemStateChanged (dialog, ev);
	}
}
