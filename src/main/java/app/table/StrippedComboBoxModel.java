/*
 * Combo box model over Object[] rows. For display, each row shows its third element with HTML tags
 * removed and "&nbsp;" turned into spaces, while getRow returns the whole row. Out-of-range
 * indexes give null.
 */
package app.table;

import javax.swing.DefaultComboBoxModel;

public final class StrippedComboBoxModel extends DefaultComboBoxModel {

	public StrippedComboBoxModel( final Object[] records ) {
		super( records );
	}

	public final Object[] getRow( final int i ) {
		return ( Object[] ) super.getElementAt( i );
	}

	@Override
	public final Object getElementAt( final int i ) {
		if ( i < 0 || i >= getSize() ) {
			return null;
		}

		final Object[] line = ( Object[] ) super.getElementAt( i );
		
		// The non-greedy pattern removes each tag on its own. For example, "<b>A</b>&nbsp;1"
		// becomes "A 1".
		String str = line[2].toString().replaceAll("\\<.*?>","").replace( "&nbsp;", " " );
		
		
		return str;
	}

}
