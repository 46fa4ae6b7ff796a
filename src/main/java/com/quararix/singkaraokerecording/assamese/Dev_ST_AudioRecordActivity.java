package com.quararix.singkaraokerecording.assamese;

import android.content.ContentValues;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.quararix.adapter.Dev_ST_FavouriteAdapter;
import com.quararix.cutterTabLayout.Dev_ST_Universal;
import com.quararix.dbhandler.Dev_ST_Category;
import com.quararix.util.Dev_ST_Config;

import java.io.File;
import java.io.IOException;

/**
 * Plays the chosen song in the YouTube player and records the voice over it into the Audio
 * folder; the video recorder extends this with the camera.
 */
public class Dev_ST_AudioRecordActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    YouTubePlayerView youTubeView;
    YouTubePlayer player;
    TextView tv_song;
    Button btn_record;
    Dev_ST_Category song;
    MediaRecorder recorder;
    File recordFile;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        // Kept in the shared config field, which onInitializationSuccess reads once the player is
        // ready.
        Dev_ST_Config.YOUTUBE_VIDEO_CODE = getIntent().getStringExtra("videoId");
        // position must be in range of the list that isfrom selects.
        int position = getIntent().getIntExtra("position", 0);
        // isfrom is true when the favourites list started this screen, false for the song list.
        if (getIntent().getBooleanExtra("isfrom", false)) {
            song = Dev_ST_FavouriteAdapter.favouriteSongList.get(position);
        } else {
            song = Dev_ST_SongListActivity.categoryList.get(position);
        }

        tv_song = (TextView) findViewById(R.id.tv_song);
        tv_song.setText(song.getdetail());

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialisation finishes later, and player stays null until it succeeds, so recording
        // works without it.
        youTubeView.initialize(Dev_ST_Config.DEVELOPER_KEY, this);

        btn_record = (Button) findViewById(R.id.btn_record);
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null recorder means a recording is running, and it is the only state
                // behind this button.
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // A restored player already holds its video.
        if (!wasRestored) {
            player.cueVideo(Dev_ST_Config.YOUTUBE_VIDEO_CODE);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Error initializing YouTube player: " + result, Toast.LENGTH_LONG).show();
    }

    int getLayout() {
        return R.layout.dev_st_activity_audio_record;
    }

    // Where a recording goes: the subfolder of the app folder, the My Creation page that lists it,
    // the file's extension and the media-store table. The video recorder overrides each.
    String getFolder() {
        return "Audio";
    }

    int getPage() {
        return 1;
    }

    String getExtension() {
        return ".m4a";
    }

    Uri getMediaUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    /** Sets the sources, the format and the encoders, everything before the output file. */
    void configure(MediaRecorder mediaRecorder) {
        // MediaRecorder needs the sources before the format, and the format before the encoders.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    void startRecording() {
        // The song title goes in the name as it stands, so a slash in it would make a subfolder:
        // "Song" at time 1234 gives …/Audio/Song_1234.m4a.
        recordFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name)
                + "/" + getFolder() + "/" + song.getdetail() + "_" + System.currentTimeMillis() + getExtension());
        recorder = new MediaRecorder();
        configure(recorder);
        recorder.setOutputFile(recordFile.getPath());
        try {
            // On failure the recorder is released and cleared, so the next tap starts over.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // Taken after start, so DURATION covers only the time spent recording.
        startTime = System.currentTimeMillis();
        // The song plays only if the YouTube player is ready.
        if (player != null) {
            player.play();
        }
        btn_record.setText("Stop");
    }

    void stopRecording() {
        // The recorder was started, because a failed prepare clears it.
        recorder.stop();
        recorder.release();
        recorder = null;
        if (player != null) {
            player.pause();
        }

        // Files the recording in the media store with the columns that the My Creation lists read.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, recordFile.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, recordFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, recordFile.length());
        // Wall time from start to stop: a take of 2 min 5 s gives 125000.
        values.put(MediaStore.MediaColumns.DURATION, System.currentTimeMillis() - startTime);
        getContentResolver().insert(getMediaUri(), values);

        // The pager's adapter answers POSITION_NONE, so this rebuilds the My Creation pages.
        Dev_ST_Universal.tabPagerAdapter.notifyDataSetChanged();
        // Turns to this kind's My Creation page: 1 for audio, 0 for video.
        Dev_ST_Universal.viewPager.setCurrentItem(getPage());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-recording releases the recorder without stopping it, so the file is never
        // filed in the media store.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
