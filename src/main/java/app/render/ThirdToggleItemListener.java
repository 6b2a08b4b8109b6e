/*
 * Sends this toggle's item events, along with the dialog, to the same static RenderDialog handler
 * the other toggles use.
 */
package app.render;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ThirdToggleItemListener implements ItemListener
{
	private RenderDialog dialog;

	ThirdToggleItemListener (RenderDialog d) {dialog = d;}

	public final void itemStateChanged (ItemEvent ev) 
	{
		RenderDialog.itemStateChanged (dialog, ev);
	}
}
