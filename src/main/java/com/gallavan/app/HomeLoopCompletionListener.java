package com.gallavan.app;

import android.media.MediaPlayer;

// rewinds the player to the start once playback completes
final class HomeLoopCompletionListener implements MediaPlayer.OnCompletionListener {
    final HomeActivity activity;

    HomeLoopCompletionListener(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	/**
	 * Only seeks back to zero and does not restart playback, so the next start begins from the
	 * top.
	 */
	@Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
    	mediaPlayer.seekTo(0);
    }
}
