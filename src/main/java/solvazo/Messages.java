/*
 * Looks up localized text by key in a resource bundle chosen by SolvaZoApp.language, loading the
 * bundle lazily on the first lookup.
 */
package solvazo;

import java.util.ResourceBundle;

public final class Messages {
    /**
     * Once loaded, the bundle is kept. A later change of language takes effect only if loadBundle
     * is called again.
     */
    private static ResourceBundle bundle = null;

    public static void loadBundle() {
        if (SolvaZoApp.language.equals("de_DE")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_de_DE");
        } else if (SolvaZoApp.language.equals("fr_FR")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_fr_FR");
        } else if (SolvaZoApp.language.equals("it_IT")) {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_it_IT");
        } else {
            bundle = ResourceBundle.getBundle("solvazo/resources/solvazo_en_US");
        }
    }

    public static String getMessage(String key) {
        // If the key is missing or anything else fails, the exception message is printed and the
        // key itself is returned. For example, getMessage("YES") yields "YES" when no entry
        // exists.
        String message = key;
        try {
            if (bundle == null) {
                loadBundle();
            }
            message = bundle.getString(key);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return message;
    }
}
