/*
 * Runnable wrapper around setMode(3) on SolvaZoApp.mainWindow; the static window field is read
 * only when run executes, not at construction.
 */
package solvazo.photo;

import solvazo.SolvaZoApp;

/* -------------------------------------------------------------------------- */
/**
 * Switches the mode panel to mode 3.
 */
/* -------------------------------------------------------------------------- */

final class ModeThreeTask implements Runnable
{
    public final void run()
    {
        SolvaZoApp.mainWindow.setMode(3);
    }
}
