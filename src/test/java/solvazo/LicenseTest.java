/*
 * Checks that the license manager refuses both an empty installation and a file that is not a real
 * key. In each case verify fails and all four license flags read false.
 */
package solvazo;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import audio.LicenseManager;

public class LicenseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * All four flags must be false, so no kind of license is reported.
     */
    private static void assertUnlicensed(LicenseManager license) {
        assertFalse(license.isValid());
        assertFalse(license.isFullLicense());
        assertFalse(license.isLimited());
        assertFalse(license.isFirstLicenseType());
    }

    @Test
    public void nothingInstalledIsNotVerified() {
        SolvaZoApp.license.uninstall();
        assertFalse(SolvaZoApp.license.verify());
        assertUnlicensed(SolvaZoApp.license);
    }

    @Test
    public void madeUpKeyIsRefused() throws Exception {
        File key = folder.newFile("made-up.lic");
        Files.write(key.toPath(), "not a license key of the vendor".getBytes("UTF-8"));

        assertFalse(SolvaZoApp.license.install(key.getAbsolutePath()));
        assertFalse(SolvaZoApp.license.verify());
        assertUnlicensed(SolvaZoApp.license);
    }
}
