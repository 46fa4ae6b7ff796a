/*
 * Holds one audio item's name, path, duration, size, content Uri and album id as public fields,
 * all set by the constructor and read through getters. Duration and size are kept as strings, so
 * callers format them.
 */
package com.quararix.model;

import android.net.Uri;

public class Dev_ST_AudioData {
	
	public String Audioname;
	public String Audiopath;
	public String ADuration;
	public String ASize;
	public Uri uri;
	public Long album_id;

	
	
	public Dev_ST_AudioData(String AudioName, String AudioPath,
		String Duration, String Size ,Uri uri,Long album_id) {
		super();
		this.Audioname = AudioName;
		this.Audiopath = AudioPath;
		this.ADuration = Duration;
		this.ASize = Size;
		this.uri=uri;
		this.album_id=album_id;
		
	}
	public String getAudioName()
	{
		return Audioname;
		
	}
	public String getAudioPath()
	{
		return Audiopath;
		
	}
	public String getDuration()
	{
		return ADuration;
		
	}
	public String getSize()
	{
		return ASize;
		
	}
	public Uri getURI()
	{
		return uri;
		
	}
	public Long getAlbumid()
	{
		return album_id;
		
	}
	
}
