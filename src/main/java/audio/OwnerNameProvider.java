package audio;

import de.schlichtherle.license.a_2;

final class OwnerNameProvider implements a_2 {
    
    /**
     * Owning license manager.
     */
    private LicenseManager manager;
    
    /**
     * Creates the provider for the given manager.
     * @param theManager owning license manager
     */
    OwnerNameProvider(final LicenseManager theManager) {
        this.manager = theManager;
    }

	/**
	 * @return the owner name
	 */
	public String a() {
		return manager.params.getOwnerName();
	}
}
