/*
 * A preference that edits the music stream volume directly through AudioManager instead of storing
 * a value. The slider is built each time the dialog opens, from the stream's current and maximum
 * volume.
 */
package com.dorlavia.android.util.sound.ihm;

import android.content.Context;
import android.media.AudioManager;
import android.preference.DialogPreference;
import android.view.View;
import android.widget.SeekBar;

import unnamed.Messages;

/**
 * The media volume: a dialog with a slider that sets it as it moves. Nothing is saved, the volume
 * is the system's.
 */
public class VolumePreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	private final AudioManager audioManager;

	public VolumePreference(Context context) {
		super(context, null);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		setTitle(Messages.getText("volume"));
		// Not persistent, so no key and no saved value are needed.
		setPersistent(false);
	}

	@Override
	protected View onCreateDialogView() {
		SeekBar bar = new SeekBar(getContext());
		bar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// The volume is read when the dialog opens, so changes made elsewhere while it is open
		// aren't shown.
		bar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		bar.setOnSeekBarChangeListener(this);
		return bar;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only moves by the user set the volume, so the setProgress made when the dialog opens
		// doesn't write back.
		if (fromUser) {
			// With flags 0, the volume changes without showing the system volume panel and without
			// a sound.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	/**
	 * Left empty: the listener interface requires these methods, and only progress changes matter
	 * here.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
