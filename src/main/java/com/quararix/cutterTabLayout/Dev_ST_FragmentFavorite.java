/*
 * Shows the songs stored as favourites in the app database. When the view is created,
 * getFavourites opens the database through Dev_ST_DBHelper and turns each row of the favourites
 * cursor into a Dev_ST_Category. The list of these rows is put into a Dev_ST_FavouriteAdapter on
 * the list view.
 */
package com.quararix.cutterTabLayout;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.quararix.adapter.Dev_ST_FavouriteAdapter;
import com.quararix.dbhandler.Dev_ST_Category;
import com.quararix.dbhandler.Dev_ST_DBHelper;
import com.quararix.singkaraokerecording.assamese.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Dev_ST_FragmentFavorite extends Fragment {

	public static ArrayList<Dev_ST_Category> favouriteList;
	public static Bitmap excel_recipeImage;
	Dev_ST_Category CName;
	Dev_ST_FavouriteAdapter favouriteAdapter;
	ListView favouriteListView;
	ImageView Effact_Back;
	ImageLoader imgLoader;
	
	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dev_st_favourite_activity, container,
				false);

		favouriteListView = (ListView) v
				.findViewById(R.id.html_favourite_recipes_list);

		getFavourites();

		return v;
	}
	
	/**
	 * Runs on the calling thread. The database has to be created and opened before
	 * getFavouriteSongs is queried.
	 */
	public void getFavourites() {

		try {
			Dev_ST_DBHelper dataBaseHelper = new Dev_ST_DBHelper(getActivity());
			Dev_ST_DBHelper.createdatabase();
			Dev_ST_DBHelper.opendatabase();

			// Get the favourite songs from the database
			Cursor cursor = dataBaseHelper.getFavouriteSongs();
			// When there are no favourites, no adapter is set, and the static favouriteList keeps
			// whatever value it had before.
			if (cursor != null && cursor.getCount() > 0) {
				favouriteList = new ArrayList<Dev_ST_Category>();
				cursor.moveToFirst();
				do {
					// The columns are read by position: 0 is the id, 1 is the name and 2 is the
					// link.
					int songId = cursor.getInt(0);
					String songName = cursor.getString(1);
					String songLink = cursor.getString(2);

					CName = new Dev_ST_Category(songId, songName,
							songLink);
					favouriteList.add(CName);

				} while (cursor.moveToNext());

				// Set the songs into the adapter

				favouriteAdapter = new Dev_ST_FavouriteAdapter(
						getActivity(), favouriteList);
				favouriteListView
						.setAdapter(favouriteAdapter);
			}
			cursor.close();
			dataBaseHelper.close();
		} catch (Exception e) {

			// Any exception on this path is printed and the list view is left as it was.
			e.printStackTrace();
		}
	}
}
