/*
 * Tests the song list and favourites. It covers list contents and thumbnails, and a tap starting
 * the recorder of the chosen mode with its extras. It checks the heart toggle stored as fav_id in
 * the karaokesong table of Karaokesongdatabase.db, and the favourites tab on My Creation page 2
 * with its mode dialog. It also tests the YouTube id parser of both the song list and the
 * favourites adapter.
 */
package com.quararix.singkaraokerecording.assamese;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararix.adapter.Dev_ST_FavouriteAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.MalformedURLException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Dev_ST_SongsTest extends Dev_ST_AppTest {

    /** Opens the song list from the overlay of My Creation, in video or audio mode. */
    private static Dev_ST_SongListActivity songList(boolean video) {
        Dev_ST_MyCreationActivity main = startMain();
        main.findViewById(R.id.iv_add).performClick();
        main.findViewById(video ? R.id.btn_Video : R.id.btn_Audio).performClick();
        return follow(main, Dev_ST_SongListActivity.class);
    }

    private static View row(Dev_ST_SongListActivity songs, int position) {
        return songs.listViewSong.getChildAt(position);
    }

    /**
     * Returns the resource the heart's background was made from, to tell favourite_presed from
     * favourite_unpresed.
     */
    private static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_Fav)).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads fav_id by song id straight from the app's database file, read-only. The row must
     * exist, since moveToFirst's result is not checked. The tests expect 1 for a favourite and 0
     * otherwise.
     */
    private static int storedFavourite(int id) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("Karaokesongdatabase.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select fav_id from karaokesong where id=?", new String[] { String.valueOf(id) });
        cursor.moveToFirst();
        int fav = cursor.getInt(0);
        db.close();
        return fav;
    }

    private static Intent tapSong(Dev_ST_SongListActivity songs, int position) {
        ListView list = songs.listViewSong;
        // Passes the adapter's own id for the row, as a real tap would.
        list.performItemClick(row(songs, position), position, list.getItemIdAtPosition(position));
        assertTrue(songs.isFinishing());
        // A tap finishes the list and returns the recorder intent it started.
        return shadowOf(songs).getNextStartedActivity();
    }

    @Test
    public void songListShowsTheSongsAndOpensTheRecorderOfItsMode() {
        Dev_ST_SongListActivity songs = songList(true);
        assertEquals(5, songs.listViewSong.getAdapter().getCount());
        assertEquals("Bihu Evening", ((TextView) row(songs, 0).findViewById(R.id.txt_kwote_item)).getText().toString());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row(songs, 0).findViewById(R.id.imageViewSrc))
                .startsWith("http://img.youtube.com/vi/aB3dEf6hIj0/1.jpg"));
        assertEquals(R.drawable.favourite_unpresed, heart(row(songs, 0)));

        // Position 2 in video mode opens the video recorder with that song's id and position.
        // isfrom is false; the default of true proves the extra is set.
        Intent video = tapSong(songs, 2);
        assertEquals(Dev_ST_VideoRecordActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("sT5uVw8xYz1", video.getStringExtra("videoId"));
        assertEquals(2, video.getIntExtra("position", -1));
        assertFalse(video.getBooleanExtra("isfrom", true));

        Intent audio = tapSong(songList(false), 1);
        assertEquals(Dev_ST_AudioRecordActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("kL9mNo2pQr4", audio.getStringExtra("videoId"));

        // The toolbar's back view finishes the list.
        Dev_ST_SongListActivity back = songList(false);
        back.backtoolbar.performClick();
        assertTrue(back.isFinishing());
    }

    @Test
    public void heartStoresTheFavouriteBothWaysAndKeepsItForNewLists() {
        Dev_ST_SongListActivity songs = songList(false);
        // Row 1 is song id 2: list positions start at 0, database ids at 1.
        row(songs, 1).findViewById(R.id.iv_Fav).performClick();
        assertEquals(1, storedFavourite(2));
        assertEquals(R.drawable.favourite_presed, heart(row(songs, 1)));

        // A new list shows the heart from the database, not from the earlier activity.
        Dev_ST_SongListActivity again = songList(false);
        assertEquals(R.drawable.favourite_presed, heart(row(again, 1)));
        row(again, 1).findViewById(R.id.iv_Fav).performClick();
        assertEquals(0, storedFavourite(2));
        assertEquals(R.drawable.favourite_unpresed, heart(row(again, 1)));
    }

    @Test
    public void favouritesTabOpensTheChosenRecorderAndItsHeartTakesTheSongOff() {
        Dev_ST_SongListActivity songs = songList(false);
        // Hearts go on row 2, then row 0. Yet favourites row 1 holds the song with the same id as
        // song list position 2, so favourites follow list order, not tap order.
        row(songs, 2).findViewById(R.id.iv_Fav).performClick();
        row(songs, 0).findViewById(R.id.iv_Fav).performClick();
        Dev_ST_MyCreationActivity main = startMain();
        ListView favourites = page(main, 2);
        assertEquals(2, favourites.getAdapter().getCount());
        assertEquals("Rain on the Hills", ((TextView) favourites.getChildAt(1).findViewById(R.id.excel_txt_recipes)).getText().toString());

        // The row opens a mode dialog; Video closes it and starts the recorder.
        favourites.getChildAt(1).findViewById(R.id.l_layout).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.btn_Video).performClick();
        assertFalse(choose.isShowing());
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Dev_ST_VideoRecordActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("sT5uVw8xYz1", video.getStringExtra("videoId"));
        // The position is the favourites row (1), not the song list position (2), and isfrom is
        // true.
        assertEquals(1, video.getIntExtra("position", -1));
        assertTrue(video.getBooleanExtra("isfrom", false));

        // Row 0 is song id 1; idle() lets the removal reach the list before the checks.
        favourites.getChildAt(0).findViewById(R.id.iv_fav).performClick();
        idle();
        assertEquals(0, storedFavourite(1));
        assertEquals(1, favourites.getAdapter().getCount());
        // favouriteSongList is static, so it is shared by every favourites adapter.
        assertEquals("Rain on the Hills", Dev_ST_FavouriteAdapter.favouriteSongList.get(0).getdetail());
    }

    @Test
    public void youtubeIdIsTheLinksVParameter() throws Exception {
        Dev_ST_SongListActivity songs = Robolectric.buildActivity(Dev_ST_SongListActivity.class).setup().get();
        // The empty list suffices because only the parser is used.
        Dev_ST_FavouriteAdapter favourites = new Dev_ST_FavouriteAdapter(songs, new ArrayList<>());
        // v is found even when it is not the first parameter. Links without v, including short
        // youtu.be links, give null. A link with no scheme throws MalformedURLException rather
        // than returning null.
        assertEquals("abc", songs.extractYoutubeId("https://www.youtube.com/watch?feature=share&v=abc&t=10"));
        assertEquals("abc", favourites.extractYoutubeId("https://www.youtube.com/watch?feature=share&v=abc&t=10"));
        assertNull(songs.extractYoutubeId("https://www.youtube.com/watch?list=x"));
        assertNull(songs.extractYoutubeId("https://youtu.be/abc"));
        assertNull(favourites.extractYoutubeId("https://youtu.be/abc"));
        assertThrows(MalformedURLException.class, () -> songs.extractYoutubeId("www.youtube.com/watch?v=abc"));
        assertThrows(MalformedURLException.class, () -> favourites.extractYoutubeId("www.youtube.com/watch?v=abc"));
    }
}
