package solvazo;

import java.io.FileNotFoundException;
import java.io.InputStream;

import audio.LicenseParams;

/**
 * The license parameters of the program. The vendor's public key store, with its
 * alias and passwords, is not part of this program: its stream is never found, so
 * every license key is refused. The passwords below are no vendor's; they only
 * meet TrueLicense's password rules (six characters with letters and digits).
 */
final class AppLicenseParams implements LicenseParams {
    private static final String KEY_STORE = "resources/publicCerts.store";
    private static final String NO_PASSWORD = "unknown1";

    public String getSubject() {
        return "SolvaZo";
    }

    public InputStream openStream() throws FileNotFoundException {
        InputStream stream = SolvaZoApp.class.getResourceAsStream(KEY_STORE);
        if (stream == null)
            throw new FileNotFoundException("solvazo/" + KEY_STORE);
        return stream;
    }

    public String getHolderKey() {
        return "publiccert";
    }

    public String getHolderEmail() {
        return NO_PASSWORD;
    }

    public String getOwnerName() {
        return NO_PASSWORD;
    }

    public Class getLicenseClass() {
        return SolvaZoApp.class;
    }

    public String getInfoExtra() {
        return null;
    }

    public String getInfo() {
        return null;
    }
}
