package audio;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * This class grabs focus for the components that this class
 * has registered itself with.
 */
public final class FocusOnAncestor implements AncestorListener {

    /**
     * Indicates to remove this listener after the first time the ancestor has been added.
     */
    private boolean oneShot = true;

    /**
     * Default construct only the first time the component is shown.
     */
    public FocusOnAncestor() {
        this(true);
    }

    /**
     * Private constructor; the argument is not used.
     * @param once not used
     */
    private FocusOnAncestor(final boolean once) {
        // do nothing
    }

    /**
     * Requests focus for the component once it is added to an ancestor.
     * @param event an AncestorEvent on a particular component 
     */
    public final void ancestorAdded(final AncestorEvent event) {
        JComponent comp = event.getComponent();
        comp.requestFocusInWindow();
        if (oneShot) {
            comp.removeAncestorListener(this);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public final void ancestorMoved(final AncestorEvent event) {
    	// do nothing
    }
    
    /**
     * {@inheritDoc}
     */   
    public final void ancestorRemoved(final AncestorEvent event) {
    	// do nothing
    }
}
