package audio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener for the cancel button.
 */
final class CancelListener implements ActionListener {

    /**
     * User interface that handles the event.
     */
    private DirectoryChooserDialog owner;

    /**
     * Set the user interface that handles the event.
     * @param theOwner the user interface
     */
    CancelListener(final DirectoryChooserDialog theOwner) {
        this.owner = theOwner;
    }

    /**
     * Forward the event to the owner.
     * @param event event that occurred on the cancel button
     */
    public final void actionPerformed(final ActionEvent event) {
        DirectoryChooserDialog.closeCancelled(owner);
    }
}
