/*
 * Holds a video's id, name, two paths, Bitmap and Uri as public fields only.
 */
package com.quararix.model;

import android.graphics.Bitmap;
import android.net.Uri;

public class Dev_ST_VideoData  {

	public long videoId;
	public String videoName;
	public String thvideoPath;
	public String videoPath;
	public Bitmap bmp;
	public Uri videouri;
	
}
