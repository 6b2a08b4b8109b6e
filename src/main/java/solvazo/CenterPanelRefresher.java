/*
 * Runnable that empties the owner's center panel, puts the content panel back in its BorderLayout
 * center and lays the panel out again.
 */
package solvazo;

import java.awt.BorderLayout;

final class CenterPanelRefresher implements Runnable
{
    private MainWindow owner;

    CenterPanelRefresher(MainWindow owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.centerPanel.removeAll();
        owner.centerPanel.add(owner.contentPanel, BorderLayout.CENTER);
        owner.centerPanel.doLayout();
    }
}
