package solvazo.tools.dirChooser.swing.tree;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import solvazo.SolvaZoApp;

/**
 * This class will not call its loadChildren() function, until the children are asked for.
 * This can be used as lazy loading of nodes in e.g. a JTree.
 */

public abstract class LazyMutableTreeNode extends DefaultMutableTreeNode {

    private boolean loaded = false;


    public LazyMutableTreeNode() {
    }


    public LazyMutableTreeNode(Object userObject) {
        super(userObject);
    }

    @Override
    public int getChildCount() {
        synchronized (this) {
            if (!loaded) {
                loaded = true;
                loadChildren();
            }
        }
        return super.getChildCount();
    }


    /**
     * Loads the children of this node; called on the first request for the child count.
     */
    protected abstract void loadChildren();


    public void clearChildren() {
        this.removeAllChildren();
        loaded = false;
    }


    public final boolean isLoaded() {
        return loaded;
    }


    public final boolean isLocked() {
        if (SolvaZoApp.mainWindow != null && SolvaZoApp.mainWindow.getLockMap() != null) {
            String state;
            if ((state = SolvaZoApp.mainWindow.getLockMap().get(getPathString())) != null) {
                if (state.equals("locked")) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }


    public final String getPathString() {

        String str = "";
        TreeNode[] path = this.getPath();
        for (int i = 0; i < path.length; i++) {
            str += File.separator + path[i].toString();
        }
        return str;
    }
}
