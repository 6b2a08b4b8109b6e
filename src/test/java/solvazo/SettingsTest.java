/*
 * Drives the preferences dialog through DialogRobot. A frame rate of 100 must be refused with a
 * message and must leave SolvaZoApp.playbackFps alone, while 30 and German are stored so that
 * SolvaZoApp.loadSettings reads them back. The fields are found by the values they show, which is
 * why playbackFps is set to 17 before the dialog opens. The finally block puts back the old frame
 * rate and language, saves them and reloads the message bundle, so later tests see the program as
 * it was.
 */
package solvazo;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class SettingsTest {

    /** the text field that shows the text, or the combo box that offers it */
    private static java.awt.Component find(java.awt.Container panel, String text) {
        for (java.awt.Component c : panel.getComponents()) {
            if (c instanceof JTextField && text.equals(((JTextField) c).getText()))
                return c;
            if (c instanceof JComboBox && ((javax.swing.DefaultComboBoxModel<?>) ((JComboBox<?>) c).getModel()).getIndexOf(text) >= 0)
                return c;
            if (c instanceof java.awt.Container) {
                java.awt.Component found = find((java.awt.Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void okStoresTheSettingsThatTheNextStartReads() throws Exception {
        final MainWindow window = MainWindowTest.startProgram();
        int fps = SolvaZoApp.playbackFps;
        String language = SolvaZoApp.language;
        SolvaZoApp.playbackFps = 17;
        try {
            DialogRobot.later(new Runnable() {
                public void run() {
                    window.preferencesAction.actionPerformed(null);
                }
            });
            final JDialog settings = DialogRobot.waitForDialog();
            // The field shows 17 because playbackFps was set to 17 just before the dialog opened.
            final JTextField fpsField = (JTextField) find(settings, "17");
            final JComboBox<?> languageCombo = (JComboBox<?>) find(settings, "DE");

            // 100 frames per second are refused and the dialog stays
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    fpsField.setText("100");
                }
            });
            DialogRobot.later(new Runnable() {
                public void run() {
                    DialogRobot.button(settings, "OK").doClick(0);
                }
            });
            JDialog message = DialogRobot.waitForDialog();
            // waitForDialog can still return the settings dialog before the message opens, so this
            // polls for up to 50 × 100 ms = 5 s.
            for (int i = 0; i < 50 && message == settings; i++) {
                Thread.sleep(100);
                message = DialogRobot.waitForDialog();
            }
            assertEquals(Messages.getMessage("PLEASE.ENTER.A.NUMBER.FOR.FPS"),
                DialogRobot.find(message, JOptionPane.class).getMessage());
            DialogRobot.click("OK");
            assertEquals(17, SolvaZoApp.playbackFps);

            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    fpsField.setText("30");
                    languageCombo.getModel().setSelectedItem("DE");
                }
            });
            DialogRobot.click("OK");

            // a new start reads them from the preferences
            SolvaZoApp.playbackFps = 25;
            SolvaZoApp.language = "en_US";
            SolvaZoApp.loadSettings();
            assertEquals(30, SolvaZoApp.playbackFps);
            // Choosing DE in the combo box is stored and read back as de_DE.
            assertEquals("de_DE", SolvaZoApp.language);
            Messages.loadBundle();
            assertEquals("Abbrechen", Messages.getMessage("CANCEL"));
        } finally {
            SolvaZoApp.playbackFps = fps;
            SolvaZoApp.language = language;
            SolvaZoApp.saveSettings();
            Messages.loadBundle();
        }
    }
}
