/*
 * Replays an audio clip in a loop on its own thread until the running flag is cleared, polling the
 * player to learn when each playback ends.
 */
package audio;

final class PlaybackThread extends Thread {

	private AudioClipData player;
	private volatile boolean running = true;

	public PlaybackThread(AudioClipData player) {
		this.player = player;
	}

	public final void run() {
		while (this.running) {
			this.player.play();

			while (this.player.isPlaying() && this.running) {
				try {
					Thread.sleep(0L);
				} catch (InterruptedException e) {
					this.running = false;
					break;
				}
			}
		}
		if (!this.player.isLooping()) {
			this.player.stop();
		}
	}

	/**
	 * Only clears the flag, so the loops exit on their next check; the thread's interrupted status
	 * is not set.
	 */
	public final void interrupt() {
		this.running = false;
	}

	public final boolean isRunning() {
		return this.running;
	}
}
