/*
 * Holds only a static initializer, which runs once when the class is first loaded.
 */
package solvazo.tools.dirChooser.util;

import java.util.HashMap;

public class ResourceManager {
	
	static {
		new HashMap<>();
	}
	
}
