package com.quararix.util;

/**
 * Use to store YOUTUBE_VIDEO_CODE & DEVELOPER_KEY  value
 * @value DEVELOPER_KEY google developer account.
 */
public class Dev_ST_Config {
	/**
	 * Mutable and shared app-wide; starts empty until assigned at runtime.
	 */
	public static String YOUTUBE_VIDEO_CODE = "";
	/**
	 * Compile-time constant; every reader sees this same fixed key.
	 */
	public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
