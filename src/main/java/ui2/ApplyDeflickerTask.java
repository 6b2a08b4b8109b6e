/*
 * Runnable that runs the deflicker engine, so it can be queued on the Swing event thread.
 */
package ui2;

import solvazo.SolvaZoApp;

final class ApplyDeflickerTask implements Runnable
{
    @Override
    public final void run()
    {
        SolvaZoApp.mainWindow.deflickerEngine.runDeflicker();
    }
}
