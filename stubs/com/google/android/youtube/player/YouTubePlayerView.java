// Stand-in for YouTube's Android player API: no YouTube service can be had here, so the view shows
// nothing, and initialisation always succeeds with a player that keeps the cued video and whether
// it is playing.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Succeeds at once and ignores the key; the library's can fail.
		listener.onInitializationSuccess(this, new StandInPlayer(), false);
	}

	public static class StandInPlayer implements YouTubePlayer {
		public String cuedVideoId;
		public boolean playing;

		@Override
		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
			playing = false;
		}

		@Override
		public void play() {
			playing = true;
		}

		@Override
		public void pause() {
			playing = false;
		}
	}
}
