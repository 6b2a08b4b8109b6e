/*
 * Steps the keyframe slider up by 1, by 5 with the menu-shortcut key held, or by 10 with Shift
 * held.
 */
package ui2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;

final class PlusActionListener implements ActionListener
{
private KeyframePanel panel;

PlusActionListener(KeyframePanel panel_)
    {
    this.panel = panel_;
    }

@Override
public final void actionPerformed(ActionEvent evt)
    {
    final JSlider sl = panel.keyframeSlider;
    int delta = 1;
    // The shortcut test comes first, so shortcut plus Shift gives 5. setValue clamps to the range,
    // so 18 plus 10 stops at 20.
    if ((evt.getModifiers() & Toolkit.getDefaultToolkit()
        .getMenuShortcutKeyMask()) != 0)
	    delta = 5;
    else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0)
	    delta = 10;
    sl.setValue(sl.getValue() + delta);
    }
}
