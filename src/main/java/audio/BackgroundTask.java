package audio;

import javax.swing.SwingWorker;

/**
 * Base class for doing background work.
 */
public abstract class BackgroundTask extends SwingWorker {

    /**
     * Name of this task.
     */
    private String title;

    /**
     * <code>true</code> if the task should be modal; otherwise <code>false</code>.
     */
    private boolean modal;

    /**
     * Creates a new instance of BackgroundTask.
     * @param theTitle the name of the task 
     * @param isModal <code>true</code> if the task should be run modally and <code>false</code> otherwise.
     */
    public BackgroundTask(final String theTitle, final boolean isModal) {
        title = theTitle;
        modal = isModal;
    }

    /**
     * Get the name of this task.
     * @return the name of the task
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Determines if the task will be run modally.
     * @return <code>true</code> if the task is modal; otherwise <code>false</code>
     */
    public final boolean isModal() {
        return modal;
    }
}
