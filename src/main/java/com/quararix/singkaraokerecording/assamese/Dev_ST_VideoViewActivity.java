package com.quararix.singkaraokerecording.assamese;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the path in "videourl" with the media controls.
 */
public class Dev_ST_VideoViewActivity extends Activity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_st_activity_video_view);

        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // "videourl" must be set, and it is passed as is.
        videoView.setVideoPath(getIntent().getStringExtra("videourl"));
        // VideoView holds this start until the video is prepared.
        videoView.start();
    }

    // The list that opened this viewer finished itself, so back opens My Creation again.
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Dev_ST_MyCreationActivity.class));
        finish();
    }
}
