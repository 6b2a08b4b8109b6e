/*
 * Builds a deflicker section: a grey bold title, a smoothing label, a strength slider from 0 to 50
 * starting at 10 with an arrow button on each side, a constant check box and an apply button, all
 * placed by a GroupLayout. The slider, the label, both arrow buttons and the check box each get a
 * listener built with this panel, and the package-private slider and check box fields are
 * reachable from that package. onShow runs the main window's deflicker engine with the check box
 * state and then sets which strength controls are enabled. onHide resets the photos' deflicker and
 * refreshes the view.
 */
package ui2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import solvazo.SolvaZoApp;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

/**
 * The panel for deflickering.
 */
public final class DeflickerStrengthPanel extends SectionContent {

    /**
     * The application.
     */
    private MainWindow app;

    /**
     * Fixed-height spacer.
     */
    private Box.Filler spacer;

    /**
     * 'Apply' button.
     */
    private JButton applyButton;

    /**
     * The strength value decrement button.
     */
    private JButton decrementButton;

    /**
     * The strength value increment button.
     */
    private JButton incrementButton;

    /**
     * The constant deflicker check box.
     */
    JCheckBox constantCheckBox;

    /**
     * The average strength label.
     */
    private JLabel averageLabel;

    /**
     * The title label.
     */
    private JLabel meanLabel;

    /**
     * The strength slider.
     */
    JSlider strengthSlider;

    /**
     * Constructor.
     * @param app The application.
     */
    public DeflickerStrengthPanel(MainWindow app) {

        // The window is used here only for the icons of the two arrow buttons.
        this.app = app;

        meanLabel = new JLabel();
        averageLabel = new JLabel();
        strengthSlider = new JSlider();
        constantCheckBox = new JCheckBox();
        // Zero wide and fixed at 10 high in minimum, preferred and maximum size; it shares a
        // column with the increment button and a row with the slider.
        spacer = new Box.Filler(new Dimension(0, 10), new Dimension(0, 10), new Dimension(0, 10));
        applyButton = new JButton();
        decrementButton = new JButton();
        incrementButton = new JButton();

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setAlignmentX(0.2F);

        // The style is ORed with BOLD so an italic base font stays italic, and the size drops by
        // two points, e.g. 12 becomes 10.
        meanLabel.setFont(meanLabel.getFont().deriveFont(meanLabel.getFont().getStyle() | Font.BOLD, meanLabel.getFont().getSize()-2));
        meanLabel.setForeground(new Color(120, 120, 120));
        meanLabel.setHorizontalAlignment(SwingConstants.LEFT);
        meanLabel.setText(Messages.getMessage("DEFLICKER.SIMPLE"));

        // The one-argument float deriveFont keeps the style and changes only the size, two points
        // below the base.
        averageLabel.setFont(averageLabel.getFont().deriveFont(averageLabel.getFont().getSize()-2f));
        averageLabel.setText(Messages.getMessage("AVG.SMOOTH"));
        averageLabel.addMouseListener(new SliderResetListener(this));

        // Style 0 is Font.PLAIN; if Tahoma is not installed, Java falls back to its Dialog logical
        // font for the tick labels.
        strengthSlider.setFont(new Font("Tahoma", 0, 8));
        // With the default minimum of 0, ticks and painted labels fall at 0, 10, 20, 30, 40 and
        // 50.
        strengthSlider.setMajorTickSpacing(10);
        strengthSlider.setMaximum(50);
        strengthSlider.setPaintLabels(true);
        strengthSlider.setPaintTicks(true);
        strengthSlider.setValue(10);
        // The group layout fixes the slider at 284 wide, so only the height of 41 from these sizes
        // takes effect there, through the vertical group's preferred size.
        strengthSlider.setMaximumSize(new Dimension(450, 41));
        strengthSlider.setMinimumSize(new Dimension(300, 41));
        strengthSlider.setPreferredSize(new Dimension(450, 41));
        // Clicking the slider does not move keyboard focus to it.
        strengthSlider.setRequestFocusEnabled(false);
        strengthSlider.addChangeListener(new SliderChangeListener(this));

        constantCheckBox.setFont(constantCheckBox.getFont().deriveFont(constantCheckBox.getFont().getSize()-2f));
        constantCheckBox.setText(Messages.getMessage("DEFLICKER.CONST"));
        constantCheckBox.addActionListener(new ConstantCheckListener(this));

        applyButton.setText(Messages.getMessage("DEFLICKER.APPLY"));
        // The apply listener is built without a reference to this panel.
        applyButton.addActionListener(new ApplyDeflickerListener());

        // The decrement button carries the window's up icon and the increment button its down
        // icon.
        decrementButton.setIcon(this.app.upIcon);
        decrementButton.setBorder(null);
        decrementButton.setBorderPainted(false);
        decrementButton.setDefaultCapable(false);
        decrementButton.setHorizontalTextPosition(SwingConstants.CENTER);
        decrementButton.setIconTextGap(0);
        decrementButton.setMargin(new Insets(0, 0, 0, 0));
        // Both groups of the layout pin these buttons to 17 by 17, so a size change has to be made
        // in the layout rather than here.
        decrementButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
        decrementButton.addActionListener(new SliderDecrementListener(this));

        incrementButton.setIcon(this.app.downIcon);
        incrementButton.setBorder(null);
        incrementButton.setBorderPainted(false);
        incrementButton.setDefaultCapable(false);
        incrementButton.setHorizontalTextPosition(SwingConstants.CENTER);
        incrementButton.setIconTextGap(0);
        incrementButton.setMargin(new Insets(0, 0, 0, 0));
        incrementButton.setPreferredSize(new Dimension(UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
        incrementButton.addActionListener(new SliderIncrementListener(this));

        // Horizontally: the title on top, then a non-resizable column with the apply button
        // indented by 64 and a row of label, decrement button, stretchable gap and 284-wide
        // slider; beside it a column with the spacer and a row of increment button, 18 gap and
        // check box; the trailing container gap soaks up extra width.
        GroupLayout contentPanelLayout = new GroupLayout(this);
        setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(meanLabel)
                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                                .addGap(64, 64, 64)
                                                                .addComponent(applyButton))
                                                        .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                                                                .addComponent(averageLabel)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(decrementButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(strengthSlider, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(spacer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(contentPanelLayout.createSequentialGroup()
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(incrementButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(constantCheckBox)))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: title, an unrelated gap, one row holding the spacer and the controls aligned
        // at their top, an 18 gap, then the apply button.
        contentPanelLayout.setVerticalGroup(
                contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(contentPanelLayout.createSequentialGroup()
                                .addComponent(meanLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(spacer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(averageLabel)
                                                .addComponent(decrementButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(strengthSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(incrementButton, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(constantCheckBox)))
                                .addGap(18, 18, 18)
                                .addComponent(applyButton)
                                .addContainerGap())
        );
    }

    /**
     * Whether constant deflicker is selected.
     * @return On or not.
     */
    public final boolean isConstantChecked() {
        // A null check box counts as not selected, so this returns false rather than throwing.
        if (constantCheckBox != null && constantCheckBox.isSelected()) return true;
        else return false;
    }

    /**
     * Get the check box.
     * @return The check box.
     */
    public final JCheckBox getConstantCheckBox() {
        return constantCheckBox;
    }

    /**
     * Get the strength slider.
     * @return The slider.
     */
    public final JSlider getStrengthSlider() {
        return strengthSlider;
    }

    /**
     * Show handler.
     */
    @Override
    public final void onShow() {
        // The engine is run anew each time the section is shown, using the current check box
        // state, before the controls are enabled or disabled.
        SolvaZoApp.mainWindow.deflickerEngine.apply(this.constantCheckBox.isSelected());
        updateEnabledState();
    }

    /**
     * Hide handler.
     */
    @Override
    public final void onHide() {
        // The reset comes before the refresh so the view is redrawn without deflicker.
        SolvaZoApp.mainWindow.photos.resetDeflicker();
        SolvaZoApp.mainWindow.refreshView();
    }

    /**
     * Enable the strength controls only when constant deflicker is off.
     */
    final void updateEnabledState() {
        // Checking constant deflicker disables the slider and both arrow buttons; unchecking
        // enables all three again.
        incrementButton.setEnabled(!constantCheckBox.isSelected());
        decrementButton.setEnabled(!constantCheckBox.isSelected());
        strengthSlider.setEnabled(!constantCheckBox.isSelected());
    }
}
