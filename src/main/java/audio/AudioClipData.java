package audio;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import solvazo.SolvaZoApp;

/**
 * The sound played when a long task is done: a short tone, made in code.
 */
public final class AudioClipData {
	private static final float RATE = 44100f;

	private byte[] data;
	private AudioFormat format;
	private DataLine.Info info;
	private SoundClipThread clipThread = null;

	public AudioClipData() {
		this.format = new AudioFormat(RATE, 16, 1, true, false);
		this.info = new DataLine.Info(SourceDataLine.class, this.format);
		// 0.4 seconds of 880 Hz, fading out
		int samples = (int) (RATE * 0.4f);
		this.data = new byte[samples * 2];
		for (int i = 0; i < samples; i++) {
			double fade = 1.0 - (double) i / samples;
			short value = (short) (Math.sin(2 * Math.PI * 880 * i / RATE) * fade * 12000);
			this.data[2 * i] = (byte) value;
			this.data[2 * i + 1] = (byte) (value >> 8);
		}
	}

	/**
	 * Plays the sound in the background; without a sound device nothing plays.
	 */
	public final void play() {
		if (!AudioSystem.isLineSupported(this.info)) {
			SolvaZoApp.log.info("No sound device: the sound is not played.");
			return;
		}
		this.clipThread = new SoundClipThread(this.data, this.format, this.info);
		this.clipThread.start();
	}

	public final boolean isPlaying() {
		return this.clipThread != null && this.clipThread.isRunning();
	}

	/**
	 * @return <code>false</code>: the sound plays once
	 */
	public final boolean isLooping() {
		return false;
	}

	public final void stop() {
		if (this.clipThread != null) {
			this.clipThread.interrupt();
		}
	}
}
