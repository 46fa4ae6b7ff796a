package com.quararix.singkaraokerecording.assamese;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaStoreProvider;
import com.quararix.cutterTabLayout.Dev_ST_SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is this app's host here. This registers the media-store stand-in, starts
 * the launcher activity from the launch intent, as Android would, and prints what its screen shows.
 * Run it with: mvn test -Dtest=Dev_ST_Start
 */
@RunWith(RobolectricTestRunner.class)
public class Dev_ST_Start {

    @Test
    public void start() throws Exception {
        // The authority "media" is the one in MediaStore content URIs.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The lists load in an AsyncTask; here its background work runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The launcher comes from the manifest, so changing the launcher activity changes what
        // this shows without editing it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends android.app.Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(android.app.Activity.class);
        // setup drives the activity through create, start and resume.
        android.app.Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the posted work, such as the lists' results, before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + launcher.getSimpleName() + " ==");
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        // The tab layout's only child is the strip of tab views.
        ViewGroup strip = (ViewGroup) ((Dev_ST_SlidingTabLayout) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            System.out.println("Tab " + i + ": \"" + ((TextView) strip.getChildAt(i)).getText() + "\"");
        }
        // Pages are found by the tag "android:switcher:<pager id>:<position>", which only pages
        // already made have.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager);
        // The support library wraps each page's view, a list, in a frame of its own.
        ListView list = (ListView) ((ViewGroup) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":"
                        + pager.getCurrentItem()).getView()).getChildAt(0);
        System.out.println("Page on show: " + pager.getAdapter().getPageTitle(pager.getCurrentItem())
                + ", " + list.getAdapter().getCount() + " row(s)");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes each row afresh.
            System.out.println("  " + texts(list.getAdapter().getView(i, null, list)));
        }
    }

    /**
     * Depth-first, this joins each TextView's text with a trailing space; other views add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String all = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all += texts(((ViewGroup) view).getChildAt(i));
            }
        }
        return all;
    }
}
