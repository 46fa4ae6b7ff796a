/*
 * Keeps a ViewPager, a Bitmap and the creation activity's tab pager adapter in static fields that
 * any class can reach.
 */
package com.quararix.cutterTabLayout;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import com.quararix.singkaraokerecording.assamese.Dev_ST_MyCreationActivity;

public class Dev_ST_Universal {

	public static ViewPager viewPager;
	public static Bitmap Ringtone_Bitmap;
	public static Dev_ST_MyCreationActivity.TabPagerAdapter tabPagerAdapter;
}
