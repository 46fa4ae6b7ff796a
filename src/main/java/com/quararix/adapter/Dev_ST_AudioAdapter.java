/*
 * Binds a list of recorded audio entries to list rows, showing each title in the app's title font
 * and wiring three actions on every row. Tapping a row opens Dev_ST_AudioPlayerActivity with the
 * entry's path and then finishes the host activity. The delete icon asks for confirmation, then
 * removes the file, its media-store rows and its entry in the list that Dev_ST_FragmentAudio holds
 * statically. The share icon offers the file through a system chooser. Listeners are attached
 * again on every bind, so each one captures the position of the row it currently shows.
 */
package com.quararix.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararix.cutterTabLayout.Dev_ST_FragmentAudio;
import com.quararix.model.Dev_ST_AudioData;
import com.quararix.singkaraokerecording.assamese.Dev_ST_AudioPlayerActivity;
import com.quararix.singkaraokerecording.assamese.R;
import com.quararix.util.Dev_ST_Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class Dev_ST_AudioAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and the click handlers. The delete handler removes
     * from Dev_ST_FragmentAudio.audioList instead, so this adapter sees the removal only when both
     * are the same list object.
     */
    ArrayList<Dev_ST_AudioData> audioList;
    ImageLoader imageloader;
    Typeface typefaceTitle;
    private final Context mContext;
    private LayoutInflater infalter;

    public Dev_ST_AudioAdapter(Context mContext, ArrayList<Dev_ST_AudioData> audioList, ImageLoader imgloader) {
        this.mContext = mContext;
        this.audioList = audioList;
        this.imageloader = imgloader;
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once here and reused for every row, rather than per bind;
        // Dev_ST_Utils.appFontTitle gives the asset path.
        typefaceTitle = Typeface.createFromAsset(mContext.getAssets(), Dev_ST_Utils.appFontTitle);
    }


    @Override
    public int getCount() {
        return audioList.size();
    }

    @Override
    public Object getItem(int i) {
        return audioList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so after a removal every row below it shifts to a new id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its child
        // views are cached in a ViewHolder stored as the tag. Otherwise the holder comes back from
        // the tag.
        if (view == null) {
            view = infalter.inflate(R.layout.dev_st_row_videolist_adapter, null);
            holder = new ViewHolder();
            holder.rl = (RelativeLayout) view.findViewById(R.id.rll);
            holder.ivVideoThumb = (ImageView) view.findViewById(R.id.imgGif);
            holder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            holder.img_share = (ImageView) view.findViewById(R.id.img_share);
            holder.tv_AudioTitle = (TextView) view.findViewById(R.id.tv_AudioTitle);

            holder.tv_AudioTitle.setTypeface(typefaceTitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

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

        holder.tv_AudioTitle.setText(audioList.get(position).Audioname);

        // Replaced on every bind, so a recycled row never keeps the listener for the position it
        // showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext must be an Activity, because the host is cast and finished right after
                // the player starts; any other Context throws ClassCastException.
                Intent i = new Intent(mContext, Dev_ST_AudioPlayerActivity.class);
                i.putExtra("audiopath", audioList.get(position).Audiopath);
                i.putExtra("isfrommain", false);
                mContext.startActivity(i);
                ((Activity)mContext).finish();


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

                                // Nothing is removed from the list unless the file exists and
                                // File.delete returns true. If the file is missing, the dialog
                                // closes with no change.
                                File appmusic = new File(audioList.get(position).Audiopath);

                                if (appmusic.exists()) {
                                    if (appmusic.delete()) {
                                        // Asks the media scanner to rescan the now-missing path
                                        // before the rows with that path are deleted below.
                                        MediaScannerConnection.scanFile(mContext,
                                                new String[]{audioList.get(position).Audiopath}, null,
                                                null);
                                        // Deletes the recording's rows by path from the audio
                                        // table.
                                        mContext.getContentResolver().delete(
                                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.Audio.Media.DATA + "=?",
                                                new String[]{audioList.get(position).Audiopath});
                                        // Removes by the position captured at bind time, then
                                        // notifies the fragment's adapter so the rows rebind and
                                        // capture their new positions.
                                        Dev_ST_FragmentAudio.audioList.remove(position);
                                        Dev_ST_FragmentAudio.adapter.notifyDataSetChanged();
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
                // One listener serves both buttons; the switch on which tells Yes
                // (BUTTON_POSITIVE) from No, and only Yes deletes.
                builder.setMessage("Are you sure You want to delete?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });


        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iShare = new Intent(android.content.Intent.ACTION_SEND);
                iShare.putExtra(android.content.Intent.EXTRA_SUBJECT, "GIF Maker");
                iShare.setType("audio/*");
                iShare.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(audioList.get(position).Audiopath)));
                iShare.putExtra(android.content.Intent.EXTRA_TEXT, "audio");

                mContext.startActivity(android.content.Intent.createChooser(iShare, "Where to Share?"));
            }
        });
        return view;
    }

    //Remove the video entry with the given path from the MediaStore
    public void DeleteVideoFromMediaStore(Context ctx, String pPath) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ctx.getContentResolver().delete(uri, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{pPath});
    }



    /**
     * Holds the row's looked-up child views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        RelativeLayout rl;
        ImageView ivVideoThumb,img_delete, img_share;
        TextView tv_AudioTitle;

    }
}
