package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// forwards the action to the filter panel
final class InvertSelectionListener implements ActionListener {

    private FilterPanel owner;

    InvertSelectionListener(FilterPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        FilterPanel.access$2600(this.owner, actionEvent);
    }
}
