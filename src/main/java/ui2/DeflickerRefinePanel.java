/*
 * Provides the deflicker refine controls: a strength slider flanked by step buttons, plus Apply,
 * Refine and Reset buttons, each wired to a small listener in this package. Moving the slider sets
 * the main window's deflicker strength and queues a deflicker run. Each button calls into the main
 * window and then calls updateButtonStates. That method enables Apply only while
 * photos.anyGradient6Exposure() is false, and Refine and Reset only while it is true. Showing the
 * panel turns refine mode off, and hiding it clears converter data and redraws.
 */
package ui2;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;

import solvazo.SolvaZoApp;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.UiScale;

public final class DeflickerRefinePanel extends SectionContent
{
    private MainWindow app;

    // Variables declaration - do not modify
    private JButton applyButton;
    private JLabel averageSmoothLabel;
    private JLabel advancedLabel;
    private JButton refineButton;
    private JButton resetButton;
    private JButton smoothDecreaseButton;
    private JButton smoothIncreaseButton;
    /**
     * Package-private so the step buttons and the label's double-click listener can read and set
     * it directly. With the JSlider default minimum, its range is 0 to 50.
     */
    JSlider strengthSlider;
    // End of variables declaration

    public DeflickerRefinePanel(MainWindow app)
    {
        super();
        this.app = app;

        strengthSlider = new javax.swing.JSlider();
        refineButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        advancedLabel = new javax.swing.JLabel();
        averageSmoothLabel = new javax.swing.JLabel();
        smoothDecreaseButton = new javax.swing.JButton();
        smoothIncreaseButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setAlignmentX(0.2F);

        // Style 0 is plain, and the 8-point size keeps the tick labels small.
        strengthSlider.setFont(new java.awt.Font("Tahoma", 0, 8)); // NOI18N
        // With a maximum of 50 and major ticks every 10, the slider shows six labelled ticks: 0,
        // 10, 20, 30, 40 and 50.
        strengthSlider.setMajorTickSpacing(10);
        strengthSlider.setMaximum(50);
        strengthSlider.setPaintLabels(true);
        strengthSlider.setPaintTicks(true);
        // The starting value is set before the change listener is attached, so it does not trigger
        // a deflicker run.
        strengthSlider.setValue(10);
        strengthSlider.setMaximumSize(new java.awt.Dimension(450, 41));
        strengthSlider.setMinimumSize(new java.awt.Dimension(300, 41));
        strengthSlider.setPreferredSize(new java.awt.Dimension(450, 41));
        // Clicks on the slider do not pull keyboard focus to it.
        strengthSlider.setRequestFocusEnabled(false);
        // Every value change goes through this listener, including changes from the step buttons
        // and the double-click reset. It turns the value into a strength of value / 80.
        strengthSlider.addChangeListener(new StrengthSliderListener(this));

        refineButton.setText(Messages.getMessage("DEFLICKER.REFINE"));
        refineButton.addActionListener(new RefineActionListener(this));

        applyButton.setText(Messages.getMessage("DEFLICKER.APPLY"));
        // Apply and Refine each call the main window and then refresh this panel's button states.
        applyButton.addActionListener(new ApplyActionListener(this));

        // Bold is added to the existing style and the size drops by 2 points, so the heading
        // follows the look-and-feel font rather than a fixed one.
        advancedLabel.setFont(advancedLabel.getFont().deriveFont(advancedLabel.getFont().getStyle() | Font.BOLD, advancedLabel.getFont().getSize() - 2));
        advancedLabel.setForeground(new Color(120, 120, 120));
        advancedLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        advancedLabel.setText(Messages.getMessage("DEFLICKER.ADVANCED"));

        // The float argument selects deriveFont's size overload, so only the size drops by 2
        // points and the style is kept.
        averageSmoothLabel.setFont(averageSmoothLabel.getFont().deriveFont(averageSmoothLabel.getFont().getSize() - 2f));
        averageSmoothLabel.setText(Messages.getMessage("AVG.SMOOTH"));
        // A double click on this label resets the strength to 10.
        averageSmoothLabel.addMouseListener(new AverageSmoothMouseListener(this));

        smoothDecreaseButton.setIcon(app.decreaseIcon);
        // No border, margin or icon gap, so the button shows only its icon at the scaled 18-by-18
        // size.
        smoothDecreaseButton.setBorder(null);
        smoothDecreaseButton.setBorderPainted(false);
        smoothDecreaseButton.setDefaultCapable(false);
        smoothDecreaseButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        smoothDecreaseButton.setIconTextGap(0);
        smoothDecreaseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        smoothDecreaseButton.setPreferredSize(new java.awt.Dimension(
                UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
        // Steps the slider down 1 per click, 5 with the menu shortcut key, or 10 with Shift.
        smoothDecreaseButton.addActionListener(new SmoothDecreaseListener(this));

        smoothIncreaseButton.setIcon(app.increaseIcon);
        smoothIncreaseButton.setBorder(null);
        smoothIncreaseButton.setBorderPainted(false);
        smoothIncreaseButton.setDefaultCapable(false);
        smoothIncreaseButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        smoothIncreaseButton.setIconTextGap(0);
        smoothIncreaseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        smoothIncreaseButton.setPreferredSize(new java.awt.Dimension(
                UiScale.getInstance().scale(18), UiScale.getInstance().scale(18)));
        // Mirror of the decrease button: steps the slider up by 1, 5 or 10.
        smoothIncreaseButton.addActionListener(new SmoothIncreaseListener(this));

        resetButton.setText(Messages.getMessage("RESET"));
        // Reset undoes deflicker on the photos, redraws, and refreshes these buttons. The slider
        // value is left as it is.
        resetButton.addActionListener(new ResetStrengthListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the heading spans the top, and below it the Average Smooth label is
        // followed by a column. That column holds the Apply, Refine and Reset buttons 18 apart,
        // plus the slider between its step buttons, which the layout sizes at 17 and 318 wide. A
        // trailing container gap of at least 67 takes up any extra width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(advancedLabel)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(averageSmoothLabel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(applyButton)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(refineButton)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(resetButton))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(smoothDecreaseButton,
                                                                        GroupLayout.PREFERRED_SIZE, 17,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(strengthSlider, GroupLayout.PREFERRED_SIZE,
                                                                        318, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(smoothIncreaseButton,
                                                                        GroupLayout.PREFERRED_SIZE, 17,
                                                                        GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap(67, Short.MAX_VALUE))
        );
        // Vertically: no top gap, then the heading, then the slider row with its label and step
        // buttons, then the three buttons aligned on their text baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(advancedLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(smoothDecreaseButton, GroupLayout.PREFERRED_SIZE, 17,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(smoothIncreaseButton, GroupLayout.PREFERRED_SIZE, 17,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(strengthSlider, GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(averageSmoothLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(applyButton)
                                        .addComponent(refineButton)
                                        .addComponent(resetButton)))
        );
    }

    @Override
    public final void onShow()
    {
        // Refine mode is switched off on every show, before the buttons are set from the current
        // photo state.
        SolvaZoApp.mainWindow.deflickerEngine.setRefine(false);
        updateButtonStates();
    }

    @Override
    public final void onHide()
    {
        // On hide, the photos' converter and secondary data are cleared and the view is redrawn
        // without them.
        SolvaZoApp.mainWindow.photos.clearConverterAndSecondary();
        SolvaZoApp.mainWindow.refreshView();
    }

    final void updateButtonStates()
    {
        // For example, when this is true, Apply is disabled and Refine and Reset are enabled. When
        // it is false, only Apply is enabled.
        boolean isDeflickered = SolvaZoApp.mainWindow.photos.anyGradient6Exposure();
        applyButton.setEnabled(!isDeflickered);
        resetButton.setEnabled(isDeflickered);
        refineButton.setEnabled(isDeflickered);
    }

    public final JSlider getStrengthSlider()
    {
        return strengthSlider;
    }
}
