package ui2;

import javax.swing.Box;
import javax.swing.JLabel;

import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Section panel with the keyframe row and the deflicker row.
 */
public final class KeyframeSection extends SectionedPanel {

    /**
     * The equidistant section.
     */
    private KeyframePanel equidistantSection = null;
    
    /**
     * The flicker section.
     */
    private DeflickerStrengthPanel deflickerSection = null;

    /**
     * The deflicker toggle button.
     */
    private FixedSizeToggleButton deflickerToggle;

    /**
     * The equidistant toggle button.
     */
    FixedSizeToggleButton equidistantToggle;
    
    /**
     * Constructor; builds both rows.
     * @param window The main window.
     */
    public KeyframeSection(MainWindow window) {

        // two rows
        super(window, 2);

        // equidistant row
        equidistantSection = new KeyframePanel(app, false);
        addSection("EQUIDISTANT.KF", equidistantSection, 0);
        // automatic keyframes
        equidistantToggle = new FixedSizeToggleButton(app.autoKeyframesAction, Messages.getMessage("CREATE.AUTO.KEYFRAMES"));
        equidistantToggle.addItemListener(new SectionEquidistantToggleListener(this, window));
        getRowPanel(0).add(equidistantToggle);
        // gap
        getRowPanel(0).add(new JLabel(blankIcon));
        // save keyframes
        TimelapseButton btn = new TimelapseButton(window.saveAction, Messages.getMessage("SAVE.TT"));
        getRowPanel(0).add(btn);
        // gap
        getRowPanel(0).add(new JLabel(blankIcon));
        getRowPanel(0).add(window.keyframeOptions);
        // gap
        getRowPanel(0).add(new JLabel(blankIcon));
        // help label
        HelpLabel equidistantHelp = new HelpLabel(Messages.getMessage("EDIT.KEYFRAMES"));
        equidistantHelp.setToolTipText(Messages.getMessage("EDIT.KEYFRAMES.TT"));
        getRowPanel(0).add(equidistantHelp);
        // filler
        getRowPanel(0).add(Box.createHorizontalGlue());

        // flicker row
        deflickerSection = new DeflickerStrengthPanel(app);
        addSection("DEFLICKER", deflickerSection, 1);
        // deflicker
        deflickerToggle = new FixedSizeToggleButton(app.deflickerAction, Messages.getMessage("DEFLICKER.TT"));
        deflickerToggle.setText(Messages.getMessage("DEFLICKER.IF.NECESSARY"));
        deflickerToggle.addItemListener(new SectionDeflickerToggleListener(this, window));
        // indent a bit
        getRowPanel(1).add(Box.createHorizontalStrut(20));
        // help label
        getRowPanel(1).add(new HelpLabel(Messages.getMessage("LR.BR"), Messages.getMessage("LR.BR.TT")));
        // gap
        getRowPanel(1).add(new JLabel(blankIcon));
        // reload
        getRowPanel(1).add(new TimelapseButton(window.reloadAction, Messages.getMessage("RELOAD.TT")));
        // gap
        getRowPanel(1).add(new JLabel(blankIcon));
        // automatic
        getRowPanel(1).add(new TimelapseButton(window.autoAction, Messages.getMessage("AUTO.TT")));
        // gap
        getRowPanel(1).add(new JLabel(blankIcon));
        // deflicker
        getRowPanel(1).add(deflickerToggle);
        // gap
        getRowPanel(1).add(new JLabel(blankIcon));
        // save
        btn = new TimelapseButton(window.saveAction, Messages.getMessage("SAVE.TT"));
        getRowPanel(1).add(btn);
        // gap
        getRowPanel(1).add(new JLabel(blankIcon));
        // help label
        HelpLabel renderHelp = new HelpLabel(Messages.getMessage("RENDER.VIDEO.LABEL"));
        renderHelp.setToolTipText(Messages.getMessage("RENDER.VIDEO.TT"));
        getRowPanel(1).add(renderHelp);
        // filler
        getRowPanel(1).add(Box.createHorizontalGlue());
        // filler
        getRowPanel(1).add(Box.createHorizontalGlue());
    }

    /**
     * Reset the sections.
     */
    public final void reset() {
        hideAll();
        deflickerToggle.setSelected(false);
        equidistantToggle.setSelected(false);

    }

    /**
     * Get the deflicker panel.
     * @return The deflicker panel.
     */
    public final DeflickerStrengthPanel getDeflickerSection() {
        return deflickerSection;
    }

    /**
     * Get the equidistant toggle.
     * @return The equidistant toggle.
     */
    public final FixedSizeToggleButton getEquidistantToggle() {
        return equidistantToggle;
    }

    /**
     * Get the deflicker toggle.
     * @return The deflicker toggle.
     */
    public final FixedSizeToggleButton getDeflickerToggle() {
        return deflickerToggle;
    }

    /**
     * Get the equidistant panel.
     * @return The equidistant panel.
     */
    public final KeyframePanel getEquidistantSection() {
        return equidistantSection;
    }
}
