/*
 * Looks up genres and their member tracks in the MediaStore. getGenreId and fetchAllGenres each
 * run one query on the genres table. The other two methods walk every genre row and, for each row
 * they examine, open a nested cursor on that genre's members URI. getAllTracksForGenreType only
 * logs member names. getGenreTypeForTrackID returns the first genre whose members include a
 * matching display name.
 */
package com.apps.musicbooster.framework.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GenresLayer 
{
	Context context;
	
	public GenresLayer(Context context) 
	{
		this.context = context;
	}
	
	public int getGenreId(String genrename)
	{
		// Stays -1 when the cursor is null or no genre has this exact name.
		// AlbumsLayer.getAlbumsByGenre uses the value without checking it.
		int id = -1;
		Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
		String[] projection = new String[]{MediaStore.Audio.Genres._ID};
		String selection = MediaStore.Audio.Genres.NAME+"=?";
		String[] selectionArgs = new String[]{genrename};
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		if(cursor != null)
		{
			// Only the first row counts if several genres share the name.
			if(cursor.moveToFirst())
				id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Genres._ID));
			cursor.close();
		}
		return id;
	}
	
	public List<String> fetchAllGenres()
	{
		List<String> list = null;
		Uri uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Audio.GenresColumns.NAME};
		String sortOrder = MediaStore.Audio.GenresColumns.NAME;
		Cursor cursor = context.getContentResolver().query(uri, projection, null,null,sortOrder);
		
		// A null cursor gives null, while an empty result gives an empty list.
		if(cursor != null)
		{
			list = new ArrayList<String>();
			while(cursor.moveToNext())
			{
				list.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.GenresColumns.NAME)));
			}
			cursor.close();
		}
		return list;
	}
	
	public void getAllTracksForGenreType(String genre_name)
	{
		String[] genreprojection = new String[]{MediaStore.Audio.Genres.NAME,MediaStore.Audio.Genres._ID};
		String[] memberprojection = new String[]{MediaStore.Audio.AudioColumns.DISPLAY_NAME};
		Cursor genrecursor = context.getContentResolver().query(
				MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genreprojection, null, null,null);
		if(genrecursor.moveToFirst())
		{
			do
			{
				int index = genrecursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
				// The name match ignores case, unlike getGenreId's exact "=?" selection. Every
				// matching genre row is processed, not just the first.
				if(genrecursor.getString(index).equalsIgnoreCase(genre_name))
				{
					index = genrecursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
					long genreId = Long.parseLong(genrecursor.getString(index));
					Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
					Cursor memberscursor = context.getContentResolver().query(uri, memberprojection, null,null,null);
					if(memberscursor.moveToFirst())
					{
						do
						{
							index = memberscursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
							// Output goes only to the log; nothing is collected or returned.
							Log.i("Tag-Song name",memberscursor.getString(index));
						}while(memberscursor.moveToNext());
					}
					memberscursor.close();
				}
			}while(genrecursor.moveToNext());
		}
		genrecursor.close();
	}
	
	public String getGenreTypeForTrackID(String track_name)
	{
		String genre_name = null;
		boolean gotit = false;
		String[] genreprojection = new String[]{MediaStore.Audio.Genres.NAME,MediaStore.Audio.Genres._ID};
		String[] memberprojection = new String[]{MediaStore.Audio.AudioColumns.DISPLAY_NAME};
		Cursor genrecursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genreprojection, null, null,null);
		if(genrecursor.moveToFirst())
		{
			do
			{
				int index = genrecursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
				// Overwritten for each genre visited. It holds the right name only when gotit
				// becomes true, and the return below yields null otherwise.
				genre_name = genrecursor.getString(index);
				index = genrecursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
				// The genre id is read as a string and parsed to a long for the members URI.
				long genreId = Long.parseLong(genrecursor.getString(index));
				Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
				Cursor memberscursor = context.getContentResolver().query(uri, memberprojection, null,null,null);
				if(memberscursor.moveToFirst())
				{
					do
					{
						index = memberscursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
						// Compares display names ignoring case. When a track belongs to several
						// genres, the first genre in provider order wins.
						if(memberscursor.getString(index).equalsIgnoreCase(track_name))
						{
							gotit = true;
							// The break only leaves the inner loop. The outer condition checks
							// !gotit before moveToNext, so the cursor and genre_name stay on the
							// matching genre.
							break;
						}
					}while(memberscursor.moveToNext());
				}
				memberscursor.close();
			}while(!gotit && genrecursor.moveToNext());
		}
		genrecursor.close();
		return gotit ? genre_name : null;
	}
}
