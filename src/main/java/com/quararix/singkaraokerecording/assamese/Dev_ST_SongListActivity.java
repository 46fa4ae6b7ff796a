package com.quararix.singkaraokerecording.assamese;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quararix.dbhandler.Dev_ST_Category;
import com.quararix.dbhandler.Dev_ST_DBHelper;
import com.quararix.model.Dev_ST_FavouriteData;
import com.quararix.util.Dev_ST_Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the songs from the karaokesong table and opens the video or audio recorder for the tapped
 * song.
 */
public class Dev_ST_SongListActivity extends Activity {

    /**
     * Static lists live as long as the process, not the activity, so a new instance replaces them
     * rather than starting from empty.
     */
    public static ArrayList<String> fileThumbs = new ArrayList<String>();
    /**
     * Rebuilt by getCategorylist(); the adapter and the click handler both index this same list,
     * so list positions and song rows stay aligned.
     */
    public static ArrayList<Dev_ST_Category> categoryList;//category Array
    public static ArrayList<Dev_ST_FavouriteData> favouriteData = new ArrayList<Dev_ST_FavouriteData>();
    public static ArrayList<Integer> favouritePositions;

    boolean check = true;
    private CategoryAdapter Adapter;
    ListView listViewSong;//song listview
    String idvideo;//youtube video id
    ImageView backtoolbar;
    boolean isAudioOrVideo;
    TextView tv_title;//toolbar title
    InterstitialAd entryInterstitialAd;//addmob
    ArrayList<Dev_ST_Category> array_list;//CATEGORY ARRAY
    Dev_ST_DBHelper db;
    int favouriteFlag;//favourite flag of the tapped song
    Dev_ST_Category CName;
    ImageLoader imgLoader;
    PowerManager.WakeLock wl;
    Typeface typefaceTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_st_activity_songlist);

        //admob for interstitial ads
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));//ADMOB ID
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        //addmob for banner ads
        AdView banAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        banAdView.loadAd(adRequest1);

        initImageLoader();

        Create_Folder();

        // False when the extra is absent, so the audio recorder is the default destination.
        isAudioOrVideo = getIntent().getBooleanExtra("isAudioOrVideo", false);

        typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), Dev_ST_Utils.appFontTitle);

        db = new Dev_ST_DBHelper(this);
        listViewSong = (ListView) findViewById(R.id.listViewSong);
        backtoolbar = (ImageView) findViewById(R.id.backtoolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTypeface(typefaceTitle);

        array_list = db.getAllCategoryNameList();

        //all list item pass in adapter for showing
        Adapter = new CategoryAdapter(Dev_ST_SongListActivity.this, getCategorylist());
        listViewSong.setAdapter(Adapter);

        //When tap on listitem
        listViewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // categoryList is the list handed to the adapter, so the tapped position
                // matches the row shown.
                String idlink = categoryList.get(position).getlink();

                // If the link is malformed, idvideo is cleared, so null is passed on rather than
                // the id from the previous tap.
                try {
                    idvideo = extractYoutubeId(idlink);//youtube id of the tapped song
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    idvideo = null;
                }

                //button to audio and video
                if (isAudioOrVideo) {
                    //video song
                    Intent intent = new Intent(Dev_ST_SongListActivity.this, Dev_ST_VideoRecordActivity.class);
                    intent.putExtra("videoId", idvideo);
                    intent.putExtra("position", position);
                    intent.putExtra("isfrom", false);
                    startActivity(intent);
                    // Finishing removes this list from the back stack, so pressing back in the
                    // recorder does not return here.
                    finish();
                } else {
                    //audio song
                    Intent intent = new Intent(Dev_ST_SongListActivity.this, Dev_ST_AudioRecordActivity.class);
                    intent.putExtra("videoId", idvideo);
                    intent.putExtra("position", position);
                    intent.putExtra("isfrom", false);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //on back toolbar button
        backtoolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//close current activity
            }
        });

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard lit while held. It is acquired in onResume
        // and released in onPause, so it is held only while this screen shows.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }

    //set string name capital
    private static String capitalize(String str) {
        // Null and "" are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        // Starts true, so the first letter is upper-cased even after leading digits. For example,
        // "1st place" becomes "1St Place".
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                // Only whitespace re-arms capitalisation, so "rock-n-roll" becomes "Rock-n-roll".
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase.append(c);
            }
        }
        return phrase.toString();
    }

    //get the youtube video id from the "v" query parameter of the link
    public String extractYoutubeId(String url) throws MalformedURLException {
        String id = null;
        String[] param;

        URL u = new URL(url);
        String query = u.getQuery();
        // A link with no query, such as a short link, has no "v" parameter.
        if (query == null) {
            return null;
        }
        // Parameters are split on "&" and then on "=", with no URL decoding.
        String[] parts = query.split("&");

        for (String part : parts) {
            param = part.split("=");
            String name = param[0];
            if (name.equals("v")) {
                id = param[1];
            }
        }
        return id;
    }

    //create folder to save songs
    public void Create_Folder() {
        // mkdirs also creates any missing parent folders. Its result is not checked, so a failed
        // create goes unnoticed here.
        File intFile = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name));
        if (!intFile.exists())
            intFile.mkdirs();
    }

    //get all category value and pass to show
    private ArrayList<Dev_ST_Category> getCategorylist() {
        // A new list each call, so earlier references to categoryList keep the old contents.
        categoryList = new ArrayList<>();
        for (int pos = 0; pos < array_list.size(); pos++) {
            CName = new Dev_ST_Category(array_list.get(pos).getId(), array_list.get(pos).getdetail(), array_list
                    .get(pos).getlink());
            categoryList.add(CName);
        }
        return categoryList;
    }

    //set up the image loader used for the song thumbnails
    private void initImageLoader() {
        // Create global configuration and initialize ImageLoader with this configuration
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)//using for nostra library
                .memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions).build();

        imgLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so this configuration also applies to the
        // ImageLoader.getInstance() calls in getView.
        imgLoader.init(config);
    }

    public class CategoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        LayoutInflater inflaterCat = null;
        Activity activity;
        public List<Dev_ST_Category> CatList;
        int layoutResourceId;
        private Dev_ST_Category item;
        Context mContext;
        String videoId;
        Typeface typefaceTitle;

        /**
         * act supplies the inflater; the typeface comes from the outer activity's application
         * assets.
         */
        public CategoryAdapter(Activity act, ArrayList<Dev_ST_Category> ArrCategoryList) {
            activity = act;
            CatList = ArrCategoryList;
            inflaterCat = activity.getLayoutInflater();
            typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), Dev_ST_Utils.appFontTitle);
        }

        @Override
        public int getCount() {
            return CatList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Dev_ST_Category, so callers must index CatList
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Swaps the list without touching categoryList, which getView and the click handler
         * still read links from.
         */
        public void ChangeList(ArrayList<Dev_ST_Category> _CatArrList) {
            CatList = _CatArrList;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView textItem;
            ImageView imageViewSrc;
            ImageView iv_Fav;
            TextView txt_Artist;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // A recycled row keeps its holder in the tag, so the lookups and typefaces are done
            // once per inflated view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflaterCat.inflate(R.layout.dev_st_cat_raw_list_item, parent,
                        false);
                holder.textItem = (TextView) convertView.findViewById(R.id.txt_kwote_item);
                holder.imageViewSrc = (ImageView) convertView.findViewById(R.id.imageViewSrc);
                holder.txt_Artist = (TextView) convertView.findViewById(R.id.txt_Artist);
                holder.iv_Fav = (ImageView) convertView.findViewById(R.id.iv_Fav);

                holder.textItem.setTypeface(typefaceTitle);
                holder.txt_Artist.setTypeface(typefaceTitle);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            item = CatList.get(position);
            holder.textItem.setTag(position);

            holder.textItem.setText(item.getdetail());

            DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(0))
                    .cacheOnDisc(true).cacheInMemory(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();

            try {
                // videoId is a field shared by all rows, so it is cleared for a malformed link
                // rather than show the previous row's thumbnail.
                videoId = extractYoutubeId(categoryList.get(position).getlink());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                videoId = null;
            }
            // Builds the thumbnail URL for the extracted video id.
            String img_url = "http://img.youtube.com/vi/" + videoId + "/1.jpg";
            ImageLoader.getInstance().displayImage(img_url, holder.imageViewSrc, options);
            // Row ids in karaokesong are taken as position + 1, so list position 0 maps to id 1.
            // The icon is reset on every bind because recycled views carry the previous row's
            // state.
            setFavouriteIcon(position + 1, holder);
            /* toggle favourite */
            holder.iv_Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    db = new Dev_ST_DBHelper(getApplicationContext());
                    Dev_ST_DBHelper.opendatabase();
                    // Same 1-based mapping as setFavouriteIcon. pos is an int, so concatenating it
                    // into the query cannot inject text.
                    int pos = position + 1;
                    Cursor cur = Dev_ST_DBHelper.myDataBase.rawQuery("select * from karaokesong where id=" + pos, null);
                    if (cur != null && cur.getCount() > 0) {
                        favouritePositions = new ArrayList<Integer>();
                        if (cur.moveToFirst()) {
                            do {
                                // Column 3 holds the favourite flag. If no row matches,
                                // favouriteFlag keeps the value from the last click, and the
                                // toggle is based on that.
                                favouriteFlag = cur.getInt(3);
                            } while (cur.moveToNext());
                        }
                    }
                    cur.close();

                    // Treats 0 as "not favourite" and writes 1; any other value writes 0, so the
                    // flag only ever ends as 0 or 1.
                    if (favouriteFlag == 0) {
                        //UPDATE
                        try {
                            db = new Dev_ST_DBHelper(Dev_ST_SongListActivity.this);
                            db.createdatabase();
                            Dev_ST_DBHelper.opendatabase();
                            db.UpdateFavourite(pos, 1);
                            // The icon is changed only after UpdateFavourite returns; if it throws,
                            // the icon keeps its old state.
                            holder.iv_Fav.setBackgroundResource(R.drawable.favourite_presed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            db = new Dev_ST_DBHelper(Dev_ST_SongListActivity.this);
                            db.createdatabase();
                            Dev_ST_DBHelper.opendatabase();
                            db.UpdateFavourite(pos, 0);
                            holder.iv_Fav.setBackgroundResource(R.drawable.favourite_unpresed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            return convertView;
        }

        public void setFavouriteIcon(int id, ViewHolder hol) {
            try {
                db = new Dev_ST_DBHelper(Dev_ST_SongListActivity.this);
                db.createdatabase();
                Dev_ST_DBHelper.opendatabase();
                Cursor cur = null;

                try {
                    // The name stored in Dev_ST_FavouriteData is read from column 2, the link.
                    cur = Dev_ST_DBHelper.myDataBase.rawQuery("select * from karaokesong where id=" + id, null);
                    if (cur != null && cur.getCount() > 0) {
                        // Replaced only when a row is found, so for a missing id the previous
                        // row's data stays in this static list.
                        favouriteData = new ArrayList<Dev_ST_FavouriteData>();
                        if (cur.moveToFirst()) {
                            do {
                                int songId = cur.getInt(0);
                                String songName = cur.getString(2);
                                int songFav = cur.getInt(3);
                                Dev_ST_FavouriteData favourite = new Dev_ST_FavouriteData(songId, songName, songFav);
                                favouriteData.add(favourite);
                                // Any flag other than 1 shows the unpressed icon.
                                if (songFav == 1) {
                                    hol.iv_Fav.setBackgroundResource(R.drawable.favourite_presed);
                                } else {
                                    hol.iv_Fav.setBackgroundResource(R.drawable.favourite_unpresed);
                                }
                            } while (cur.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if the query threw, so cur may still be null here; the outer catch
                // absorbs that.
                cur.close();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

    }

    //interstitial ads show on back press
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity first. The ad is then shown over whatever
        // screen comes next, and only if loading has already completed.
        super.onBackPressed();

        if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        }
    }
}
