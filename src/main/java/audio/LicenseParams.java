package audio;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Interface used by the LicenseManager.
 * The methods defined here are invoked by the LicenseManager to
 * retrieve license specific information.
 */
public interface LicenseParams {

    /**
     * Subject of the license.
     * @return the subject
     */
    String getSubject();
    
    /**
     * Opens the stream the license sources read from.
     * @return the opened stream
     * @throws FileNotFoundException if the stream cannot be opened
     */
    InputStream openStream() throws FileNotFoundException;
    
    /**
     * Holder key.
     * @return the holder key
     */
    String getHolderKey();
    
    /**
     * Holder email.
     * @return the holder email
     */
    String getHolderEmail();
    
    /**
     * Owner name.
     * @return the owner name
     */
    String getOwnerName();
    
    /**
     * Class whose package node holds the preferences.
     * @return the class
     */
    Class getLicenseClass();
    
    /**
     * Extra info.
     * @return the extra info
     */
    String getInfoExtra();
    
    /**
     * Info.
     * @return the info
     */
    String getInfo();
}
