/*
 * Consumes one output stream of the encoder process line by line on its own thread. Lines that
 * carry a frame counter become progress reports scaled by the render speed, and all other lines go
 * to the debug log. An interrupt of the reading thread, checked before each line, resets the
 * progress display and ends the loop.
 */
package solvazo;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads output of spawned encoder process.
 */

final class ProcessOutputReader implements Runnable {

	private InputStream stream;
	private float speed;
	private String prefix;
	private String name;
	private int totalFrames;

	
	ProcessOutputReader(
			InputStream stream, float speed,
			String prefix, String name, int totalFrames) {
		this.stream = stream;
		this.speed = speed;
		this.prefix = prefix;
		this.name = name;
		this.totalFrames = totalFrames;
	}


	@Override
	public final void run() {
		
		Scanner s = new Scanner(stream);
		// Display ffmpeg messages
		while (s.hasNextLine()) {
			if (Thread.currentThread().isInterrupted()) {
				MainWindow.reportProgress("RENDER", "", 0, 0);
				return;
			}
			String line = s.nextLine();
			if (line.contains("frame=")) {
				// Reads characters 6 to 11 as the frame count. For example, "frame=  120 fps=..."
				// yields "  120 ", which trims to 120. A non-numeric slice leaves t at 0.
				String ts = line.substring(6, 12);
				int t = 0;
				try {
					t = Integer.parseInt(ts.trim());
				} catch (NumberFormatException nfe) {}
				// The count is multiplied by speed; for example, 100 at 2.0x reports 200 out of
				// totalFrames.
				int tt = (int) (t * speed);
				MainWindow.reportProgress(
					"RENDER",
					prefix + " " 
						+ name + " - "
						+ "frame: " + tt
						+ " (" + totalFrames + ")"
						+ (speed != 1.0f ? " " + "speed: " + speed + "x" : ""), tt, totalFrames);
			} else {
				MainWindow.logger.debug(line);
			}
		}

	}		

}
