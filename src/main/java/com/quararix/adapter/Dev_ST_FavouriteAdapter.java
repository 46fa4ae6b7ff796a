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

/**
 * List adapter for favourite entries; each row shows a thumbnail built from the entry's link and
 * opens a popup to choose audio or video recording.
 */
public class Dev_ST_FavouriteAdapter extends BaseAdapter {
    public static Bitmap excel_bitmap;
    /**
     * Static field, so each new adapter replaces the list that all holders of this reference see.
     */
    public static ArrayList<Dev_ST_Category> excel_favourite_recipesdatalist = new ArrayList<Dev_ST_Category>();
    Typeface typefaceTitle;
    LayoutInflater excel_infalter;
    int excel_recipe_position;
    String excel_recipe_id, videoId;
    private final Context excel_mContext;
    Dev_ST_DBHelper db;

    public Dev_ST_FavouriteAdapter(Context context,
                                   ArrayList<Dev_ST_Category> android_version_names) {
        this.excel_mContext = context;
        excel_favourite_recipesdatalist = android_version_names;
        excel_infalter = LayoutInflater.from(excel_mContext);

        typefaceTitle = Typeface.createFromAsset(excel_mContext.getAssets(), Dev_ST_Utils.appFontTitle);
    }

    @Override
    public int getCount() {
        return excel_favourite_recipesdatalist.size();
    }

    @Override
    public Object getItem(int position) {
        return excel_favourite_recipesdatalist.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder excel_viewHolder;
        if (view == null) {
            excel_viewHolder = new ViewHolder();
            view = excel_infalter.inflate(
                    R.layout.dev_st_show_single_favview, null);

            excel_viewHolder.txt_recipesName = (TextView) view.findViewById(R.id.excel_txt_recipes);
            excel_viewHolder.excel_artist = (TextView) view.findViewById(R.id.excel_artist);
            excel_viewHolder.img_recipes = (ImageView) view.findViewById(R.id.excel_recipes_image);
            excel_viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.l_layout);
            excel_viewHolder.iv_fav = (ImageView) view.findViewById(R.id.iv_fav);

            excel_viewHolder.txt_recipesName.setTypeface(typefaceTitle);
            excel_viewHolder.excel_artist.setTypeface(typefaceTitle);

            view.setTag(excel_viewHolder);
        } else {
            excel_viewHolder = (ViewHolder) view.getTag();
        }

        excel_viewHolder.txt_recipesName.setText(excel_favourite_recipesdatalist
                .get(position).getdetail());

        // The typeface was already set when the row was created; setting it again here has no
        // visible effect.
        excel_viewHolder.txt_recipesName.setTypeface(typefaceTitle);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(0)).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).build();

        try {
            // videoId is an adapter field, so it is cleared when parsing fails rather than keep the
            // previous row's id and show that thumbnail again.
            videoId = extractYoutubeId(excel_favourite_recipesdatalist.get(position).getlink());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            videoId = null;
        }
        String img_url = "http://img.youtube.com/vi/" + videoId + "/1.jpg";

        ImageLoader.getInstance().displayImage(img_url, excel_viewHolder.img_recipes, defaultOptions);

        excel_viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /*------------Fetch link for favourite--------------*/
                excel_recipe_id = excel_favourite_recipesdatalist.get(position).getlink();

                try {
                    excel_recipe_id = extractYoutubeId(excel_recipe_id);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    excel_recipe_id = null;
                }

                // getItemId returns the position itself, so the value sent with the intent is the
                // row index.
                excel_recipe_position = (int) getItemId(position);
                final Dialog dialogzoomnew = new Dialog(excel_mContext);
                dialogzoomnew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent window background lets the popup layout's own shape show, with
                // no default dialog frame behind it.
                dialogzoomnew.setContentView(R.layout.dev_st_favourite_popup);
                dialogzoomnew.getWindow()
                        .setBackgroundDrawableResource(
                                android.R.color.transparent);
                dialogzoomnew.show();


                ImageView btn_Audio = (ImageView) dialogzoomnew.findViewById(R.id.btn_Audio);
                ImageView btn_Video = (ImageView) dialogzoomnew.findViewById(R.id.btn_Video);


                btn_Audio.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {


                        dialogzoomnew.dismiss();
                        Intent i = new Intent(excel_mContext, Dev_ST_AudioRecordActivity.class);
                        // Both buttons send the same extras and differ only in the target
                        // activity; "isfrom" true marks a start from the favourites list.
                        i.putExtra("position", excel_recipe_position);
                        i.putExtra("videoId", excel_recipe_id);

                        i.putExtra("isfrom", true);
                        excel_mContext.startActivity(i);

                    }
                });
                btn_Video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialogzoomnew.dismiss();


                        Intent i = new Intent(excel_mContext, Dev_ST_VideoRecordActivity.class);
                        i.putExtra("position", excel_recipe_position);
                        i.putExtra("videoId", excel_recipe_id);
                        i.putExtra("isfrom", true);
                        excel_mContext.startActivity(i);

                    }
                });

            }
        });

        excel_viewHolder.iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new helper is made and the database is opened on every tap.
                db = new Dev_ST_DBHelper(excel_mContext);
                Dev_ST_DBHelper.opendatabase();

                // Sets the entry's favourite flag to 0 in the database, then drops the row locally
                // so the list matches without reloading.
                db.UpdateRecipes(excel_favourite_recipesdatalist.get(position).getId(), 0);
                excel_favourite_recipesdatalist.remove(position);
                notifyDataSetChanged();


            }
        });

        return view;
    }

    private class ViewHolder {

        TextView txt_recipesName, excel_artist;
        ImageView img_recipes, iv_fav;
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
