package audio;

import de.schlichtherle.license.a_2;
import de.schlichtherle.license.c_2;
import de.schlichtherle.license.i_2;

import java.util.prefs.Preferences;

final class PreferencesProvider implements i_2 {
    
    /**
     * Owning license manager.
     */
    private LicenseManager manager;
    
    /**
     * Creates the provider for the given manager.
     * @param theManager owning license manager
     */
    PreferencesProvider(final LicenseManager theManager) {
        this.manager = theManager;
    }

	/**
	 * @return the subject
	 */
	public String a() {
		return manager.params.getSubject();
	}

	/**
	 * @return the preferences
	 */
	public Preferences b() {
		return Preferences.userNodeForPackage(manager.params.getLicenseClass());
	}

	/**
	 * @return the primary source
	 */
	public c_2 c() {
		return manager.source;
	}

	/**
	 * @return the owner provider
	 */
	public a_2 d() {
		return manager.ownerProvider;
	}

	/**
	 * @return the fallback source
	 */
	public c_2 e() {
		return manager.fallbackSource;
	}
}
