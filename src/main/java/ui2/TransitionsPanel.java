/*
 * Builds a one-row panel with a metadata initialisation button and a toggle. The toggle opens or
 * closes the INDIVIDUAL.TRANSITIONS section, which holds a TransitionPanel.
 */
package ui2;

import javax.swing.Box;

import solvazo.MainWindow;
import solvazo.Messages;

public final class TransitionsPanel extends SectionedPanel
{
    /**
     * Public, so code outside the package can reach the options and the toggle directly.
     */
    public TransitionPanel transitionOptions;
    public FixedSizeToggleButton transitionsToggle;

    public TransitionsPanel(MainWindow app)
    {
        super(app, 1);

        transitionOptions = new TransitionPanel(this.app);
        // Registered on row 0, the only row of this panel.
        addSection("INDIVIDUAL.TRANSITIONS", transitionOptions, 0);

        transitionsToggle = new FixedSizeToggleButton(app.showTransitionsAction, Messages.getMessage("SHOW.TRANSITIONS.TT"));
        transitionsToggle.addItemListener(new TransitionsToggleListener(this));

        getRowPanel(0).add(new TimelapseButton(app.initMetadataAction, Messages.getMessage("MENU.INITIALIZE.METADATA")));
        getRowPanel(0).add(Box.createHorizontalStrut(16));
        getRowPanel(0).add(transitionsToggle);
        getRowPanel(0).add(Box.createHorizontalGlue());
    }
}
