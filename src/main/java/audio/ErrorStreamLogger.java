/*
 * Runs on its own thread and copies each ExifTool stderr line to a warning on ExifToolClient's
 * logger until end of stream; a read error ends it quietly.
 */
package audio;

import java.io.BufferedReader;

import org.apache.log4j.Logger;

final class ErrorStreamLogger implements Runnable {
	private BufferedReader reader = null;
	private Logger logger = ExifToolClient.logger;

	public ErrorStreamLogger(BufferedReader reader) {
		this.reader = reader;
	}

	public final void run() {
		try {
			String line;
			while ((line = this.reader.readLine()) != null) {
				this.logger.warn("ExifTool error: " + line + '\n');
			}
		} catch (Exception e) {
			return;
		}
	}
}
