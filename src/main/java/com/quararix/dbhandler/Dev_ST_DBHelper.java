/*
 * Serves song rows from a prebuilt SQLite file that ships in the app assets. The constructor
 * checks whether that file is already at the Context's database path. If it is, the file is opened
 * read-write into the static myDataBase; if not, the asset is copied there and a backup copy to
 * external storage is tried. getAllCategoryNameList reads through the helper's own readable
 * database, kept in mSqliteDatabase. The favourite methods use myDataBase, which only opendatabase
 * sets. The static methods depend on ctx, which the constructor assigns.
 */
package com.quararix.dbhandler;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class  Dev_ST_DBHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static String DATABASE_NAME = "Karaokesongdatabase.db";
	private static final String KEY_ID = "id";
	private static final String SONGNAME = "Song";
	private static final String YOUTUBELINK = "Youtubelink";
	

	private static final String TABLE_Name_Categories = "karaokesong";
	private static  String DB_PATH = Environment.getExternalStorageDirectory()
			+ "/"
			+ DATABASE_NAME;
	public static SQLiteDatabase myDataBase;

	static Context ctx;
	static String TAG = "DB";

	private static File databaseFile;
	int item;
	int Value;
	String empName = "", Values;
	Dev_ST_Category cat;
	
	private static SQLiteDatabase mSqliteDatabase;
	int pos;
	

	/**
	 * Exceptions are printed and swallowed, so a failed open leaves myDataBase as it was.
	 */
	public Dev_ST_DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		ctx = context;

		// Open Database OR Not
		boolean dbexist = checkdatabase();
		if (dbexist) {

			try {
				opendatabase();
			} catch (SQLException e) {

				e.printStackTrace();
			}
		} else {
			try {
				createdatabase();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	/**
	 * Copies only when the file is missing. A copy IOException is rethrown as an Error, which the
	 * constructor's IOException catch does not handle.
	 */
	public static void createdatabase() throws IOException {

		boolean dbexist = checkdatabase();
		if (dbexist) {
			System.out.println(" Database exists.");
			Log.d(TAG, "** Database exists. **");

		} else {
			try {
				copyDatabase(ctx);

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Tests only that a file exists at that path, not that it holds a valid database.
	 */
	private static boolean checkdatabase() {
		boolean checkdb = false;

		try {
			// Asks the Context for the databases path, where copyDatabase puts the copy.
			String myPath = ctx.getDatabasePath(DATABASE_NAME).getPath();
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();

			Log.d(TAG, "myPath **" + myPath);

		} catch (SQLiteException e) {

			System.out.println("Database doesn't exist");
		}
		Log.d(TAG, "checkdb " + checkdb);
		return checkdb;
	}

	public static void opendatabase() throws SQLException {

		// The first call opens a handle that is closed at once; only the second one is kept in
		// myDataBase, after the handle kept by an earlier call is closed.
		SQLiteDatabase.openDatabase(ctx.getDatabasePath(DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE).close();
		if (myDataBase != null)
			myDataBase.close();
		myDataBase = SQLiteDatabase.openDatabase(ctx.getDatabasePath(DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);

		Log.d("DB", "***getPackageName:-" + ctx.getPackageName());

	}

	/**
	 * Creates the parent directories and an empty file if needed, then overwrites the file with
	 * the asset of the same name.
	 */
	public static void copyDatabase(Context mContext) throws IOException {

		Log.d("DB", "***Enter in copyDatabase:-");

		InputStream is = mContext.getAssets().open(DATABASE_NAME);

		Log.d("DB", "***InputStream:-" + is);

		databaseFile = mContext.getDatabasePath(DATABASE_NAME);

		if (!databaseFile.exists()) {
			databaseFile.getParentFile().mkdirs();
			databaseFile.createNewFile();
		}

		Log.d("DB", "***databasePath:-" + databaseFile);
		FileOutputStream os = new FileOutputStream(databaseFile);
		Log.d("DB",
				"New database is being copied to device:- \n FileOutputStream : "
						+ os);
		writeExtractedFileToDisk(is, os);
		Log.d("DB", "***database has been copied to device!");
		
		// The backup runs only when external storage is writable and the copy exists. Any
		// exception here is ignored, so the copy above stands even if the backup fails.
		try {

			File sd = Environment.getExternalStorageDirectory();

			String backupDBPath;
			FileChannel src, dst;
			if (sd.canWrite()) {
				backupDBPath = DATABASE_NAME;
				File currentDB = databaseFile;
				File backupDB = new File(sd, backupDBPath);

				if (currentDB.exists()) {
					src = new FileInputStream(currentDB).getChannel();
					dst = new FileOutputStream(backupDB).getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Copies in 1024-byte chunks until read returns no more bytes, then flushes and closes both
	 * streams, so callers must not reuse them.
	 */
	private static void writeExtractedFileToDisk(InputStream inputstream,
			OutputStream outputstream) throws IOException {

		byte[] buffer = new byte[1024];
		int i;
		while ((i = inputstream.read(buffer)) > 0) {
			outputstream.write(buffer, 0, i);
		}
		outputstream.flush();
		outputstream.close();
		inputstream.close();
	}

	@Override
	public synchronized void close() {

		// Only the handle kept by getAllCategoryNameList is closed here; myDataBase stays open.
		if (mSqliteDatabase != null)
			mSqliteDatabase.close();

		super.close();

	}

	/**
	 * Maps each row through the id, Song and Youtubelink columns. An empty table gives an empty
	 * list, and the cat field ends holding the last row.
	 */
	public ArrayList<Dev_ST_Category> getAllCategoryNameList() {
		mSqliteDatabase = this.getReadableDatabase();

		ArrayList<Dev_ST_Category> CategoryList = new ArrayList<Dev_ST_Category>();

		String sql = "SELECT * FROM " + TABLE_Name_Categories;

		Cursor cursor = mSqliteDatabase.rawQuery(sql, null);

		if (cursor != null) {
			Log.d(TAG, "cursor" + cursor);

			while (cursor.moveToNext()) {
				cat = new Dev_ST_Category();

				cat.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
				cat.setdetail(cursor.getString(cursor
						.getColumnIndex(SONGNAME)));
				cat.setlink(cursor.getString(cursor.getColumnIndex(YOUTUBELINK)));

				CategoryList.add(cat);
			}
		} else {
			Log.d(TAG, "error");
		}
		cursor.close();
		Log.d(TAG, "CategoryList" + CategoryList);
		return CategoryList;
	}
	
	/*Update the favourite flag of a song*/
	public void UpdateFavourite(int songId, int favourite) {
		// For example, songId 7 and favourite 1 give the SQL update karaokesong set fav_id=1 where
		// id=7.
		myDataBase.execSQL("update " + TABLE_Name_Categories + " set "+"fav_id"+ "=" + favourite + " where "+KEY_ID+"=" + songId);
	}
	
	/*Get all favourite songs*/
	public Cursor getFavouriteSongs() {
		// The returned cursor stays open, and the caller must close it.
		return myDataBase.rawQuery("select * from " + TABLE_Name_Categories + " where "+ "fav_id" + "=" + 1, null);
	}
	

}
