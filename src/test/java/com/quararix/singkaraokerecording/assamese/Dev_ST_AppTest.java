/*
 * Base for the Robolectric tests. Before each test it registers the media-store provider and makes
 * AsyncTask work run inline. Its helpers start My Creation, turn its pager, follow a started
 * activity and file a fake recording, and each one idles the main looper before returning, so
 * posted work has run before the test looks.
 */
package com.quararix.singkaraokerecording.assamese;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.providers.media.MediaStoreProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host as the start sets it up, and the steps that the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class Dev_ST_AppTest {

    @Before
    public void setUpHost() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Runnable::run executes each AsyncTask's background work on the calling thread, so list
        // loads finish within idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dev_ST_MyCreationActivity startMain() {
        // setup() takes the activity through create, start, resume and visible.
        Dev_ST_MyCreationActivity main = Robolectric.buildActivity(Dev_ST_MyCreationActivity.class).setup().get();
        idle();
        return main;
    }

    /** Turns My Creation to a page and returns its list. */
    public static ListView page(Dev_ST_MyCreationActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position);
        idle();
        // The tag is the one FragmentPagerAdapter gives, built from the pager id and the position.
        // Child 0 is the list inside the frame that wraps each page.
        return (ListView) ((ViewGroup) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()).getChildAt(0);
    }

    /** The activity that from started, which must be of the class given, started with its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Each call takes the next intent off the started-activity queue, so the test must have
        // started one first; with none, intent is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /** A recording file in the Audio or Video folder, filed in the media store. */
    public static File recording(String folder, String name, long dateAdded) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + RuntimeEnvironment.getApplication().getString(R.string.folder_name) + "/" + folder, name);
        // Makes the Audio or Video folder if it is missing. The file is empty, so SIZE 1500 and
        // DURATION 125000 are fixed values, not measured ones.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.SIZE, 1500);
        values.put(MediaStore.MediaColumns.DURATION, 125000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        // "Audio" picks the audio table; any other folder name files into the video table.
        RuntimeEnvironment.getApplication().getContentResolver().insert(folder.equals("Audio")
                ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }
}
