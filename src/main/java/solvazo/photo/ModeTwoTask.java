/*
 * Runnable wrapper around setMode(2) on SolvaZoApp.mainWindow; the static window field is read
 * only when run executes, not at construction.
 */
package solvazo.photo;

import solvazo.SolvaZoApp;

/* -------------------------------------------------------------------------- */
/**
 * Switches the mode panel to mode 2.
 */
/* -------------------------------------------------------------------------- */

final class ModeTwoTask implements Runnable
{
    public final void run()
    {
        SolvaZoApp.mainWindow.setMode(2);
    }
}
