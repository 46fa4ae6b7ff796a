/*
 * Drives My Creation's tab strip with a real swipe and a tab tap, and checks that the pager and
 * the strip's selected position move together. It then draws the strip into a bitmap and reads the
 * indicator and divider colours back pixel by pixel.
 */
package com.quararix.cutterTabLayout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.quararix.singkaraokerecording.assamese.Dev_ST_AppTest;
import com.quararix.singkaraokerecording.assamese.Dev_ST_MyCreationActivity;
import com.quararix.singkaraokerecording.assamese.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics make Canvas drawing write real pixels, which the colour checks read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dev_ST_SlidingTabLayoutTest extends Dev_ST_AppTest {

    private static void swipeLeft(ViewPager pager) {
        long down = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        // Moves left from 30 px short of the right edge in 20 px steps, 10 ms apart, and lifts at
        // x = 10. The advancing clock gives the pager a nonzero velocity, so it settles on the
        // next page.
        for (int x = pager.getWidth() - 30; x > 10; x -= 20) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    @Test
    public void tabsFollowTapsAndSwipesInTheColorizersColours() {
        Dev_ST_MyCreationActivity main = startMain();
        Dev_ST_SlidingTabLayout tabs = (Dev_ST_SlidingTabLayout) main.findViewById(R.id.sliding_tabs);
        Dev_ST_SlidingTabLayout.TabStrip strip = tabs.tabStrip;
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(3, strip.getChildCount());
        assertEquals("Favourites", ((TextView) strip.getChildAt(2)).getText().toString());
        // Widths equal within a pixel show that the tabs share the strip evenly.
        assertTrue(Math.abs(strip.getChildAt(0).getWidth() - strip.getChildAt(2).getWidth()) <= 1);

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, strip.selectedPosition);

        strip.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, strip.selectedPosition);

        Bitmap drawn = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(drawn));
        int bottom = strip.getHeight() - 1;
        // The bottom row lies inside the indicator, which is drawn under tab 2 in the tab colour.
        // Under tab 0 nothing is drawn in that row, and the one-pixel divider at tab 0's right
        // edge is white at mid-height.
        assertEquals(main.getResources().getColor(R.color.tabcolor), drawn.getPixel(strip.getChildAt(2).getLeft() + 5, bottom));
        assertEquals(0, drawn.getPixel(strip.getChildAt(0).getLeft() + 5, bottom));
        assertEquals(main.getResources().getColor(R.color.white), drawn.getPixel(strip.getChildAt(0).getRight(), strip.getHeight() / 2));
    }
}
