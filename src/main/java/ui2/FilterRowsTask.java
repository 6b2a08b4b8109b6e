package ui2;

import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import audio.BackgroundTask;
import solvazo.MainWindow;

// filters the table rows, queued behind the other background work
final class FilterRowsTask extends BackgroundTask {

    private FilterPanel owner;

    FilterRowsTask(FilterPanel owner, String title) {
        super(title, true);
        this.owner = owner;
    }

    @Override
    public final Object doInBackground() throws Exception {
        // the table, its selection and the label are changed on the event thread
        if (!SwingUtilities.isEventDispatchThread()) {
            FutureTask<Object> onEventThread = new FutureTask<Object>(this::doInBackground);
            SwingUtilities.invokeAndWait(onEventThread);
            return onEventThread.get();
        }
        // show progress for large sequences
        if (this.owner.controller.photos.size() > 1000) {
            MainWindow.reportProgress("FILTER", "Filtering", 0, this.owner.controller.photos.size() * 3);
        }
        // filter out some rows
        int[] filteredRows = this.owner.controller.getPhotoTableModel().getAllRowIndices();

        // nothing matched, leave the selection unchanged
        if (filteredRows.length == 0) return "";

        // prevent UI update
        this.owner.controller.getTable().getSelectionModel().setValueIsAdjusting(true);

        this.owner.selectByLuminanceFilter(filteredRows);

        int[] firstSelection = this.owner.controller.getTable().getSelectedRows();

        this.owner.selectByContrastFilter(firstSelection);

        int[] newSelection = this.owner.controller.getTable().getSelectedRows();
        this.owner.selectByFilter(newSelection);

        // update UI
        this.owner.controller.getTable().getSelectionModel().setValueIsAdjusting(false);
        this.owner.statusLabel.setText(this.owner.controller.getTable().getSelectedRowCount() + " / " + this.owner.controller.photos.size());
        // update photo list
        this.owner.controller.refreshView();

        // reset progress
        if (this.owner.controller.photos.size() > 1000) {
            MainWindow.reportProgress("FILTER", "", 0, 0);
        }
        return "done.";
    }
}
