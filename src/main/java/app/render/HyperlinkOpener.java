/*
 * Opens activated hyperlinks with the desktop's default handlers, sending web links to the browser
 * and any other link to the mail client.
 */
package app.render;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkOpener implements HyperlinkListener {

	public final void hyperlinkUpdate(HyperlinkEvent e) {
		if( e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED) ) {
			try {
				URI uri = e.getURL().toURI();
				// A mailto link, for example, fails this test and reaches mail instead.
				if(uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
					java.awt.Desktop.getDesktop().browse(uri);
				} else {
					java.awt.Desktop.getDesktop().mail(uri);
				}
			} catch (URISyntaxException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
