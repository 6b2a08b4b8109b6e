/*
 * Lets the user shift a date-time by signed numbers of years, months, days, hours, minutes and
 * seconds and preview the result before applying it. The constructor builds the widgets, puts the
 * given text into both date fields and computes a first preview. Each spinner has its own
 * ChangeListener that calls updateNewDateTime, which re-parses the current date field on every
 * call instead of building on the last preview, so the result depends only on the six spinner
 * values. That method also stores the shift as an hours:minutes:seconds string in elapsedText.
 * OkActionListener reads elapsedText and the overwrite check box after closing the dialog.
 */
package app.render;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import solvazo.Messages;

/**
 * Widgets are created and laid out in initComponents; the fields declared at the bottom are
 * package-visible where a listener class reads them.
 */
public final class DateShiftDialog extends JDialog {

    /**
     * Shift last computed by updateNewDateTime, as hours:minutes:seconds. It stays empty only if
     * the date never parses, and then both date fields keep the same text, so OkActionListener
     * never forwards the empty value.
     */
    String elapsedText = "";

    /**
     * aCameraDate has to match yyyy-MM-dd'T'HH:mm:ss for a preview to appear; any other text is
     * shown unchanged in both fields and the spinners have no effect.
     */
    public DateShiftDialog(JFrame parent, String aCameraDate) {
        super(parent);
        // The components must exist before their text is set below.
        initComponents();
        currentDateField.setText(aCameraDate);
        newDateField.setText(aCameraDate);
        // All spinners start at zero, so this first pass shows 0:0:0 and sets the future warning
        // from the unshifted date.
        updateNewDateTime();
    }

    /**
     * Creates every widget, attaches the six spinner listeners and the two button listeners, and
     * arranges everything with GroupLayout; all visible texts come from Messages keys.
     */
    private void initComponents() {

        placeholderField = new JTextField();
        titleLabel = new JLabel();
        currentDateLabel = new JLabel();
        currentDateField = new JTextField();
        newDateLabel = new JLabel();
        newDateField = new JTextField();
        shiftByLabel = new JLabel();
        shiftPanel = new JPanel();
        yearsSpinner = new JSpinner();
        yearsLabel = new JLabel();
        monthsLabel = new JLabel();
        monthsSpinner = new JSpinner();
        daysLabel = new JLabel();
        daysSpinner = new JSpinner();
        hoursLabel = new JLabel();
        hoursSpinner = new JSpinner();
        minutesLabel = new JLabel();
        minutesSpinner = new JSpinner();
        secondsLabel = new JLabel();
        secondsSpinner = new JSpinner();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();
        differenceField = new JTextField();
        futureWarningLabel = new JLabel();
        overwriteCheckBox = new JCheckBox();

        placeholderField.setText("jTextField3");

        // Closing through the window frame disposes the dialog without running either button
        // listener, so nothing is shifted.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getMessage("MENU.DATE.SHIFT")); // NOI18N

        // Keeps whatever style the default font already has and adds bold to it.
        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | Font.BOLD));
        titleLabel.setText(Messages.getMessage("SHIFT.DATE.TIME.TT")); // NOI18N

        currentDateLabel.setText(Messages.getMessage("CURRENT.DATE.TIME")); // NOI18N

        // Not editable by the user; the text set by the constructor is the base of every preview.
        currentDateField.setEditable(false);

        newDateLabel.setText(Messages.getMessage("NEW.DATE.TIME")); // NOI18N

        // Not editable either; updateNewDateTime writes the shifted result here.
        newDateField.setEditable(false);

        shiftByLabel.setText(Messages.getMessage("SHIFT.BY")); // NOI18N

        shiftPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), Messages.getMessage("ADD.SUBTRACT"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP)); // NOI18N

        yearsSpinner.setName(""); // NOI18N
        // A default JSpinner holds unbounded Integer values starting at 0, which updateNewDateTime
        // casts directly; negative values move the date backwards.
        yearsSpinner.addChangeListener(new YearsChangeListener(this));

        yearsLabel.setText(Messages.getMessage("YEARS")); // NOI18N

        monthsLabel.setText(Messages.getMessage("MONTHS")); // NOI18N

        monthsSpinner.setName(""); // NOI18N
        monthsSpinner.addChangeListener(new MonthsChangeListener(this));

        daysLabel.setText(Messages.getMessage("DAYS")); // NOI18N

        daysSpinner.setName(""); // NOI18N
        daysSpinner.addChangeListener(new DaysChangeListener(this));

        hoursLabel.setText(Messages.getMessage("HOURS")); // NOI18N

        hoursSpinner.setName(""); // NOI18N
        hoursSpinner.addChangeListener(new HoursChangeListener(this));
        minutesLabel.setText(Messages.getMessage("MINUTES")); // NOI18N
        minutesSpinner.setName(""); // NOI18N
        minutesSpinner.addChangeListener(new MinutesChangeListener(this));
        secondsLabel.setText(Messages.getMessage("SECONDS")); // NOI18N
        secondsSpinner.setName(""); // NOI18N
        // All six listeners do the same thing, so changing any one spinner recomputes the whole
        // preview from scratch.
        secondsSpinner.addChangeListener(new SecondsChangeListener(this));
        // Two rows of label and spinner pairs: years, months and days above hours, minutes and
        // seconds, with the first labels of both rows in one column.
        GroupLayout shiftPanelLayout = new GroupLayout(shiftPanel);
        shiftPanel.setLayout(shiftPanelLayout);
        shiftPanelLayout.setHorizontalGroup(
            shiftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(shiftPanelLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(shiftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(yearsLabel)
                    .addComponent(hoursLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shiftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(shiftPanelLayout.createSequentialGroup()
                        .addComponent(yearsSpinner, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(monthsLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(monthsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(daysLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(daysSpinner, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(shiftPanelLayout.createSequentialGroup()
                        .addComponent(hoursSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(minutesLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(minutesSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(secondsLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(secondsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );

        // Equal label widths keep the columns of the two rows lined up.
        shiftPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {daysLabel, hoursLabel, monthsLabel, minutesLabel, secondsLabel, yearsLabel});

        // Gives all six spinners one width so both rows align.
        shiftPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {daysSpinner, hoursSpinner, monthsSpinner, minutesSpinner, secondsSpinner, yearsSpinner});

        shiftPanelLayout.setVerticalGroup(
            shiftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(shiftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(shiftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(yearsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(yearsLabel)
                    .addComponent(monthsLabel)
                    .addComponent(monthsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(daysLabel)
                    .addComponent(daysSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shiftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hoursLabel)
                    .addComponent(hoursSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(minutesLabel)
                    .addComponent(minutesSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(secondsLabel)
                    .addComponent(secondsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Labelled with the OK message; its listener applies the shift through the main window.
        cancelButton.setText(Messages.getMessage("OK")); // NOI18N
        cancelButton.addActionListener(new OkActionListener(this));

        // Labelled with the Cancel message; its listener only closes the dialog.
        okButton.setText(Messages.getMessage("CANCEL")); // NOI18N
        okButton.addActionListener(new DateCancelActionListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(okButton)
                .addGap(0, 0, 0))
        );
        // Both buttons get the same width.
        buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addGap(0, 0, 0))
        );

        differenceField.setEditable(false);
        differenceField.setToolTipText(""); // NOI18N

        // Shown or hidden by updateNewDateTime depending on whether the new date lies after the
        // clock time at that update.
        futureWarningLabel.setForeground(new Color(255, 102, 102));
        futureWarningLabel.setText(Messages.getMessage("DATE.IN.FUTURE")); // NOI18N

        // OkActionListener passes this box's state as the second argument of shiftDateTime.
        overwriteCheckBox.setText(Messages.getMessage("OVERWRITE.ORIGINAL.FILES")); // NOI18N
        overwriteCheckBox.setToolTipText(Messages.getMessage("OVERWRITE.ORIGINAL.FILES.TT")); // NOI18N

        // Top to bottom: title, current date, shift panel, new date, difference beside the
        // shift-by label, overwrite box, warning and buttons; the three text fields are 163 pixels
        // wide and right-aligned in one column.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(shiftByLabel)
                                            .addComponent(newDateLabel)
                                            .addComponent(currentDateLabel))
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(currentDateField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(newDateField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                                            .addComponent(differenceField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(titleLabel)
                                    .addComponent(shiftPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(futureWarningLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(overwriteCheckBox)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Keeps the three text fields at one width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {currentDateField, newDateField, differenceField});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(currentDateLabel)
                    .addComponent(currentDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(shiftPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(newDateLabel)
                    .addComponent(newDateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shiftByLabel)
                    .addComponent(differenceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(overwriteCheckBox)
                .addGap(18, 18, 18)
                .addComponent(futureWarningLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog once from the preferred sizes of the layout.
        pack();
    }

    /**
     * Adds the spinner amounts to the parsed current date, writes the new date, shows or hides the
     * future warning and stores the difference in elapsedText and the difference field. Called
     * from the constructor and on every spinner change.
     */
    final void updateNewDateTime() {
        // The same pattern parses the input and formats the result, so both date fields share one
        // format; parsing is lenient by default, so out-of-range parts roll over instead of
        // failing.
        SimpleDateFormat eFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar eNewCal = Calendar.getInstance();
        // Both calendars use the default time zone; adding days across a daylight-saving change
        // keeps the wall-clock time, so the millisecond difference can then be an hour off a whole
        // number of days.
        Calendar eCurrentCal = Calendar.getInstance();
        // A ParseException leaves the new date, the warning, elapsedText and the difference field
        // as they were.
        try {
            eCurrentCal.setTime(eFormat.parse(currentDateField.getText()));
            // Parsed a second time instead of copied, so shifting eNewCal leaves eCurrentCal
            // untouched.
            eNewCal.setTime(eFormat.parse(currentDateField.getText()));
            // Years and months go first and Calendar clamps the day of month, so adding one month
            // to the 31st of a month followed by a 30-day month lands on the 30th, and any days
            // are added after that.
            eNewCal.add(Calendar.YEAR, (Integer) yearsSpinner.getValue());
            eNewCal.add(Calendar.MONTH, (Integer) monthsSpinner.getValue());
            eNewCal.add(Calendar.DATE, (Integer) daysSpinner.getValue());
            // Calendar.HOUR adds whole hours as HOUR_OF_DAY would, and add carries overflow, so
            // +30 hours moves the date one day and six hours forward.
            eNewCal.add(Calendar.HOUR, (Integer) hoursSpinner.getValue());
            eNewCal.add(Calendar.MINUTE, (Integer) minutesSpinner.getValue());
            eNewCal.add(Calendar.SECOND, (Integer) secondsSpinner.getValue());
            newDateField.setText(eFormat.format(eNewCal.getTime()));
            // Compares with the clock at this moment, so the warning only changes when a preview
            // is recomputed.
            futureWarningLabel.setVisible(eNewCal.getTime().after(Calendar.getInstance().getTime()));
            // Taken from the real instants, so months and years count with their actual length:
            // one month added from the start of a 31-day month gives 744 hours.
            long eDifferenceInMillis = eNewCal.getTimeInMillis() - eCurrentCal.getTimeInMillis();
            // Total hours, then minutes and seconds modulo 60, without padding: 93,784,000 ms
            // gives 26:3:4. A negative shift gives negative parts, so -90 seconds gives 0:-1:-30.
            elapsedText = String.format("%d:%d:%d", eDifferenceInMillis / (60 * 60 * 1000), (eDifferenceInMillis / (60 * 1000)) % 60, (eDifferenceInMillis / 1000) % 60);
            differenceField.setText(elapsedText);
        } catch (ParseException ex) {
        }
    }

    private JButton cancelButton;
    /**
     * Package-visible so OkActionListener can compare it with newDateField; equal texts mean no
     * shift is applied.
     */
    JTextField currentDateField;
    private JLabel currentDateLabel;
    private JLabel daysLabel;
    private JSpinner daysSpinner;
    private JTextField differenceField;
    private JLabel futureWarningLabel;
    private JLabel hoursLabel;
    private JSpinner hoursSpinner;
    JTextField newDateField;
    private JLabel newDateLabel;
    private JLabel minutesLabel;
    private JSpinner minutesSpinner;
    private JLabel secondsLabel;
    private JSpinner secondsSpinner;
    private JButton okButton;
    private JTextField placeholderField;
    private JPanel shiftPanel;
    private JLabel titleLabel;
    private JPanel buttonPanel;
    private JLabel monthsLabel;
    private JSpinner monthsSpinner;
    private JLabel yearsLabel;
    private JSpinner yearsSpinner;
    /**
     * Read by OkActionListener after the dialog has been disposed.
     */
    JCheckBox overwriteCheckBox;
    private JLabel shiftByLabel;
}
