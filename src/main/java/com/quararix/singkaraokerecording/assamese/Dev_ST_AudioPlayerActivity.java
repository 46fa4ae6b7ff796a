/*
 * Shows the file name from the "audiopath" extra, prepares a MediaPlayer on that path and starts
 * it at once, then lets one button switch between pause and resume. The button's label names the
 * action the next tap takes. Back reopens My Creation, and onDestroy frees the player.
 */
package com.quararix.singkaraokerecording.assamese;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Plays the recording at the path in "audiopath" from the start, with one control to pause and
 * resume.
 */
public class Dev_ST_AudioPlayerActivity extends Activity {

    MediaPlayer mediaPlayer;
    TextView tv_audio_name;
    Button btn_play_pause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_st_activity_audio_player);

        // The title is the last path segment, so for a path ending in Audio/Song_123.m4a the
        // screen shows Song_123.m4a.
        String audiopath = getIntent().getStringExtra("audiopath");
        tv_audio_name = (TextView) findViewById(R.id.tv_audio_name);
        tv_audio_name.setText(new File(audiopath).getName());

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audiopath);
            // prepare() blocks until the file is ready, so start() on the next line runs on a
            // prepared player; an IOException skips both calls.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        btn_play_pause = (Button) findViewById(R.id.btn_play_pause);
        btn_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While playing, a tap pauses and the label becomes Play; otherwise a tap resumes
                // and the label becomes Pause.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btn_play_pause.setText("Play");
                } else {
                    mediaPlayer.start();
                    btn_play_pause.setText("Pause");
                }
            }
        });
    }

    // The list that opened this player finished itself, so back opens My Creation again.
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Dev_ST_MyCreationActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
