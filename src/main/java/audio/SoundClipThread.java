/*
 * Plays a byte buffer once through a source data line. It writes the buffer in pieces, waits until
 * the line has played every frame, and always stops, flushes and closes an opened line on the way
 * out.
 */
package audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

final class SoundClipThread extends Thread {
	private byte[] data;
	private AudioFormat format;
	private DataLine.Info info;
	private SourceDataLine line = null;
	private volatile boolean running = true;

	public SoundClipThread(byte[] data, AudioFormat format, DataLine.Info info) {
		this.data = data;
		this.format = format;
		this.info = info;
	}

	public final void run() {
		try {
			this.line = (SourceDataLine) AudioSystem.getLine(this.info);
			this.line.open(this.format, -1);
			this.line.start();

			int i;
			int bytesInBuffer;
			for (i = 0; i < this.data.length && this.running; i += bytesInBuffer) {
				// Writing no more than available() keeps write from blocking, so the running flag
				// is checked between pieces. When available() is 0 the loop spins until space
				// frees.
				bytesInBuffer = Math.min(this.line.available(), this.data.length - i);
				this.line.write(this.data, i, bytesInBuffer);
			}
			// Total frame count; for example, 176400 bytes with 4-byte frames gives 44100 frames,
			// and the wait below lasts until the line position reaches it.
			i = this.data.length / this.format.getFrameSize();

			while (this.line.getFramePosition() < i && this.running) {
				Thread.sleep(0L);
			}
		} catch (InterruptedException e) {
			this.running = false;
		} catch (LineUnavailableException e) {
		}
		if (this.line != null) {
			this.line.stop();
			this.line.flush();
			this.line.close();
		}
		this.running = false;
	}

	public final void interrupt() {
		this.running = false;
	}

	public final boolean isRunning() {
		return this.running;
	}
}
