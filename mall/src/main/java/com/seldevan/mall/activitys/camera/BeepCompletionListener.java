package com.seldevan.mall.activitys.camera;

import android.media.MediaPlayer;

/** Rewinds the scan beep so it can play again. */
public class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	private final CaptureActivity activity;

	public BeepCompletionListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
