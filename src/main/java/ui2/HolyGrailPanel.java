/*
 * Builds a control panel with three rows of buttons and three collapsible sections. Row 0 holds
 * the automatic-keyframes and holy-grail toggles, a save button, the main window's keyframe
 * options and a help label. Row 1 holds reload, auto and a second save button. Row 2 holds the
 * visual-preview and deflicker-visual toggles, a third save button and a render help label. The
 * "EQUIDISTANT.KF" and "HOLYGRAIL" sections go to row 0 and "DEFLICKERREFINE" to row 2. Listeners
 * receive this panel, so they reach its toggles and controllers through the package-visible fields
 * and the getters.
 */
package ui2;

import javax.swing.Box;
import javax.swing.JLabel;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

public final class HolyGrailPanel extends SectionedPanel
{
    // second-tier controllers
    OffsetRotateStretchPanel holyGrailController = null;
    /**
     * Replaced in the constructor by the panel registered as the "EQUIDISTANT.KF" section, so the
     * null initializer never survives construction.
     */
    private KeyframePanel equidistantController = null;
    private DeflickerRefinePanel deflickerRefinePanel = null;

    // mode toggle buttons
    FixedSizeToggleButton holyGrailToggle;
    /**
     * Package-visible like holyGrailToggle, so other ui2 classes can read it without the getter;
     * clearSelections deselects it.
     */
    FixedSizeToggleButton autoKeyframesToggle;
    private FixedSizeToggleButton visualPreviewsToggle;
    private FixedSizeToggleButton deflickerVisualToggle;

    /**
     * This constructor uses row panels 0, 1 and 2 and passes 3 to SectionedPanel; super must run
     * before any getRowPanel call.
     */
    public HolyGrailPanel(MainWindow app)
    {
        super(app, 3);

        equidistantController = new KeyframePanel(this.app, false);
        // Sections are registered under a string key and a row index; the deflicker refine section
        // added later uses row 2.
        addSection("EQUIDISTANT.KF", equidistantController, 0);

        holyGrailController = new OffsetRotateStretchPanel(this.app);
        addSection("HOLYGRAIL", holyGrailController, 0);

        autoKeyframesToggle = new FixedSizeToggleButton(app.autoKeyframesAction, Messages.getMessage("CREATE.AUTO.KEYFRAMES"));
        // The listener gets this panel and the application, so a change of this toggle can act on
        // the sections and toggles of this panel.
        autoKeyframesToggle.addItemListener(new EquidistantToggleListener(this, app));
        getRowPanel(0).add(autoKeyframesToggle);
        // Each control is followed by a JLabel holding blankIcon as a spacer, and each row ends
        // with horizontal glue after its last spacer.
        getRowPanel(0).add(new JLabel(blankIcon));

        holyGrailToggle = new FixedSizeToggleButton(app.holyGrailAction, Messages.getMessage("BUTTON.PREPARE.HOLY.GRAIL.TT"));
        holyGrailToggle.addItemListener(new HolyGrailToggleListener(this, app));
        getRowPanel(0).add(holyGrailToggle);
        getRowPanel(0).add(new JLabel(blankIcon));

        TimelapseButton saveButton = new TimelapseButton(app.saveAction, Messages.getMessage("SAVE.TT"));
        // This save button still runs app.saveAction and also notifies ClearHolyGrailListener with
        // this panel.
        saveButton.addActionListener(new ClearHolyGrailListener(this));
        getRowPanel(0).add(saveButton);
        getRowPanel(0).add(new JLabel(blankIcon));

        // A Swing component has one parent at a time, so adding the main window's keyframeOptions
        // here removes it from any container it was in before.
        getRowPanel(0).add(app.keyframeOptions);
        getRowPanel(0).add(new JLabel(blankIcon));

        HelpLabel label = new HelpLabel(Messages.getMessage("EDIT.KEYFRAMES"));
        label.setToolTipText(Messages.getMessage("EDIT.KEYFRAMES.TT"));
        getRowPanel(0).add(label);
        getRowPanel(0).add(Box.createHorizontalGlue());

        // This indent is a fixed 20 pixels, while row 2 passes its 240 through UiScale.
        getRowPanel(1).add(Box.createHorizontalStrut(20));
        getRowPanel(1).add(new HelpLabel(Messages.getMessage("LR.BR"), Messages.getMessage("LR.BR.TT")));
        getRowPanel(1).add(new JLabel(blankIcon));
        getRowPanel(1).add(new TimelapseButton(app.reloadAction, Messages.getMessage("RELOAD.TT")));
        getRowPanel(1).add(new JLabel(blankIcon));
        getRowPanel(1).add(new TimelapseButton(app.autoAction, Messages.getMessage("AUTO.TT")));
        getRowPanel(1).add(new JLabel(blankIcon));

        TimelapseButton autoKeyframesSaveButton = new TimelapseButton(app.saveAction, Messages.getMessage("SAVE.TT"));
        // Same saveAction as in row 0, but this button notifies ClearAutoKeyframesListener instead
        // of ClearHolyGrailListener.
        autoKeyframesSaveButton.addActionListener(new ClearAutoKeyframesListener(this));
        getRowPanel(1).add(autoKeyframesSaveButton);
        getRowPanel(1).add(new JLabel(blankIcon));
        getRowPanel(1).add(Box.createHorizontalGlue());

        deflickerRefinePanel = new DeflickerRefinePanel(this.app);
        addSection("DEFLICKERREFINE", deflickerRefinePanel, 2);

        visualPreviewsToggle = new FixedSizeToggleButton(app.visualPreviewsAction, Messages.getMessage("VISUAL.PREVIEWS"));
        deflickerVisualToggle = new FixedSizeToggleButton(app.deflickerVisualAction, Messages.getMessage("DEFLICKER.VISUAL"));
        deflickerVisualToggle.addItemListener(new DeflickerVisualListener(this, app));

        // The 240-pixel indent is scaled by UiScale, so it grows with the interface scale.
        getRowPanel(2).add(Box.createHorizontalStrut(UiScale.getInstance().scale(240)));
        getRowPanel(2).add(new JLabel(blankIcon));
        getRowPanel(2).add(visualPreviewsToggle);
        getRowPanel(2).add(new JLabel(blankIcon));
        getRowPanel(2).add(deflickerVisualToggle);
        getRowPanel(2).add(new JLabel(blankIcon));

        // Unlike the two save buttons above, this one gets no extra listener and runs only
        // saveAction.
        TimelapseButton deflickerSaveButton = new TimelapseButton(app.saveAction, Messages.getMessage("SAVE.TT"));
        getRowPanel(2).add(deflickerSaveButton);
        getRowPanel(2).add(new JLabel(blankIcon));

        HelpLabel helpLabel = new HelpLabel(Messages.getMessage("RENDER.VIDEO.LABEL"));
        helpLabel.setToolTipText(Messages.getMessage("RENDER.VIDEO.TT"));
        getRowPanel(2).add(helpLabel);
        getRowPanel(2).add(Box.createHorizontalGlue());
    }

    /**
     * Hides every section first, then deselects the four toggles. setSelected(false) on a selected
     * toggle fires an ItemEvent, so the three item listeners attached in the constructor run after
     * the sections are already hidden. Toggles that are already off fire nothing.
     */
    public final void clearSelections()
    {
        hideAll();
        holyGrailToggle.setSelected(false);
        visualPreviewsToggle.setSelected(false);
        deflickerVisualToggle.setSelected(false);
        autoKeyframesToggle.setSelected(false);
    }

    /**
     * The getters return the instances created in the constructor; changing their selection
     * triggers the listeners attached there.
     */
    public final FixedSizeToggleButton getVisualPreviewsToggle()
    {
        return visualPreviewsToggle;
    }

    public final FixedSizeToggleButton getDeflickerVisualToggle()
    {
        return deflickerVisualToggle;
    }

    public final FixedSizeToggleButton getAutoKeyframesToggle()
    {
        return autoKeyframesToggle;
    }

    public final FixedSizeToggleButton getHolyGrailToggle()
    {
        return holyGrailToggle;
    }

    public final KeyframePanel getEquidistantController()
    {
        return equidistantController;
    }

    public final DeflickerRefinePanel getDeflickerRefinePanel()
    {
        return deflickerRefinePanel;
    }
}
