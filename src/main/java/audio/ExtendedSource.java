package audio;

import de.schlichtherle.license.c_2;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Secondary source backed by the license parameters.
 */
final class ExtendedSource implements c_2 {
    
    /**
     * Owning license manager.
     */
    private LicenseManager manager;
    
    /**
     * Creates the source for the given manager.
     * @param theManager owning license manager
     */
    ExtendedSource(final LicenseManager theManager) {
        this.manager = theManager;
    }

    /**
	 * @return an input stream from the defined source
	 */
    public InputStream a() throws FileNotFoundException {
		return manager.params.openStream();
	}
	
    /**
     * @return the extra info
     */
    public String b() {
		return manager.params.getInfoExtra();
	}

    /**
     * @return the holder email
     */
	public String c() {
		return manager.params.getHolderEmail();
	}

    /**
     * @return the info
     */
	public String d() {
		return manager.params.getInfo();
	}
}
