/*
 * Routes the Refresh button to ImportDialog.onRefresh, which queues a new scan so the count
 * reflects the source folder's current contents.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshButtonListener implements ActionListener {
	private ImportDialog owner;

	RefreshButtonListener(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onRefresh(owner);
    }
}
