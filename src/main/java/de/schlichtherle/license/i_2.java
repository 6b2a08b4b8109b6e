package de.schlichtherle.license;

import java.util.prefs.Preferences;

/**
 * Parameters of a license store.
 */
public interface i_2 {

    /**
     * @return the subject of the licenses
     */
    String a();

    /**
     * @return the preferences node that keeps the installed license key
     */
    Preferences b();

    /**
     * @return the key store that verifies the license keys
     */
    c_2 c();

    /**
     * @return the cipher that protects the installed license key
     */
    a_2 d();

    /**
     * @return a second key store
     */
    c_2 e();
}
