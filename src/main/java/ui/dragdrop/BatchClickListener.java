package ui.dragdrop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import solvazo.SolvaZoApp;
import solvazo.Messages;

/**
 * A Listener which shows a message dialog on Click
 */
final class BatchClickListener extends MouseAdapter {
	@Override
	public final void mouseClicked(MouseEvent e) {
		SolvaZoApp.mainWindow.showInfo(Messages.getMessage("NO.BATCH.TITLE"), Messages.getMessage("DRAG.DROP.PATH"));
	}
}
