/*
 * Wraps TrueLicense's LicenseManager around an i_2 parameter object: the constructor adapts it to
 * LicenseParam, and install, verify and uninstall hand straight to the manager.
 */
package licensing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.prefs.Preferences;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;
import de.schlichtherle.license.c_2;
import de.schlichtherle.license.i_2;

/**
 * Installs, verifies and uninstalls license keys with the parameters of an
 * {@link i_2}; the work is done by TrueLicense's {@link LicenseManager}.
 */
public final class LicenseStore {

    private final LicenseManager manager;

    public LicenseStore(final i_2 params) {
        // Each getter asks params again on every call, so nothing is cached in this adapter.
        this.manager = new LicenseManager(new LicenseParam() {
            public String getSubject() {
                return params.a();
            }

            public Preferences getPreferences() {
                return params.b();
            }

            public KeyStoreParam getKeyStoreParam() {
                // A fresh c_2 is taken on each call; the KeyStoreParam built from it asks that
                // same object for the stream, alias and passwords every time.
                final c_2 store = params.c();
                return new KeyStoreParam() {
                    public InputStream getStream() throws IOException {
                        return store.a();
                    }

                    public String getAlias() {
                        return store.b();
                    }

                    public String getStorePwd() {
                        return store.c();
                    }

                    public String getKeyPwd() {
                        return store.d();
                    }
                };
            }

            public CipherParam getCipherParam() {
                return new CipherParam() {
                    public String getKeyPwd() {
                        // params.d() is only called when the key password is asked for, not when
                        // the CipherParam is made.
                        return params.d().a();
                    }
                };
            }
        });
    }

    public LicenseContent install(final File keyFile) throws Exception {
        // The key file goes to the manager as given; its result or exception comes back unchanged,
        // as with verify and uninstall.
        return this.manager.install(keyFile);
    }

    public LicenseContent verify() throws Exception {
        return this.manager.verify();
    }

    public void uninstall() throws Exception {
        this.manager.uninstall();
    }
}
