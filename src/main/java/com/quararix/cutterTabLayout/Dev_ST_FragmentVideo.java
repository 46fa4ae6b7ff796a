/*
 * Lists the video files in the device media store whose path contains the app's folder name plus
 * "/Video". Creating the view sets up the shared image loader, clears the static videoList and
 * starts loadCursordata. getVideoList runs in the background and fills loadedList. onPostExecute
 * then copies loadedList into videoList on the main thread and, if any videos were found, sets a
 * new adapter. onResume also puts an adapter over videoList into the list view, and because
 * onCreateView runs first, listView is already assigned by then.
 */
package com.quararix.cutterTabLayout;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video.Media;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quararix.adapter.Dev_ST_VideoAdapter;
import com.quararix.model.Dev_ST_VideoData;
import com.quararix.singkaraokerecording.assamese.R;
import com.quararix.util.Dev_ST_Utils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class Dev_ST_FragmentVideo extends Fragment {

	ListView listView;
	public static ArrayList<Dev_ST_VideoData> videoList = new ArrayList<Dev_ST_VideoData>();
	ImageLoader imgLoader;
	public static Dev_ST_VideoAdapter adapter;
	// The rows that the background load found, moved into videoList on the main thread.
	ArrayList<Dev_ST_VideoData> loadedList = new ArrayList<Dev_ST_VideoData>();

	/**
	 * A fresh adapter is set on every resume, so the list view shows whatever videoList holds at
	 * that moment.
	 */
	@Override
	public void onResume() {
		adapter = new Dev_ST_VideoAdapter(getActivity(), videoList, imgLoader);
		listView.setAdapter(adapter);
		super.onResume();
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dev_st_fragment_video, container,
				false);
		
		

		initImageLoader();
		listView = (ListView) v.findViewById(R.id.grid);

		videoList.clear();

		new loadCursordata().execute();

		return v;
	}

	

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(getActivity());
			pd.setCancelable(false);

			

			// On KITKAT and older, the dialog window gets a transparent background and a plain
			// message. On newer versions, the message is coloured HTML instead.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

				pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				pd.setMessage(" Please wait... ");

			} else {
				pd.setMessage(Html
						.fromHtml("<font color='#f45677'> Please wait... </font>"));
			}

			pd.show();
		}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			return getVideoList();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The copy happens here on the main thread, so the adapter's list only ever changes on
			// that thread.
			videoList.clear();
			videoList.addAll(loadedList);

			// When no videos matched, videoList is left empty and the adapter set in onResume
			// stays in place.
			if (result) {
				adapter = new Dev_ST_VideoAdapter(getActivity(), videoList,imgLoader);
				listView.setAdapter(adapter);
			}
			
			pd.dismiss();

		}

	}

	/**
	 * Runs on the background thread. It returns true only if the query matched at least one video,
	 * and the result is ordered by newest ID first. It fills loadedList, not videoList, which the
	 * adapter that onResume set may be showing.
	 */
	private boolean getVideoList() {

		if (loadedList.size() > 0) {
			loadedList.clear();
		}

		// MediaColumns.DATA, VideoColumns.DATA and FileColumns.DATA all name the same column, so
		// videoPath and thvideoPath get the same file path.
		String[] proj = { MediaColumns.DATA, Media._ID, Media.DISPLAY_NAME,
				MediaStore.Files.FileColumns.DATA, };

		// The LIKE pattern matches any path that contains the folder name directly followed by
		// "/Video".
		Cursor cursor = getActivity().managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
				MediaStore.Video.Media.DATA + " like ? ",
				new String[] { "%" + getString(R.string.folder_name) + "/Video%" }, " " + Media._ID + " DESC");

		int count = cursor.getCount();
		if (count > 0) {
			cursor.moveToFirst();
			// The cursor is moved forward once per row, and the count read before the loop sets
			// how many rows are read.
			for (int i = 0; i < count; i++) {
				Dev_ST_VideoData vdata = new Dev_ST_VideoData();
				
				 Uri uri = Uri.withAppendedPath(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						Dev_ST_Utils.getLong(cursor));
				
				 long lid = cursor.getLong(cursor.getColumnIndex(Media._ID));
				 vdata.videoId = lid;
				
				int nameIndex = cursor.getColumnIndex(Media.DISPLAY_NAME);
				vdata.videoName = cursor.getString(nameIndex);

				int columnIndex = cursor
						.getColumnIndex(android.provider.MediaStore.Video.VideoColumns.DATA);
				vdata.videoPath = cursor.getString(columnIndex);

				vdata.thvideoPath = cursor.getString(cursor
						.getColumnIndex(MediaColumns.DATA));
				
				
				vdata.videouri = uri;
				
				loadedList.add(vdata);
				cursor.moveToNext();
			}			
			return true;
		}
		return false;
	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getActivity()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(configuration);

	}

}
