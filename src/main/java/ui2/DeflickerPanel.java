/*
 * Builds a two-row panel of workflow controls bound to the main window's shared actions. The first
 * row holds video import, waiting hints, the window's import progress component and a
 * keyframe-editing hint. The second row holds reload, auto, the deflicker toggle, save and a
 * render hint. Blank icons act as spacers and each row ends with horizontal glue. A deflicker
 * strength panel is registered as a named section on the second row, and both it and the toggle
 * are exposed through getters.
 */
package ui2;

import javax.swing.Box;
import javax.swing.JLabel;

import solvazo.MainWindow;
import solvazo.Messages;

public final class DeflickerPanel extends SectionedPanel
{
    private DeflickerStrengthPanel deflickerController = null;
    private FixedSizeToggleButton deflickerToggle;

    public DeflickerPanel(MainWindow app)
    {
        // Two rows, reached below as getRowPanel(0) and getRowPanel(1).
        super(app, 2);

        getRowPanel(0).add(new TimelapseButton(app.importVideoAction, Messages.getMessage("BUTTON.IMPORT.VIDEO.TT")));
        getRowPanel(0).add(new JLabel(blankIcon));

        HelpLabel helpLabel = new HelpLabel(Messages.getMessage("WAIT.FOR.IMPORT"));
        helpLabel.setToolTipText(Messages.getMessage("WAIT.FOR.IMPORT.TT"));
        getRowPanel(0).add(helpLabel);
        getRowPanel(0).add(new JLabel(blankIcon));

        // The progress component belongs to the main window; this panel only places it in the row.
        getRowPanel(0).add(app.importProgress);
        getRowPanel(0).add(new JLabel(blankIcon));

        helpLabel = new HelpLabel(Messages.getMessage("EDIT.KEYFRAMES"));
        helpLabel.setToolTipText(Messages.getMessage("EDIT.KEYFRAMES.TT"));
        getRowPanel(0).add(helpLabel);
        getRowPanel(0).add(Box.createHorizontalGlue());

        getRowPanel(1).add(Box.createHorizontalStrut(20));
        getRowPanel(1).add(new HelpLabel(Messages.getMessage("LR.BR"), Messages.getMessage("LR.BR.TT")));
        getRowPanel(1).add(new JLabel(blankIcon));
        getRowPanel(1).add(new TimelapseButton(app.reloadAction, Messages.getMessage("RELOAD.TT")));
        getRowPanel(1).add(new JLabel(blankIcon));
        getRowPanel(1).add(new TimelapseButton(app.autoAction, Messages.getMessage("AUTO.TT")));
        getRowPanel(1).add(new JLabel(blankIcon));

        // Registered under the name DEFLICKER2 on row 1, so that section can be shown or hidden by
        // that name.
        deflickerController = new DeflickerStrengthPanel(this.app);
        addSection("DEFLICKER2", deflickerController, 1);

        deflickerToggle = new FixedSizeToggleButton(app.deflickerAction, Messages.getMessage("DEFLICKER.TT"));
        deflickerToggle.setText(Messages.getMessage("DEFLICKER.IF.NECESSARY"));
        // Selection changes of the toggle are handled by a listener built with this panel and the
        // main window.
        deflickerToggle.addItemListener(new DeflickerToggleListener(this, app));

        getRowPanel(1).add(deflickerToggle);
        getRowPanel(1).add(new JLabel(blankIcon));
        getRowPanel(1).add(new TimelapseButton(app.saveAction, Messages.getMessage("SAVE.TT")));
        getRowPanel(1).add(new JLabel(blankIcon));

        helpLabel = new HelpLabel(Messages.getMessage("RENDER.VIDEO.LABEL"));
        helpLabel.setToolTipText(Messages.getMessage("RENDER.VIDEO.TT"));
        getRowPanel(1).add(helpLabel);
        getRowPanel(1).add(Box.createHorizontalGlue());
    }

    /**
     * setSelected(false) fires the toggle's item listeners only when the toggle was selected.
     */
    public final void clearDeflicker()
    {
        deflickerToggle.setSelected(false);
    }

    public final FixedSizeToggleButton getToggleButton()
    {
        return deflickerToggle;
    }

    public final DeflickerStrengthPanel getDeflickerController()
    {
        return deflickerController;
    }
}
