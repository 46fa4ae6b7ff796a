/*
 * Hosts a three-tab screen for the user's saved videos, audio and favourites. From it the user can
 * open the song list for recording, a menu popup, and share, rate and info links. onCreate does
 * four things: it loads one interstitial ad, which later clicks and page creations show once it is
 * ready; it creates the app folders on external storage; it binds the tab strip to a ViewPager,
 * whose adapter and pager are also stored in static fields of Dev_ST_Universal; and it builds a
 * wake lock that is held between onResume and onPause.
 */
package com.quararix.singkaraokerecording.assamese;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quararix.cutterTabLayout.Dev_ST_FragmentAudio;
import com.quararix.cutterTabLayout.Dev_ST_FragmentFavorite;
import com.quararix.cutterTabLayout.Dev_ST_FragmentVideo;
import com.quararix.cutterTabLayout.Dev_ST_SlidingTabLayout;
import com.quararix.cutterTabLayout.Dev_ST_Universal;
import com.quararix.util.Dev_ST_Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Dev_ST_MyCreationActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Tab titles indexed by page position; getPageTitle reads them directly, so the array needs at
     * least PAGE_COUNT entries.
     */
    CharSequence Titles[] = {"My Video", "My Audio","Favourites" };
    Dev_ST_SlidingTabLayout tabs;
    ViewPager viewPager;
    Typeface typefaceTitle;
    TextView toolbar_title;
    ImageView btn_Audio,btn_Video,btn_more,iv_add;
    /**
     * Set by OnClickMore each time the menu opens and dismissed by onClick, so it stays null until
     * the more button has been tapped once.
     */
    PopupWindow pwindow;
    /**
     * Overlay shown by the add button and hidden by the Video and Audio buttons or by back.
     */
    RelativeLayout llbackground;

    PowerManager.WakeLock wl;
    /**
     * Loaded once per activity creation; each show site checks isLoaded first, so taps made before
     * loading finishes show no ad.
     */
    InterstitialAd entryInterstitialAd;
    /**
     * Recomputed from the current network state on every Video or Audio tap.
     */
    boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_st_activity_my_creation);

        // The ad request starts before the views are bound, so loading overlaps the rest of setup.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        tabs = (Dev_ST_SlidingTabLayout) findViewById(R.id.sliding_tabs);
        typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), Dev_ST_Utils.appFontTitle);

        // mkdirs also creates missing parents, so each of these calls works on its own; folders
        // that already exist are left alone.
        Create_Folder();
        Create_Video();
        Create_Audio();

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(typefaceTitle);

        btn_Audio = (ImageView) findViewById(R.id.btn_Audio);
        btn_Video = (ImageView) findViewById(R.id.btn_Video);
        btn_more = (ImageView) findViewById(R.id.btn_more);
        btn_more.setOnClickListener(OnClickMore);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        llbackground = (RelativeLayout) findViewById(R.id.llbackground);

        // Tabs get equal width, and the colorizer returns the same colours for every position.
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new Dev_ST_SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabcolor);
            }
            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.white);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set on the pager before tabs.setViewPager binds the strip to it.
        Dev_ST_Universal.tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(Dev_ST_Universal.tabPagerAdapter);
        Dev_ST_Universal.viewPager = viewPager;
        tabs.setViewPager(viewPager);

        // Shows the overlay; a NullPointerException from showPopup is dropped, so the ad check
        // below still runs.
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    showPopup();
                }
                catch (NullPointerException e)
                {

                }

                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });
        // The Video and Audio buttons differ only in the isAudioOrVideo extra: true here, false
        // for audio.
        btn_Video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // either network may be absent on a device
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Online means the mobile or the Wi-Fi network reports CONNECTED. For example,
                // Wi-Fi CONNECTED with mobile null gives true, while both networks in CONNECTING
                // gives false.
                if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                        || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    connected = true;
                } else
                    connected = false;
                if (connected) {
                    // The overlay is hidden before leaving, so it is closed when the user comes
                    // back.
                    llbackground.setVisibility(View.GONE);
                    Intent i = new Intent(Dev_ST_MyCreationActivity.this,Dev_ST_SongListActivity.class);
                    i.putExtra("isAudioOrVideo",true);
                    startActivity(i);
                }
                else
                    Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
            }
        });
        btn_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // either network may be absent on a device
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                        || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    connected = true;
                } else
                    connected = false;
                if (connected) {
                    llbackground.setVisibility(View.GONE);
                    Intent i = new Intent(Dev_ST_MyCreationActivity.this,Dev_ST_SongListActivity.class);
                    i.putExtra("isAudioOrVideo",false);
                    startActivity(i);
                }
                else
                    Toast.makeText(getApplicationContext(), "No Network Available", Toast.LENGTH_SHORT).show();
            }
        });

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard light on while held; it is acquired in
        // onResume and released in onPause.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
    }

    /**
     * Builds a fresh popup on each tap of the more button and keeps it in pwindow; its three rows
     * route to this activity's onClick.
     */
    View.OnClickListener OnClickMore = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pwindow = new PopupWindow(Dev_ST_MyCreationActivity.this);
            // Setting a background drawable lets the popup close on outside touches together with
            // setOutsideTouchable.
            pwindow.setBackgroundDrawable(new BitmapDrawable());
            View view = getLayoutInflater().inflate(R.layout.dev_st_pop_window, null);
            pwindow.setContentView(view);
            LinearLayout rlSetting = (LinearLayout) view.findViewById(R.id.llSetting);
            LinearLayout rlRate = (LinearLayout) view.findViewById(R.id.llRate);
            LinearLayout rlMore = (LinearLayout) view.findViewById(R.id.llMore);
            rlSetting.setOnClickListener(Dev_ST_MyCreationActivity.this);
            rlRate.setOnClickListener(Dev_ST_MyCreationActivity.this);
            rlMore.setOnClickListener(Dev_ST_MyCreationActivity.this);
            pwindow.setFocusable(true);
            pwindow.setWindowLayoutMode(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            pwindow.setOutsideTouchable(true);
            // Anchored below the more button and shifted 20 pixels down.
            pwindow.showAsDropDown(v, 0, 20);

            if (entryInterstitialAd.isLoaded()) {
                entryInterstitialAd.show();
            }
        }
    };
    /**
     * Only reveals llbackground; the catch prints any exception to standard output instead of
     * passing it on.
     */
    private void showPopup() {
        try {
            llbackground.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            System.out.print(e.toString());
        }
    }
    /**
     * Handles the three popup rows, which exist only after OnClickMore has run, so pwindow is set
     * whenever one of these ids arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSetting:
                // The llSetting row sends a plain-text message through a chooser, with a store
                // link built from this app's package name.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now "
                                + "http://play.google.com/store/apps/details?id="
                                + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
                pwindow.dismiss();
                break;
            case R.id.llRate:
                // Dismisses first, then opens this package's store page with ACTION_VIEW.
                pwindow.dismiss();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
                break;
            case R.id.llMore:
                pwindow.dismiss();
                // Opens a fixed web document in whichever app handles the link.
                Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/e/2PACX-1vRePhfQFZBcx_SZXKbFgWPjDCY52JU7u5-TiDT2RX1YEHwbFOu6Fgss5krSlUbGz1GXS5-A0ILiZI2W/pub"));
                startActivity(i2);
                break;
        }
    }
    /**
     * Back first closes the overlay if it shows; only a press while it is hidden finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(llbackground.getVisibility() == View.VISIBLE){
            llbackground.setVisibility(View.GONE);
        }else {
            finish();
        }
    }
    /**
     * Three fixed pages: 0 is video, 1 is audio and 2 is favourites.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter{
        final int PAGE_COUNT = 3;
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return Titles[position];
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
        /**
         * Returning POSITION_NONE for every page tells the pager, after notifyDataSetChanged, that
         * each page has moved, so it removes each page and adds it again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        /**
         * Called when the pager needs a page it does not yet hold. Creating any of the three pages
         * also shows the interstitial if it is loaded, and a position outside 0 to 2 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new Dev_ST_FragmentVideo();
                    if (entryInterstitialAd.isLoaded()) {
                        entryInterstitialAd.show();
                    }
                    break;
                case 1:
                    fragment = new Dev_ST_FragmentAudio();
                    if (entryInterstitialAd.isLoaded()) {
                        entryInterstitialAd.show();
                    }
                    break;
                case 2:
                    fragment = new Dev_ST_FragmentFavorite();
                    if (entryInterstitialAd.isLoaded()) {
                        entryInterstitialAd.show();
                    }
                    break;
            }
            return fragment;
        }
    }
    /**
     * Path is external storage, then the folder_name string, then Video; it is created only when
     * absent.
     */
    public void Create_Video(){
        File fm = new File(Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.folder_name)+"/Video");
        if (!fm.exists()) {
            fm.mkdirs();
        }
    }
    public void Create_Audio(){
        // Same pattern as Create_Video, ending in Audio.
        File fm = new File(Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.folder_name)+"/Audio");
        if (!fm.exists()) {
            fm.mkdirs();
        }
    }
    public void Create_Folder() {
        // Parent folder that holds the Video and Audio folders.
        File f = new File(Environment.getExternalStorageDirectory() + "/"+getResources().getString(R.string.folder_name));
        if (!f.exists()) {
            f.mkdirs();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; onPause releases it, so the lock is held only while this screen
        // shows.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the single acquire in onResume, so each resume and pause pair leaves the lock
        // released.
        wl.release();
    }
}
