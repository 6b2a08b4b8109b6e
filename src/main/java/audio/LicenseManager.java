package audio;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.a_2;
import de.schlichtherle.license.c_2;
import de.schlichtherle.license.i_2;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import licensing.LicenseStore;

import org.apache.log4j.Logger;

import de.schlichtherle.util.ObfuscatedString;

/** 
 * License key handling.
 */
public final class LicenseManager {

    /**
     * Supplies the values used by the license sources.
     */
    LicenseParams params;

    /** Logger for logging the license results. */
    private Logger logger;

    /**
     * Primary source.
     */
    c_2 source;
    
    /**
     * Provides the owner name.
     */
    a_2 ownerProvider;
    
    /**
     * Parameters handed to the license store.
     */
    private i_2 prefsProvider;
    
    /** 
     * Currently loaded license content.
     */
    private LicenseContent license;
    
    /**
     * Secondary source.
     */
    c_2 fallbackSource;
    
    /**
     * Create a new LicenseManager.
     * @param licenseParams supplier of the license values
     * @param log see subject
     */
    public LicenseManager(final LicenseParams licenseParams, final Logger log) {
        this.params = licenseParams;
        this.logger = log;
    }
    
    public final LicenseContent getLicense() {
        return license;
    }
    
    /**
     * Creates the sources and providers that are still missing.
     */
    private void initSources() {
        if (source == null) {
            source = new PrimarySource(this);
        }
        if (ownerProvider == null) {
        	ownerProvider = new OwnerNameProvider(this);
        }
        if (prefsProvider == null) {
        	prefsProvider = new PreferencesProvider(this);
        }
        fallbackSource = new ExtendedSource(this);
    }

    /**
     * Installs the license from the given file.
     * @param licenseFilePath path of the license file
     * @return <code>true</code> if the license was installed
     */
    public final boolean install(
    		final String licenseFilePath) {
    	
        initSources();

        // Set up the license store.
        final LicenseStore licenseManager = new LicenseStore(prefsProvider);

        final File licenseFile = new File(licenseFilePath);

        try {
            license = licenseManager.install(licenseFile);
        } catch (Exception exception) {
            logger.error(new ObfuscatedString(new long[]{8482256026582592759L, 1952968972366207701L, -18697206417649624L, -2004972493783141072L, -6859414931249584966L}).toString() + exception.getMessage());
            exception.getMessage();
            return false;
        }
        return true;

    }

    /**
     * Removes the installed license.
     * @return <code>true</code> if the license was removed
     */
    public final boolean uninstall() {

    	initSources();

    	// Set up the license store.
    	LicenseStore lm = new LicenseStore(prefsProvider);

    	try {
    		lm.uninstall();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    		return false;
    	}
    	return true;

    }

    /**
     * Verifies the installed license.
     * @return <code>true</code> if the license is accepted
     */
    public final boolean verify() {

        initSources();

        // Set up the license store.
        final LicenseStore licenseManager = new LicenseStore(prefsProvider);

        try {
                license = licenseManager.verify();

                // Licenses of these customer types are removed and rejected.
                if (getCustomerType().equalsIgnoreCase(
                		new ObfuscatedString(new long[]{-8018234163798705389L, 695572372812064173L, -3875755627326592300L, -8494349395005080519L}).toString())
                		|| 
                		getCustomerType().equalsIgnoreCase(
                				new ObfuscatedString(new long[]{8404327168128138549L, -6667131617353889492L, 6733759057725134250L, -7391691160171709869L, -2634651931624790390L}).toString())
                                ||
                                getCustomerType().equalsIgnoreCase(
                                        new ObfuscatedString(new long[]{-8592426930820767969L, 18408787161065524L, 3723549722294075313L, -3921275645564189187L}).toString())
                                        ||
                                        getCustomerType().equalsIgnoreCase(
                                                new ObfuscatedString(new long[]{5345010859151185824L, 3021478051430704526L, 4904136306609494847L}).toString())
                                                ||
                                                getCustomerType().equalsIgnoreCase(
                                                        new ObfuscatedString(new long[]{-3948188958012375538L, 5642733031046705198L, 597170860017473975L, -1671308789244573547L}).toString())
                                                        ||
                                                        getCustomerType().equalsIgnoreCase(
                                                                new ObfuscatedString(new long[]{232394665092158440L, 4834340310091505211L, 7557761894023517634L}).toString())
                                                                ) {
                        uninstall();
                        return false;
                }

                Date issued = license.getIssued();

                Calendar startCal = Calendar.getInstance();
                Calendar endCal = Calendar.getInstance();

                int year = Integer.parseInt(new ObfuscatedString(new long[]{-1626530621317592433L,
                                7065743706555266740L}).toString());

                startCal.set(year, Integer.parseInt(new ObfuscatedString(new long[]{
                                -6434011684008895632L, 262218149823383540L}).toString()),
                                Integer.parseInt(new ObfuscatedString(new long[]{8084782746831175869L,
                                                5686995731835289500L}).toString()));

                endCal.set(year, Integer.parseInt(new ObfuscatedString(new long[]{
                                2031400687132046783L, 1505954766833250269L}).toString()),
                                Integer.parseInt(new ObfuscatedString(new long[]{
                                                -6434011684008895632L, 262218149823383540L}).toString()));

                if (issued.after(startCal.getTime()) && issued.before(endCal.getTime())
                                && getMaxUsers() == Integer.parseInt(new ObfuscatedString(
                                                new long[]{6804753857224767961L, 2336352302357011847L}).toString())) {
                        return true;
                }

                int receiveID = Integer.parseInt(new ObfuscatedString(new long[]{
                                713390852821699512L, -7617901966144084894L}).toString());

                if (getMaxUsers() >= receiveID) {
                        return true;
                }

        } catch (Exception exception) {
            exception.getMessage();
            return false;
        }

        return false;

    }
    
    /**
     * Name of the license holder.
     * @return the holder name, or "n/a"
     */
    public final String getOwnerName() {

    	if (license != null && license.getHolder() != null) {
    		final String nameAndEmail = license.getHolder().getName();
    		final String name = nameAndEmail.substring(3, nameAndEmail.indexOf(','));
    		return name;
    	} else {
    		return "n/a";
    	}
    }
    
    /**
     * Company of the license holder.
     * @return the company, "n/a" if blank, or an empty string without a license
     */
    public final String getOwnerCompany() {
    	String ownerCompany = "";
    	if (license != null && license.getHolder() != null) {
    		final String name = license.getHolder().getName();
    		final String[] targets = de.schlichtherle.license.TimelapseUtils.split(name, ",");
    		final String company = targets[1].substring(2);
    		if (company.trim().length() == 0) {
    			ownerCompany = "n/a";
    		} else {
    			ownerCompany = targets[1].substring(2).trim();
    		}
    	}
    	return ownerCompany;
    }
    
    /**
     * First field of the license info.
     * @return the customer type, "n/a" if blank, or an empty string without a license
     */
    public final String getCustomerType() {
    	String customerType = "";
    	if (license != null && license.getInfo() != null) {
    		final String info = license.getInfo();
    		final String[] targets = de.schlichtherle.license.TimelapseUtils.split(info, ",");
    		if (targets[0].trim().length() == 0) {
    			customerType = "n/a";
    		} else {
    			customerType = targets[0].trim();
    		}
    	}
    	return customerType;
    }

    /**
     * Second field of the license info.
     * @return the customer edition, or "n/a"
     */
    public final String getCustomerEdition() {
    	String customerEdition = "n/a";
    	if (license != null && license.getInfo() != null) {
    		final String info = license.getInfo();
    		final String[] targets = de.schlichtherle.license.TimelapseUtils.split(info, ",");
    		if (targets[1].trim().length() == 0) {
    			customerEdition = "n/a";
    		} else {
    			customerEdition = targets[1].trim();
    		}
    	}
    	return customerEdition;
    }

    
    /**
     * Third field of the license info, with one value mapped to another.
     * @return the license type, or "n/a"
     */
    public final String getLicenseType() {

        String licenseType = "n/a";

        if (license != null && license.getInfo() != null) {
             final String info = license.getInfo();
             final String[] targets = de.schlichtherle.license.TimelapseUtils.split(info, ",");

             if (targets[2].trim().equals(new ObfuscatedString(new long[]{-236512462270194739L, -4881329663791315208L, -5754914231771762708L}).toString())) {
                  licenseType = new ObfuscatedString(new long[]{3293677787442208131L, -2190287199040782100L, 4607615362333736063L}).toString();
             } else {
                  licenseType = targets[2].trim();
             }
        }

        return licenseType;

    }
    
    /**
     * Fourth field of the license info.
     * @return the maximum number of users, or 0 if missing or not a number
     */
    public final int getMaxUsers() {
        int maxUsers = 0;
        if (license != null && license.getInfo() != null) {
        	final String info = license.getInfo();
            final String[] targets = de.schlichtherle.license.TimelapseUtils.split(info, ",");
            try {
                maxUsers = Integer.parseInt(targets[3].trim());
            } catch (NumberFormatException nfe) {
                maxUsers = 0;
            }
        }
        return maxUsers;
    }

    /**
     * Fifth field of the license info.
     * @return the scope, or "private" without a license
     */
    public final String getScope() {
        String scope = "private";
        if (license != null && license.getInfo() != null) {
             final String info = license.getInfo();
             final String[] targets = de.schlichtherle.license.TimelapseUtils.split(info, ",");
             scope = targets[4].trim();
        }
        return scope;
    }
    

    /**
     * Whether the license has one of the known types or a matching owner name.
     * @return <code>true</code> if the license is valid
     */
    public final boolean isValid() {
        if (isFirstLicenseType() || isSecondLicenseType() || isThirdLicenseType() || isFourthLicenseType() || isFifthLicenseType() 
        		|| isSixthLicenseType() || isOwner()) {
            return true;
        }
        else {
                return false;
        }
    }
    
    /**
     * Whether the license holder is the owner of the program.
     * @return <code>true</code> if the holder name matches
     */
    public final boolean isOwner() {
        return getOwnerName().contains(new ObfuscatedString(
            			new long[]{-6315033495433411480L, 4333241866282707346L,
                        -5547465910876613091L}).toString());
    }

    /**
     * Whether a valid license may use every feature: a commercial or corporate
     * license, or the owner.
     * @return <code>true</code> for a full license
     */
    public final boolean isFullLicense() {
        return isFirstLicenseType() || isSixthLicenseType() || isOwner();
    }

    /**
     * Whether a valid license is limited to the features of non-commercial use.
     * @return <code>true</code> for a valid license that is not a full one
     */
    public final boolean isLimited() {
        return isValid() && !isFullLicense();
    }

    /**
     * Opposite of {@link #isValid()}.
     * @return <code>true</code> if the license is not valid
     */
    public final boolean isExpired() {
        if (!isValid()) {
            return true;
        }
        return false;
    }

    public final boolean isFirstLicenseType() {
         if (getLicenseType().equals(new ObfuscatedString(new long[]{2725169859367081734L,
                         -7199911678027410901L, 159773820150540993L}).toString())
                         ||
                         getLicenseType().equals(new ObfuscatedString(new long[]{3293677787442208131L,
                                         -2190287199040782100L, 4607615362333736063L}).toString())
                                         )
                         return true;
         else 
                         return false;
    }
    
    public final boolean isSecondLicenseType() {
        if (getLicenseType().equals(new ObfuscatedString(new long[]{4570972236777251304L,
                        709404005278082571L}).toString()))
            return true;
        else 
                return false;
    }
    
    public final boolean isThirdLicenseType() {
        if (getLicenseType().equals(new ObfuscatedString(new long[]{-6786252499428807225L,
                        -4229471902666432281L, 7029795276257730392L}).toString()))
            return true;
        else 
                return false;
    }
    
    public final boolean isFourthLicenseType() {
        if (getLicenseType().equals(new ObfuscatedString(new long[]{-5041770535397164106L,
                        -3913844483687904733L, 8327513493732813439L}).toString()))
                            return true;
        else 
                return false;
    }
    
    public final boolean isFifthLicenseType() {
        if (getLicenseType().equals(new ObfuscatedString(new long[]{-1804878795297811529L,
                        -4013737659914625930L, 2751176377591624022L}).toString()))
                            return true;
        else 
            return false;
    }
    
    public final boolean isSixthLicenseType() {
         if (getLicenseType().equals(new ObfuscatedString(new long[]{6571285969550923638L,
                         -5245219374446023529L, 8129159405646557757L}).toString()))
                            return true;
         else 
                 return false;
    }
}
