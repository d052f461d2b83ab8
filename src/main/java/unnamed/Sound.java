/*
 * Plays one looping sound and loads it on the first play. The WAV bytes after the 44-byte header
 * become a static AudioTrack on the music stream that loops forever. stop rewinds the track for
 * the next play.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * A looped sound: a mono 16-bit WAV file under /sounds/ on the classpath, played from memory.
 */
public final class Sound {

	public static final int HEADER_SIZE = 44;

	public final String name;

	public AudioTrack track;

	public Sound(String name) {
		this.name = name;
	}

	public final void play() {
		if( track == null ) {
			byte[] wave = IoUtil.readBytes(Sound.class.getResourceAsStream("/sounds/" + name + ".wav"));
			int sampleRate = (wave[24] & 0xff) | (wave[25] & 0xff) << 8 | (wave[26] & 0xff) << 16;
			int size = wave.length - HEADER_SIZE;
			track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STATIC);
			track.write(wave, HEADER_SIZE, size);
			// The end point is in frames: 16-bit mono uses two bytes a frame, so 88200 data bytes
			// give 44100 frames; a count of -1 loops without end.
			track.setLoopPoints(0, size / 2, -1);
		}
		track.play();
	}

	public final void stop() {
		if( track != null ) {
			track.stop();
			// The next play starts from the beginning of the loop.
			track.reloadStaticData();
		}
	}
}
