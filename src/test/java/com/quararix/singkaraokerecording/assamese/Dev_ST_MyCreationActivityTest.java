/*
 * Checks My Creation's behaviour: folders and title on start, the wake lock across pause and
 * resume, and the add overlay opening the song list in audio or video mode only when a network is
 * present. It also checks back handling of the overlay and the three rows of the more popup.
 * Network state is faked through the shadow ConnectivityManager before the screen starts.
 */
package com.quararix.singkaraokerecording.assamese;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Dev_ST_MyCreationActivityTest extends Dev_ST_AppTest {

    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi get the same state, so whichever type the screen checks gives the same
        // answer.
        for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected
                    ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void startMakesTheFoldersAndShowsTheTitle() {
        // Starting the screen alone must create both folders under the app folder on external
        // storage.
        Dev_ST_MyCreationActivity main = startMain();
        File app = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.folder_name));
        assertTrue(new File(app, "Video").isDirectory());
        assertTrue(new File(app, "Audio").isDirectory());
        assertEquals(main.getString(R.string.app_name), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void screensHoldTheWakeLockOnlyWhileResumed() {
        for (Class<? extends Activity> screen : Arrays.asList(Dev_ST_MyCreationActivity.class, Dev_ST_SongListActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // getLatestWakeLock returns the lock created most recently, so right after each
            // screen's setup it is that screen's lock.
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            controller.pause();
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
            controller.resume();
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
    }

    @Test
    public void overlayOpensTheSongListInEachModeWhileConnected() {
        network(true);
        Dev_ST_MyCreationActivity main = startMain();
        main.findViewById(R.id.iv_add).performClick();
        assertEquals(View.VISIBLE, main.llbackground.getVisibility());

        main.findViewById(R.id.btn_Audio).performClick();
        Intent audio = shadowOf(main).getNextStartedActivity();
        assertEquals(Dev_ST_SongListActivity.class.getName(), audio.getComponent().getClassName());
        // The default passed is the opposite of the expected value, so the check passes only if
        // the extra was really put: false for audio here, true for video below.
        assertFalse(audio.getBooleanExtra("isAudioOrVideo", true));
        // Choosing a mode also hides the overlay.
        assertEquals(View.GONE, main.llbackground.getVisibility());

        main.findViewById(R.id.btn_Video).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("isAudioOrVideo", false));
    }

    @Test
    public void overlayWithoutNetworkShowsToastAndOpensNothing() {
        network(false);
        Dev_ST_MyCreationActivity main = startMain();
        main.findViewById(R.id.iv_add).performClick();
        main.findViewById(R.id.btn_Audio).performClick();
        // Without a network a tap only shows a toast; the null next-started intent after both taps
        // shows that neither button started anything.
        assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_Video).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesTheOverlayFirstThenTheScreen() {
        Dev_ST_MyCreationActivity main = startMain();
        main.findViewById(R.id.iv_add).performClick();
        // The first back only hides the overlay and leaves the screen open; the second back
        // finishes it.
        main.onBackPressed();
        assertEquals(View.GONE, main.llbackground.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Intent tapMoreRow(Dev_ST_MyCreationActivity main, int row) {
        main.findViewById(R.id.btn_more).performClick();
        assertTrue(main.pwindow.isShowing());
        // The row is found in the popup's own content view, because the popup holds it; tapping
        // the row must also dismiss the popup.
        main.pwindow.getContentView().findViewById(row).performClick();
        assertFalse(main.pwindow.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void morePopupRowsSendShareRateAndMore() {
        Dev_ST_MyCreationActivity main = startMain();
        // Share and rate both carry the store page for this package. Share wraps an ACTION_SEND in
        // a chooser, with the link at the end of its text; rate views the link directly; more
        // opens a page on a documents host.
        String store = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        Intent share = tapMoreRow(main, R.id.llSetting);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        Intent rate = tapMoreRow(main, R.id.llRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
        Intent more = tapMoreRow(main, R.id.llMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://docs.google.com/"));
    }
}
