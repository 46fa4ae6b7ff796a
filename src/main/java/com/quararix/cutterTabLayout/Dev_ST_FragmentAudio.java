/*
 * Lists the audio recordings in the device media store whose path contains the app's folder name
 * plus "/Audio". Creating the view sets up the shared image loader, clears the static audioList
 * and starts loadCursordata. That task shows a progress dialog the user cannot cancel, then turns
 * each matching row into a Dev_ST_AudioData with an mm:ss duration and a decimal size string. Back
 * on the main thread it dismisses the dialog and puts a new adapter over audioList into the list
 * view. The list and the adapter are static, so they outlive any one instance of this fragment.
 */
package com.quararix.cutterTabLayout;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.AudioColumns;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quararix.adapter.Dev_ST_AudioAdapter;
import com.quararix.model.Dev_ST_AudioData;
import com.quararix.singkaraokerecording.assamese.R;
import com.quararix.util.Dev_ST_Utils;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Dev_ST_FragmentAudio extends Fragment {
	ListView listView;
	/**
	 * This list is static and shared, so it keeps its rows across fragment instances until
	 * onCreateView clears it.
	 */
	public static ArrayList<Dev_ST_AudioData> audioList = new ArrayList<Dev_ST_AudioData>();
	ImageLoader imgLoader;
	public static Dev_ST_AudioAdapter adapter;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dev_st_fragment_video, container,
				false);
		
		// The image loader must be ready before the task's onPostExecute hands imgLoader to the
		// adapter.
		initImageLoader();
		listView = (ListView) v.findViewById(R.id.grid);
		// Clearing before the reload stops a recreated view from showing each recording twice.
		audioList.clear();
		new loadCursordata().execute();
		return v;
	}

	/**
	 * Formats a byte count with one decimal, using powers of 1000 and k, M, G prefixes when si is
	 * true, or powers of 1024 and Ki, Mi prefixes when it is false. For example, 1500 with si true
	 * gives "1.5 kB", 2048 with si false gives "2.0 KiB", and 999 with si true gives "999 B".
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		// The exponent is the whole number of unit steps in the count; for 1500 and unit 1000,
		// log(1500)/log(1000) is about 1.06, so exp is 1 and the prefix is charAt(0).
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Does the media store query off the main thread and fills the list view only after every row
	 * has been read.
	 */
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(getActivity());
			pd.setMessage("Loading Audio...");
			pd.setCancelable(false);
			pd.show();
		}

		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(Void... arg0) {

			String folderPath = getResources().getString(R.string.folder_name) + "/Audio";
			String[] parameters = { AudioColumns._ID, AudioColumns.DATA,
					AudioColumns.DISPLAY_NAME, AudioColumns.SIZE,
					AudioColumns.DURATION, AudioColumns.DATE_ADDED,
					AudioColumns.ALBUM, AudioColumns.ALBUM_ID };

			// The LIKE filter with % on both sides matches the folder name plus "/Audio" anywhere
			// in the file path, and the rows come back newest added first.
			ecursor = getActivity().managedQuery(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, parameters,
					AudioColumns.DATA + " like ?",
					new String[] { "%" + folderPath + "%" },
					AudioColumns.DATE_ADDED + " DESC");

			// If no rows match, moveToFirst is false, nothing is added and the task still returns
			// true, so an empty adapter is set.
			if (ecursor.moveToFirst()) {
				do {

					Uri uri = Uri.withAppendedPath(
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							Dev_ST_Utils.getLong(ecursor));

					int NameColumnIndex = ecursor
							.getColumnIndexOrThrow(AudioColumns.DISPLAY_NAME); // name
					String audioName = ecursor.getString(NameColumnIndex);

					int pathcolumnIndex = ecursor
							.getColumnIndex(Audio.Media.DATA);
					String audioPath = ecursor.getString(pathcolumnIndex);

					// The duration is in milliseconds.
					int durationIndex = ecursor.getColumnIndexOrThrow(AudioColumns.DURATION); // duration
					long duration = ecursor.getLong(durationIndex);

					// Minutes are the whole minutes, and seconds are the remainder after those
					// minutes; 125000 ms gives "02:05". Minutes are not wrapped into hours, so
					// 3725000 ms gives "62:05".
					String converted = String.format("%02d:%02d", TimeUnit.MILLISECONDS
							.toMinutes(duration), TimeUnit.MILLISECONDS
							.toSeconds(duration)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(duration)));

					int R_Size = ecursor.getColumnIndexOrThrow(AudioColumns.SIZE); // size
					int audioFileSize = ecursor.getInt(R_Size);

					Log.e("", "name " + audioName);
					Log.e("", "vid duration" + converted);
					Log.e("", "vid size"
							+ humanReadableByteCount(audioFileSize,
									true));

					Long albumId = ecursor.getLong(ecursor
							.getColumnIndexOrThrow(AudioColumns.ALBUM_ID));

					Log.e("", "===album id" + albumId);
					
					Dev_ST_AudioData audioData = new Dev_ST_AudioData( audioName,
							audioPath, converted, humanReadableByteCount(
									audioFileSize, true), uri, albumId);
					
					
					audioList.add(audioData);
					
					
				} while (ecursor.moveToNext());
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

			// A new adapter is built on each load, and the static adapter field is replaced with
			// it.
			adapter = new Dev_ST_AudioAdapter(getActivity(), audioList,
					imgLoader);
			listView.setAdapter(adapter);

		}

	}
	

	/**
	 * Sets up the image loader singleton: memory and disk caching, RGB_565 bitmaps, a 400 ms
	 * fade-in, and a weak-reference memory cache.
	 */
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
