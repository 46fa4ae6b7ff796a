/*
 * Binds recorded video entries to list rows; each row shows the entry's name in the title font and
 * a thumbnail loaded from its videouri by the ImageLoader passed in. Tapping a row opens
 * Dev_ST_VideoViewActivity with videoPath and the position, then finishes the host activity. The
 * delete icon asks for confirmation, deletes the file at thvideoPath and the image and video
 * media-store rows with that path, and removes the entry from the list Dev_ST_FragmentVideo holds
 * statically. The share icon sends the file at thvideoPath through a chooser. Listeners are
 * rebuilt on every bind, so they capture the current position.
 */
package com.quararix.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararix.cutterTabLayout.Dev_ST_FragmentVideo;
import com.quararix.model.Dev_ST_VideoData;
import com.quararix.singkaraokerecording.assamese.Dev_ST_VideoViewActivity;
import com.quararix.singkaraokerecording.assamese.R;
import com.quararix.util.Dev_ST_Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class Dev_ST_VideoAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Read by getCount, getItem and the click handlers. Deletion removes from
     * Dev_ST_FragmentVideo.videoList, so this adapter reflects it only when both are the same list
     * object.
     */
    ArrayList<Dev_ST_VideoData> videoList;
    ImageLoader imageloader;
    Typeface typefaceTitle;
    private LayoutInflater infalter;

    public Dev_ST_VideoAdapter(Context context, ArrayList<Dev_ST_VideoData> videoList, ImageLoader imgloader) {

        this.mContext = context;
        this.videoList = videoList;
        this.imageloader = imgloader;
        infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typefaceTitle = Typeface.createFromAsset(mContext.getAssets(), Dev_ST_Utils.appFontTitle);
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they shift after a removal.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its child views are cached in a ViewHolder. A recycled row
        // reuses the holder from its tag.
        if (view == null) {
            view = infalter.inflate(R.layout.dev_st_row_videolist_adapter2, null);
            holder = new ViewHolder();
            holder.rl = (RelativeLayout) view.findViewById(R.id.rll);
            holder.ivVideoThumb = (ImageView) view.findViewById(R.id.imgGif);
            holder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            holder.img_share = (ImageView) view.findViewById(R.id.img_share);
            holder.tvVideoName = (TextView) view.findViewById(R.id.tv_AudioTitle);


            holder.tvVideoName.setTypeface(typefaceTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        int widthpixels = Dev_ST_Utils.getScreenWidth();
        RelativeLayout.LayoutParams videospart = new RelativeLayout.LayoutParams(widthpixels * 2 / 3, widthpixels * 2 / 3);
        videospart.setMargins(0, 0, 0, 24);
        videospart.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // Appending an empty string turns a null videoName into the text "null" instead of passing
        // null to setText.
        holder.tvVideoName.setText(videoList.get(position).videoName + "");

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.color.trans)
                .showImageForEmptyUri(R.color.trans)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer())
                .build();


        // The thumbnail is loaded from videouri, not from either path field; videouri must be
        // non-null or toString throws.
        imageloader.displayImage(videoList.get(position).videouri.toString(), holder.ivVideoThumb);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // mContext must be an Activity, since it is cast and finished after the viewer
                // starts.
                Intent i = new Intent(mContext, Dev_ST_VideoViewActivity.class);
                i.putExtra("videourl", videoList.get(position).videoPath);
                i.putExtra("position", position);
                i.putExtra("isfrommain",false);
                mContext.startActivity(i);
                ((Activity) mContext).finish();
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                // Deletion and share both act on thvideoPath, while the viewer is
                                // given videoPath. If the file is missing or File.delete returns
                                // false, the list stays as it was.
                                File appmusic = new File(videoList.get(position ).thvideoPath);

                                if (appmusic.exists()) {
                                    if (appmusic.delete()) {
                                        // Rows matching the path are deleted from the image table
                                        // here, and from the video table by
                                        // DeleteVideoFromMediaStore right after.
                                        mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.Images.Media.DATA + "=?",
                                                new String[]{videoList.get(position).thvideoPath});
                                        DeleteVideoFromMediaStore(mContext, videoList.get(position).thvideoPath);

                                        // Removes by the bind-time position, then notifies the
                                        // fragment's adapter so the rows rebind with their new
                                        // positions.
                                        Dev_ST_FragmentVideo.videoList.remove(position);
                                        Dev_ST_FragmentVideo.adapter.notifyDataSetChanged();


                                    } else {
                                        System.out.println("file not Deleted :");
                                    }
                                }

                                break;

                            case DialogInterface.BUTTON_NEGATIVE:


                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // One listener handles both buttons; only BUTTON_POSITIVE deletes.
                builder.setMessage("Are you sure You want to delete?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });


        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iShare = new Intent(android.content.Intent.ACTION_SEND);
                iShare.putExtra(android.content.Intent.EXTRA_SUBJECT, "GIF Maker");
                iShare.setType("video/*");
                iShare.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(videoList.get(position).thvideoPath)));
                iShare.putExtra(android.content.Intent.EXTRA_TEXT, "video");

                mContext.startActivity(android.content.Intent.createChooser(iShare, "Where to Share?"));
            }
        });
        return view;
    }

    /* Remove the video entry with the given path from the MediaStore */

    public void DeleteVideoFromMediaStore(Context ctx, String pPath) {
        // Deletes every video-table row whose DATA column equals pPath; a path that matches no row
        // deletes nothing.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ctx.getContentResolver().delete(uri, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{pPath});
    }



    /**
     * Holds the row's looked-up child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        RelativeLayout rl;
         public TextView tvVideoName;
        ImageView ivVideoThumb,img_delete, img_share;

    }


}
