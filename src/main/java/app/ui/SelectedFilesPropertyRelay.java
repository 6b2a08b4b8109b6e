/*
 * Property listener that reacts only to a non-null value of the selected-files property. It passes
 * the first selected File, with the owning dialog, to ImportDialog.onSelectedFileChanged, and
 * ignores other properties and null values.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

final class SelectedFilesPropertyRelay implements PropertyChangeListener {
	private ImportDialog owner;

	SelectedFilesPropertyRelay(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void propertyChange(PropertyChangeEvent evt) {
        // The property name is checked before the value is cast, so changes to other properties
        // never reach the File[] cast.
        if (evt.getPropertyName().equals("SelectedFilesChangedProperty") && evt.getNewValue() != null) {
        	ImportDialog.onSelectedFileChanged(owner, ((File[])evt.getNewValue())[0]);
        }
    }
}
