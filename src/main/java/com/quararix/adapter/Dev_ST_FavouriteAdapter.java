/*
 * Lists favourite songs as rows, each showing the song's detail text and a thumbnail. The
 * thumbnail URL is built around the YouTube id parsed from the song's link. Tapping a row parses
 * that link again, stores the id and position in adapter fields and opens a popup; its two buttons
 * start the audio or the video recording activity with those values. The iv_fav icon calls
 * UpdateFavourite with the song's id and 0, then drops the song from the list. The song list is a
 * static field, so every instance shares whichever list the latest constructor passed in.
 */
package com.quararix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararix.dbhandler.Dev_ST_Category;
import com.quararix.dbhandler.Dev_ST_DBHelper;
import com.quararix.singkaraokerecording.assamese.Dev_ST_AudioRecordActivity;
import com.quararix.singkaraokerecording.assamese.Dev_ST_VideoRecordActivity;
import com.quararix.singkaraokerecording.assamese.R;
import com.quararix.util.Dev_ST_Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Dev_ST_FavouriteAdapter extends BaseAdapter {
    public static Bitmap excel_bitmap;
    /**
     * Static and reassigned by each constructor call, so it holds the list given to the most
     * recently built adapter, not one list per instance.
     */
    public static ArrayList<Dev_ST_Category> favouriteSongList = new ArrayList<Dev_ST_Category>();
    Typeface typefaceTitle;
    LayoutInflater inflater;
    /**
     * selectedPosition and selectedVideoId are written when a row is tapped and read later by the
     * popup's buttons, so they hold the values of the last tapped row.
     */
    int selectedPosition;
    /**
     * videoId is rewritten on every bind and is used only to build that row's thumbnail URL.
     */
    String selectedVideoId, videoId;
    private final Context mContext;
    Dev_ST_DBHelper db;

    public Dev_ST_FavouriteAdapter(Context context,
                                   ArrayList<Dev_ST_Category> favouriteSongs) {
        this.mContext = context;
        favouriteSongList = favouriteSongs;
        inflater = LayoutInflater.from(mContext);

        typefaceTitle = Typeface.createFromAsset(mContext.getAssets(), Dev_ST_Utils.appFontTitle);
    }

    @Override
    public int getCount() {
        return favouriteSongList.size();
    }

    @Override
    public Object getItem(int position) {
        return favouriteSongList.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        // A fresh row is inflated and its child views are cached in a ViewHolder. Recycled rows
        // get the holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.dev_st_show_single_favview, null);

            viewHolder.txt_songName = (TextView) view.findViewById(R.id.excel_txt_recipes);
            viewHolder.txt_artist = (TextView) view.findViewById(R.id.excel_artist);
            viewHolder.img_thumbnail = (ImageView) view.findViewById(R.id.excel_recipes_image);
            viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.l_layout);
            viewHolder.iv_fav = (ImageView) view.findViewById(R.id.iv_fav);

            viewHolder.txt_songName.setTypeface(typefaceTitle);
            viewHolder.txt_artist.setTypeface(typefaceTitle);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txt_songName.setText(favouriteSongList
                .get(position).getdetail());

        viewHolder.txt_songName.setTypeface(typefaceTitle);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(0)).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).build();

        try {
            // videoId is an adapter field, so it is cleared when parsing fails rather than keep the
            // previous row's id and show that thumbnail again.
            videoId = extractYoutubeId(favouriteSongList.get(position).getlink());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            videoId = null;
        }
        String img_url = "http://img.youtube.com/vi/" + videoId + "/1.jpg";

        // Loads through the ImageLoader singleton, not a loader passed in. The options cache the
        // image on disk and in memory and scale it to the view EXACTLY.
        ImageLoader.getInstance().displayImage(img_url, viewHolder.img_thumbnail, defaultOptions);

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /*------------Fetch link for favourite--------------*/
                selectedVideoId = favouriteSongList.get(position).getlink();

                // A link that fails to parse as a URL leaves selectedVideoId null, and that null
                // is still sent to the recording activity.
                try {
                    selectedVideoId = extractYoutubeId(selectedVideoId);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    selectedVideoId = null;
                }

                // getItemId returns the position, so this is simply the row's position in the
                // list.
                selectedPosition = (int) getItemId(position);
                // Builds a dialog with no title and a transparent window background, so only the
                // popup layout's own drawables show.
                final Dialog chooserDialog = new Dialog(mContext);
                chooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                chooserDialog.setContentView(R.layout.dev_st_favourite_popup);
                chooserDialog.getWindow()
                        .setBackgroundDrawableResource(
                                android.R.color.transparent);
                chooserDialog.show();


                ImageView btn_Audio = (ImageView) chooserDialog.findViewById(R.id.btn_Audio);
                ImageView btn_Video = (ImageView) chooserDialog.findViewById(R.id.btn_Video);


                btn_Audio.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {


                        // Both buttons dismiss the popup first and send the same three extras:
                        // position, videoId and isfrom set to true. They differ only in which
                        // activity they start.
                        chooserDialog.dismiss();
                        Intent i = new Intent(mContext, Dev_ST_AudioRecordActivity.class);
                        i.putExtra("position", selectedPosition);
                        i.putExtra("videoId", selectedVideoId);

                        i.putExtra("isfrom", true);
                        mContext.startActivity(i);

                    }
                });
                btn_Video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        chooserDialog.dismiss();


                        Intent i = new Intent(mContext, Dev_ST_VideoRecordActivity.class);
                        i.putExtra("position", selectedPosition);
                        i.putExtra("videoId", selectedVideoId);
                        i.putExtra("isfrom", true);
                        mContext.startActivity(i);

                    }
                });

            }
        });

        viewHolder.iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new helper is built on each tap, and the static opendatabase is called before
                // the update.
                db = new Dev_ST_DBHelper(mContext);
                Dev_ST_DBHelper.opendatabase();

                db.UpdateFavourite(favouriteSongList.get(position).getId(), 0);
                // Removes by the position captured at bind time; notifyDataSetChanged then rebinds
                // the rows so each listener captures its shifted position.
                favouriteSongList.remove(position);
                notifyDataSetChanged();


            }
        });

        return view;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder {

        TextView txt_songName, txt_artist;
        ImageView img_thumbnail, iv_fav;
        LinearLayout linearLayout;
    }

    /**
     * Returns the value of the last "v" query parameter, or null if there is none, as for a URL
     * with no query. A bare "v" with no "=" makes param1[1] out of range.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        if (query == null) {
            return null;
        }
        // Example: the query v=abc&t=10 splits into v=abc and t=10. Only the first has the key v,
        // so the result is abc. If v appears twice, the later value wins.
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            String[] param1 = row.split("=");
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
    }


}
