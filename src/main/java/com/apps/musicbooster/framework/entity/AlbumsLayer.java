/*
 * Reads album data from the Android MediaStore through the context's ContentResolver and builds
 * Album objects from it. The genre and date listings first scan track rows to collect distinct
 * album names. They then call fetchAlbumDetails once per name to read the albums table.
 * fetchAllAlbums instead reads the albums table directly in one pass. Empty results usually come
 * back as null rather than an empty list. On the normal path, each method closes its cursor before
 * returning.
 */
package com.apps.musicbooster.framework.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.apps.musicbooster.framework.modal.Album;
import com.apps.musicbooster.framework.utils.ConversionUtilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AlbumsLayer 
{
	Context context;
	
	public AlbumsLayer(Context context) 
	{
		this.context = context;
	}
	
	public List<Album> getAlbumsByGenre(String genrename)
	{
		List<Album> albums = null;
		// The id is -1 when no genre has this exact name, and that value is still used to build
		// the members URI below.
		int id = new GenresLayer(context).getGenreId(genrename);
		System.out.println("Received Id: "+id);
		Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", id);
		Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
		if(cursor != null && cursor.getCount() != 0)
		{
			// The HashSet collapses tracks of the same album into one name. Its iteration order is
			// unspecified, so the returned list does not follow query order.
			Set<String> uniquealbums = new HashSet<String>();
			
			while(cursor.moveToNext())
			{
				String al = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				uniquealbums.add(al);
			}
			albums = new ArrayList<Album>();
			//Time to generate the album list from the unique set of album names
			for(String album_name : uniquealbums)
			{
				System.out.println("Fetching Album details for : "+album_name);
				Album album = fetchAlbumDetails(album_name);
				// Names with no matching row in the albums table, or whose row fails to parse,
				// come back null and are left out.
				if(album != null)
					albums.add(album);
			}
		}
		if(cursor != null)
			cursor.close();
		return albums;
	}
	
	/**
	 * Returns the albums of all tracks, queried in order of date added, skipping "Ringtones"
	 */
	public List<Album> getAllAlbumsByDate()
	{
		List<Album> albumviews = null;
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String selection = null;
		String[] selectionArgs = null;
		// Rows arrive sorted by DATE_ADDED, but the names go into a HashSet. The returned list
		// therefore follows the set's iteration order.
		String sortOrder = MediaStore.Audio.AudioColumns.DATE_ADDED;
		Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, sortOrder);
		
		if(cursor != null && cursor.getCount() != 0)
		{
			Set<String> uniquealbums = new HashSet<String>();
			System.out.println("Albums -------");
			while(cursor.moveToNext())
			{
				uniquealbums.add(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
				// The formatted date is only used for the log line below.
				String dateAdded = ConversionUtilities.convertMillsToDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)),"yyyy-MM-dd");
				System.out.println(">> Date: "+dateAdded+" , "+cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
			}
			Iterator<String> it = uniquealbums.iterator();
			albumviews = new ArrayList<Album>();
			while(it.hasNext())
			{
				String albumname = it.next();
				System.out.println("Fetching for "+albumname);
				// The match ignores case, so "RINGTONES" or "ringtones" is skipped too.
				if(albumname.equalsIgnoreCase("Ringtones"))
					continue;
				Album album = fetchAlbumDetails(albumname);
				if(album != null)
				{
					albumviews.add(album);
				}
			}
		}
		if(cursor != null)
			cursor.close();
		return albumviews;
	}
	
	/**
	 * Provides a list of albums with raw information
	 */
	public List<Album> fetchAllAlbums(BaseMusicAbstract.sort_Categories sortBy)
	{
		List<Album> albumList = null;
		Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String selection = null;
		String[] selection_Args = null;
		// Default and Most_Played map to null, which leaves the provider's default order.
		// Bookmarked maps to a column named "bookmark".
		String sort_by = BaseMusicAbstract.getSortCategory(sortBy);
		Cursor cursor = context.getContentResolver().query(uri, null, selection, selection_Args, sort_by);
		if(cursor != null)
		{
			// A non-null but empty cursor yields an empty list, unlike the other methods here,
			// which return null.
			albumList = new ArrayList<Album>();
			while(cursor.moveToNext())
			{
				Album album = new Album();
				//Get Album Name
				String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
				String totalTracks = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
				String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
				String albumart = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
				// parseInt throws NumberFormatException on a null or non-numeric count, and
				// nothing in this method catches it.
				album.setNum_of_tracks(Integer.parseInt(totalTracks));
				album.setAlbumName(albumName);
				album.setArtistName(artistName);
				if(albumart != null)
					album.setAlbumPath(albumart);
				else
					album.setAlbumPath(null);
				albumList.add(album);
			}
			cursor.close();
		}
		return albumList;
	}
	
	public List<String> fetchAlbumTracksName(String albumName,String sortColumn)
	{
		List<String> trackList = null;
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String selection = MediaStore.Audio.Media.ALBUM+"=?";
		String[] selection_Args = new String[]{albumName};
		// sortColumn is passed through as the ORDER BY clause, and null gives the provider's
		// default order.
		Cursor cursor = context.getContentResolver().query(uri, null, selection, selection_Args, sortColumn);
		if(cursor != null && cursor.getCount() != 0)
		{
			trackList = new ArrayList<String>();
			while(cursor.moveToNext())
			{
				// DISPLAY_NAME holds the file's display name, which is why TracksAdapter strips
				// the extension.
				String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
				trackList.add(title);
			}
		}
		if(cursor != null)
			cursor.close();
		return trackList;
	}
	
	public Album fetchAlbumDetails(String albumName)
	{
		Album album = null;
		Uri uri = android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String selection = android.provider.MediaStore.Audio.Albums.ALBUM+"=?";
		String[] selection_Args = new String[]{albumName};
		String sortBy = null;
		Cursor cursor = context.getContentResolver().query(uri, null,selection, selection_Args, sortBy);
		
		if(cursor != null && cursor.getCount() != 0)
		{
			try
			{
				// Only the first matching row is used. If several albums share the name, the
				// provider's order decides which one is returned.
				cursor.moveToFirst();
				album = new Album();
				album.setAlbumName(cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Albums.ALBUM)));
				album.setArtistName(cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Albums.ARTIST)));
				album.setNum_of_tracks(Integer.parseInt(cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Albums.NUMBER_OF_SONGS))));
				String albumart = cursor.getString(cursor.getColumnIndex(android.provider.MediaStore.Audio.Albums.ALBUM_ART));
				if(albumart != null)
				{
					album.setAlbumPath(albumart);
				}
				else
					album.setAlbumPath(null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Any failure while reading the row, such as a bad track count, yields null, and
				// the callers then skip the album.
				album = null;
			}
			finally
			{
				cursor.close();
			}
		}
		else if(cursor != null)
			cursor.close();
		return album;
	}
}
