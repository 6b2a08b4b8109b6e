package solvazo.tools.dirChooser.util;

/**
 * OS, determined via Java
 *
 */
public class OS {
	
	private static final boolean macOs;
		
	static {
		final String system = System.getProperty("os.name").toLowerCase();
				
		macOs = ("mac os x".equals(system));
	}
	
		
	/**
	 * Returns true, if Mac OS is running
	 */
	public static boolean isMacOs() {
		return macOs;
	}
	
	
}
