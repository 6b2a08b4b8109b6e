/*
 * Keeps a text field in step with a check box: selecting the box puts the stored prefix in front
 * of the field's text, and clearing it takes the date prefix off.
 */
package solvazo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

final class DatePrefixListener implements ItemListener {
    private JTextField textField;
    private String prefix;

    DatePrefixListener(JTextField field, String prefix) {
        this.textField = field;
        this.prefix = prefix;
    }

    public final void itemStateChanged(ItemEvent event) {
        // The event source is cast to JCheckBox, so this listener may only be registered on check
        // boxes.
        if (((JCheckBox) event.getSource()).isSelected()) {
            this.textField.setText(this.prefix + de.schlichtherle.license.TimelapseUtils.stripDatePrefix(this.textField.getText()));
        } else {
            this.textField.setText(de.schlichtherle.license.TimelapseUtils.stripDatePrefix(this.textField.getText()));
        }
    }
}
