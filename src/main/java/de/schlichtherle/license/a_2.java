package de.schlichtherle.license;

/**
 * Parameters of the cipher that protects an installed license key.
 */
public interface a_2 {

    /**
     * @return the password of the cipher
     */
    String a();
}
