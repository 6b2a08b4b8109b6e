package audio;

import de.schlichtherle.license.c_2;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Primary source backed by the license parameters.
 */
final class PrimarySource implements c_2 {
    
    /**
     * Owning license manager.
     */
    private LicenseManager manager;
    
    /**
     * Creates the source for the given manager.
     * @param theManager owning license manager
     */
    PrimarySource(final LicenseManager theManager) {
        this.manager = theManager;
    }

    /**
	 * @return an input stream from the defined source
     * @throws FileNotFoundException if the stream cannot be opened
	 */
    public InputStream a() throws FileNotFoundException {
		return manager.params.openStream();
	}
	
    /**
     * @return the holder key
     */
    public String b() {
		return manager.params.getHolderKey();
	}

    /**
     * @return the holder email
     */
	public String c() {
		return manager.params.getHolderEmail();
	}

    /**
     * @return always <code>null</code>
     */
	public String d() {
		return null;
	}
}
