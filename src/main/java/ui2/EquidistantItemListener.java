/*
 * Makes the auto-keyframe toggle exclusive with the filter and deflicker toggles, and shows or
 * hides the EQUIDISTANT.KF section. On selection it can also put the app into mode 2 and turn on
 * the helper, outer-keyframe and smoothing options.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.MainWindow;
import solvazo.Messages;

final class EquidistantItemListener implements ItemListener
{
private MainWindow app;
private WorkflowPanel panel;

EquidistantItemListener(WorkflowPanel panel_, MainWindow app_)
    {
    panel = panel_;
    app = app_;
    }

@Override
public final void itemStateChanged(ItemEvent e)
    {
    // Selection path: hide every section, then deselect the other two toggles. Deselecting a
    // toggle that is selected fires its own item listener, so those run before this section is
    // shown.
    if (panel.equidistantBox.isSelected())
	    {
        panel.hideAll();
        panel.filterBox.setSelected(false);
        panel.deflickerVisualBox.setSelected(false);
        panel.showSection("EQUIDISTANT.KF");
        // Skipped when getMode() already returns 2, so an app already in that mode gets neither
        // the dialog nor the option changes.
        if (app.photos.hasExposureChanges() && app.getMode() != 2)
	        {
            String title = Messages.getMessage(
            "HOLY.GRAIL.SEQUENCE.DETECTED");
            String message = Messages.getMessage(
            "HOLY.GRAIL.SEQUENCE.DETECTED.EXPL");
            app.showInfo(title,
            message);
            app.setMode(2);
            app.keyframeOptions.getHelperOption().setSelected(true);
            app.curveOptions.getOuterKeyframesOption().setSelected(
            true);

            app.smoothingOptions.getSmoothOption().setSelected((true));
            }
        }
    else 
	    {
        // Deselection hides only this section and leaves the other toggles as they are.
        panel.hideSection("EQUIDISTANT.KF");
        }
    }
}
