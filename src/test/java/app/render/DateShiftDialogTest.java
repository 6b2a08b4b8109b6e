/*
 * Checks on the event thread that setting the days spinner of a date-shift dialog to one turns a
 * start of 2015-02-28T10:11:10 into an elapsed text of 24:0:0 and a new date in March. The spinner
 * is found by walking the dialog's component tree for the one that carries a DaysChangeListener.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;

import javax.swing.JSpinner;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class DateShiftDialogTest {

    /** the spinner that the days listener watches */
    private static JSpinner daysSpinner(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JSpinner) {
                for (ChangeListener l : ((JSpinner) c).getChangeListeners())
                    if (l instanceof DaysChangeListener)
                        return (JSpinner) c;
            } else if (c instanceof Container) {
                JSpinner found = daysSpinner((Container) c);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void aDayAheadIsADifferenceOf24Hours() throws Exception {
        final String[] difference = new String[2];
        // The dialog is built and changed on the event thread, and its results leave the Runnable
        // through the final array.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                DateShiftDialog dialog = new DateShiftDialog(null, "2015-02-28T10:11:10");
                daysSpinner(dialog).setValue(Integer.valueOf(1));
                difference[0] = dialog.elapsedText;
                difference[1] = dialog.newDateField.getText();
                dialog.dispose();
            }
        });
        assertEquals("24:0:0", difference[0]);
        assertEquals("2015-03-01T10:11:10", difference[1]);
    }
}
