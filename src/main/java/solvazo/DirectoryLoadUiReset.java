/*
 * Runnable that DirectoryLoadTask runs with invokeAndWait before loading. It clears the table
 * cache, moves the slider to frame 0, selects the first row, resets the view, hides the preview
 * overlay and updates the status.
 */
package solvazo;

final class DirectoryLoadUiReset implements Runnable
{

    private DirectoryLoadTask task;

    DirectoryLoadUiReset(DirectoryLoadTask task)
    {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        task.owner.tableCache.clear();
        task.owner.frameSlider.setValue(0);
        task.owner.photoTable.getSelectionModel().setSelectionInterval(0, 0);
        task.owner.resetView();
        task.owner.showPreviewCheckBox.setSelected(false);
        task.owner.previewOverlay.setVisible(false);
        task.owner.previewOverlay.repaint();
        task.owner.updateStatus();
    }
}
