/*
 * Maps the sort enums to MediaStore column names, which the layer classes pass as ORDER BY. A null
 * result means the provider's default order. A null sortBy throws NullPointerException at either
 * switch.
 */
package com.apps.musicbooster.framework.entity;

import android.provider.MediaStore;

public class BaseMusicAbstract 
{
	public static String getSortCategory(sort_Categories sortBy)
	{
		String sort_column = null;
		switch (sortBy) 
		{
		case Bookmarked:
			// A literal column name rather than a MediaStore constant.
			sort_column = "bookmark";
			break;

		case Date_Wise:
			sort_column = MediaStore.Audio.AudioColumns.DATE_ADDED;
			break;

		case Alphabetically:
			// Alphabetical sorting is by album name.
			sort_column = MediaStore.Audio.AudioColumns.ALBUM;
			break;
			
		case Default:
			sort_column = null;
			break;
		}
		return sort_column;
	}
	
	public static String getSortedArtists(sort_artists sortBy)
	{
		String sort_column = null;
		switch (sortBy)
		{
			case Alphabatically:
				sort_column = MediaStore.Audio.ArtistColumns.ARTIST;
				break;
	
			case Default:
				sort_column = null;
				break;
		}
		return sort_column;
	}
	
	public enum sort_Categories
	{
		/**
		 * Most_Played has no case in getSortCategory, so it yields null just like Default.
		 */
		Default,Alphabetically,Date_Wise,Most_Played,Bookmarked
	}
	
	public enum sort_artists
	{
		/**
		 * MostAlbums and MostTracks have no case in getSortedArtists and yield null.
		 */
		Default, Alphabatically, MostAlbums, MostTracks;
	}
}
