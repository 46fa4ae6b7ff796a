/*
 * Tests the My Creation pages that list recordings, page 0 for video and page 1 for audio. They
 * cover row order, duration and size text, sharing, delete with a confirmation dialog, and
 * playback of a tapped row. Files made by recording(...) are matched to media store rows by their
 * path in _data. A confirmed delete must remove the file, its media store row and its list row.
 */
package com.quararix.singkaraokerecording.assamese;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.quararix.cutterTabLayout.Dev_ST_FragmentAudio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Dev_ST_RecordingsTest extends Dev_ST_AppTest {

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_AudioTitle)).getText().toString();
    }

    /**
     * Taps the row's delete icon, checks the confirmation text and presses the given dialog
     * button. It then idles so that any list change has applied before the caller asserts.
     */
    private static void answerDelete(ListView list, int row, int button) {
        list.getChildAt(row).findViewById(R.id.img_delete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure You want to delete?", shadowOf(ask).getMessage().toString());
        ask.getButton(button).performClick();
        idle();
    }

    /**
     * Counts rows in the given media store table whose _data equals the file's full path; 0 means
     * the row was deleted.
     */
    private static int rows(Uri table, File file) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(table, null, "_data=?", new String[] { file.getPath() }, null);
        return cursor.getCount();
    }

    /** Shares row 0 of two, then deletes it after a No and a Yes. */
    private static void shareAndDelete(Dev_ST_MyCreationActivity main, ListView list, File first, Uri table) {
        list.getChildAt(0).findViewById(R.id.img_share).performClick();
        // getNextStartedActivity takes the intent off the queue, so later checks only see
        // activities started afterwards.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which carries the file URI as EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // No keeps the file and both rows; Yes removes the file, its media store row and one list
        // row (2 to 1).
        answerDelete(list, 0, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, list.getAdapter().getCount());
        answerDelete(list, 0, AlertDialog.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(0, rows(table, first));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void myVideoListsNewestFirstSharesAndDeletesOnYes() throws Exception {
        recording("Video", "older.mp4", 200);
        File newer = recording("Video", "newer.mp4", 100);
        Dev_ST_MyCreationActivity main = startMain();
        ListView list = page(main, 0);
        assertEquals("newer.mp4", title(list, 0));
        assertEquals("older.mp4", title(list, 1));
        shareAndDelete(main, list, newer, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Test
    public void myVideoLoadLeavesTheShownListAloneUntilItIsBackOnTheMainThread() throws Exception {
        recording("Video", "clip.mp4", 100);
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in background rather than run, so the test chooses when the
        // load's background part runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The activity is built after the override, so its load task lands in the queue.
        Dev_ST_MyCreationActivity main = Robolectric.buildActivity(Dev_ST_MyCreationActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.grid);
        // Runs the background part by hand. The ListView's own count must still equal the
        // adapter's, so the adapter is not changed until the result is back on the main thread.
        background.forEach(Runnable::run);
        assertEquals(list.getCount(), list.getAdapter().getCount());
        // Only after idle() delivers the posted result does the one clip appear.
        idle();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void myAudioListsNewestFirstSharesAndDeletesOnYes() throws Exception {
        File newer = recording("Audio", "newer.m4a", 200);
        recording("Audio", "older.m4a", 100);
        Dev_ST_MyCreationActivity main = startMain();
        ListView list = page(main, 1);
        assertEquals("newer.m4a", title(list, 0));
        assertEquals("older.m4a", title(list, 1));
        // 125000 ms and 1500 bytes, as the recording helper files them.
        assertEquals("02:05", Dev_ST_FragmentAudio.audioList.get(0).getDuration());
        // kB is the SI form of humanReadableByteCount: 1500 / 1000 = 1.5.
        assertEquals("1.5 kB", Dev_ST_FragmentAudio.audioList.get(0).getSize());
        shareAndDelete(main, list, newer, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // A freshly started My Creation still lists older.m4a alone first, so the delete lasted
        // beyond the old adapter.
        assertEquals("older.m4a", title(page(startMain(), 1), 0));
    }

    @Test
    public void byteCountsReadInSiOrBinaryUnits() {
        // SI steps by 1000, binary by 1024. Below one step the count is printed in bytes, so 1000
        // binary is "1000 B". 1536 / 1024 = 1.5 KiB, and 2500000 / 1000² = 2.5 MB.
        assertEquals("999 B", Dev_ST_FragmentAudio.humanReadableByteCount(999, true));
        assertEquals("1.0 kB", Dev_ST_FragmentAudio.humanReadableByteCount(1000, true));
        assertEquals("1000 B", Dev_ST_FragmentAudio.humanReadableByteCount(1000, false));
        assertEquals("1.5 KiB", Dev_ST_FragmentAudio.humanReadableByteCount(1536, false));
        assertEquals("2.5 MB", Dev_ST_FragmentAudio.humanReadableByteCount(2500000, true));
    }

    @Test
    public void audioPlayerPlaysTheTappedRowPausesAndGoesBack() throws Exception {
        File file = recording("Audio", "song.m4a", 100);
        // ShadowMediaPlayer needs media info registered for a data source before that source can
        // be played; this one lasts 125000 ms and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        Dev_ST_MyCreationActivity main = startMain();
        page(main, 1).getChildAt(0).performClick();
        // Opening the player finishes My Creation, so going back must start My Creation again,
        // which the last line checks.
        assertTrue(main.isFinishing());
        // peek leaves the intent queued for follow. The default of true proves isfrommain is
        // actually set to false.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertFalse(intent.getBooleanExtra("isfrommain", true));
        Dev_ST_AudioPlayerActivity player = follow(main, Dev_ST_AudioPlayerActivity.class);
        assertEquals("song.m4a", player.tv_audio_name.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        player.btn_play_pause.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        // While paused, the button reads "Play"; the next click resumes playback.
        assertEquals("Play", player.btn_play_pause.getText().toString());
        player.btn_play_pause.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        follow(player, Dev_ST_MyCreationActivity.class);
    }

    @Test
    public void videoViewerPlaysTheTappedRowAndGoesBack() throws Exception {
        File file = recording("Video", "clip.mp4", 100);
        Dev_ST_MyCreationActivity main = startMain();
        page(main, 0).getChildAt(0).performClick();
        assertTrue(main.isFinishing());
        Dev_ST_VideoViewActivity viewer = follow(main, Dev_ST_VideoViewActivity.class);
        // The ShadowVideoView exposes the path that was set and the last playback call.
        ShadowVideoView video = Shadow.extract(viewer.videoView);
        assertEquals(file.getPath(), video.getVideoPath());
        // START means playback was started on the tapped clip's path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        follow(viewer, Dev_ST_MyCreationActivity.class);
    }
}
