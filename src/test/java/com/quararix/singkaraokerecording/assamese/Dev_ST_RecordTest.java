/*
 * Drives the recording flow end to end under Robolectric. My Creation's add overlay and a mode
 * button lead to the song list, whose second song opens the audio or video recorder. One shared
 * helper checks the shadowed MediaRecorder and the YouTube player on the first and second record
 * clicks, then checks where My Creation lands afterwards. The two tests add the source that each
 * mode records from.
 */
package com.quararix.singkaraokerecording.assamese;

import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.quararix.util.Dev_ST_Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Dev_ST_RecordTest extends Dev_ST_AppTest {

    /**
     * Opens the recorder from My Creation's overlay and the song list, checks the song, records and
     * stops, then checks that My Creation turned to the page given and lists the new recording first.
     */
    private static MediaRecorder recordSecondSong(int modeButton, Class<? extends Dev_ST_AudioRecordActivity> type,
            String folder, int page) {
        Dev_ST_MyCreationActivity main = startMain();
        main.findViewById(R.id.iv_add).performClick();
        main.findViewById(modeButton).performClick();
        Dev_ST_SongListActivity songs = follow(main, Dev_ST_SongListActivity.class);
        // Row 1 is the second song; 1 is passed as both its position and its id.
        songs.listViewSong.performItemClick(songs.listViewSong.getChildAt(1), 1, 1);
        Dev_ST_AudioRecordActivity recorder = follow(songs, type);
        assertEquals("River Song", recorder.tv_song.getText().toString());
        // The tapped song's id ends up both in the static Dev_ST_Config field and in the player's
        // cued video.
        assertEquals("kL9mNo2pQr4", Dev_ST_Config.YOUTUBE_VIDEO_CODE);
        YouTubePlayerView.StandInPlayer song = (YouTubePlayerView.StandInPlayer) recorder.player;
        assertEquals("kL9mNo2pQr4", song.cuedVideoId);

        // The first click starts the MediaRecorder and the song together; the second click at the
        // next click stops both and finishes the recorder.
        recorder.btn_record.performClick();
        MediaRecorder media = recorder.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(media).getState());
        assertTrue(song.playing);
        String path = shadowOf(media).getOutputPath();
        // Only the prefix is checked: external storage, the folder_name string, the mode's folder,
        // then the song title and an underscore.
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/"
                + main.getString(R.string.folder_name) + "/" + folder + "/River Song_"));

        recorder.btn_record.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(media).getState());
        assertFalse(song.playing);
        assertTrue(recorder.isFinishing());
        // idle() runs before the pager is read, so My Creation has handled the recorder's finish
        // before the assertions.
        idle();
        assertEquals(page, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // The new file's name is in row 0 of the page, so a new recording is listed first.
        assertEquals(new File(path).getName(),
                ((TextView) page(main, page).getChildAt(0).findViewById(R.id.tv_AudioTitle)).getText().toString());
        return media;
    }

    @Test
    public void audioRecorderRecordsTheVoiceIntoMyAudio() {
        // Audio mode files under "Audio" and shows My Creation page 1.
        MediaRecorder media = recordSecondSong(R.id.btn_Audio, Dev_ST_AudioRecordActivity.class, "Audio", 1);
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(media).getAudioSource());
    }

    @Test
    public void videoRecorderRecordsTheCameraIntoMyVideo() {
        // Video mode files under "Video" and shows page 0, with a camera attached to the recorder.
        MediaRecorder media = recordSecondSong(R.id.btn_Video, Dev_ST_VideoRecordActivity.class, "Video", 0);
        assertEquals(MediaRecorder.VideoSource.CAMERA, shadowOf(media).getVideoSource());
        assertTrue(shadowOf(media).getCamera() != null);
    }
}
