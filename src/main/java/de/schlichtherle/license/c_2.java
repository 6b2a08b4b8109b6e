package de.schlichtherle.license;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parameters of a key store: its stream, the alias of the key and the passwords.
 */
public interface c_2 {

    /**
     * @return a new stream of the key store
     * @throws IOException if the key store can't be opened
     */
    InputStream a() throws IOException;

    /**
     * @return the alias of the key in the store
     */
    String b();

    /**
     * @return the password of the key store
     */
    String c();

    /**
     * @return the password of the key, <code>null</code> for a public key
     */
    String d();
}
