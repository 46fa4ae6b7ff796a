package com.quararix.util;

import android.content.res.Resources;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * Small helpers shared by the screens and lists.
 */
public class Dev_ST_Utils {
	/**
	 * Asset path of the font used for titles and list rows.
	 */
	public static final String appFontTitle = "fonts/Dev_ST_Title.ttf";

	/**
	 * The _ID of the cursor's current row as text, ready to append to a content URI.
	 */
	public static String getLong(Cursor cursor) {
		// Throws if the cursor has no _ID column, and the cursor must be on a row.
		return String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
	}

	/**
	 * The screen width in pixels.
	 */
	public static int getScreenWidth() {
		// System resources give the width of the whole display, in any context.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
