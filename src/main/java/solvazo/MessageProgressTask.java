/*
 * Animates a progress bar for a fixed message through 100 steps of about 10 ms each, roughly one
 * second in total. It clears the bar when interrupted and again when done.
 */
package solvazo;

import audio.BackgroundTask;

/**
 * Shows a short timed progress for a message when there is no real progress tracking implemented.
 */
final class MessageProgressTask extends BackgroundTask
{
    private String message;

    MessageProgressTask(String operation, String message)
    {
        super(operation, true);
        this.message = message;
    }

    @Override
    protected Object doInBackground()
    {
        return runMessageProgress();
    }
    
    private String runMessageProgress()
    {
        int i = 0;
        while (i < 100)
        {
            // The step value goes from 0 to 99 against a maximum of 100.
            MainWindow.reportProgress("MESSAGE", message, i, 100);
            try
            {
                Thread.sleep(10);
            } catch (InterruptedException e)
            {
                // An interrupt clears the bar at once and ends the loop; done clears it again
                // afterwards.
                MainWindow.reportProgress("MESSAGE", "", 0, 0);
                break;
            }
            i++;
        }
        
        return "done.";
    }
    
    @Override
    protected void done()
    {
        MainWindow.reportProgress("MESSAGE", "", 0, 0);
    }
}
