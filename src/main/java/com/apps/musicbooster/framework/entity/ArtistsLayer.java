/*
 * Reads artists, and the albums of one artist, from the MediaStore. fetchAllArtists builds one
 * Artist per row keyed by name. It then copies the entries into a TreeMap, so iteration follows
 * the names' natural String order whatever sort column was requested. fetchArtistByName reuses
 * that map. getAlbumsByArtist filters the albums table by exact artist name.
 */
package com.apps.musicbooster.framework.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.apps.musicbooster.framework.modal.Album;
import com.apps.musicbooster.framework.modal.Artist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ArtistsLayer 
{
	Context context;
	
	public ArtistsLayer(Context context) 
	{
		this.context = context;
	}
	
	public Artist fetchArtistByName(String artist_name)
	{
		// Builds the whole artist map on every call, then looks up one entry by exact,
		// case-sensitive name.
		Map<String, Artist> artists = fetchAllArtists(BaseMusicAbstract.sort_artists.Alphabatically);
		return (artists==null)?null:artists.get(artist_name);
	}
	
	public Map<String,Artist> fetchAllArtists(BaseMusicAbstract.sort_artists sortBy)
	{		
		Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
		String selection = null;
		String[] selection_args = null;
		// Only Alphabatically maps to a sort column. Default, MostAlbums and MostTracks all give
		// null.
		String sort_column = BaseMusicAbstract.getSortedArtists(sortBy);
		Cursor cursor = context.getContentResolver().query(uri, null, selection, selection_args, sort_column);
		
		// A null cursor yields null rather than an empty map, and fetchArtistByName checks for it.
		if(cursor == null)
			return null;
		else
		{
			Map<String,Artist> artists = new HashMap<String,Artist>();
			while(cursor.moveToNext())
			{
				Artist a = new Artist();
				String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
				a.setArtistName(name);
				a.setTotalAlbums(Integer.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS))));
				a.setTotalTracks(Integer.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS))));
				// Rows with the same name overwrite earlier ones, so the last row wins.
				artists.put(name, a);
				System.out.println(">>"+name);
			}
			cursor.close();
			// TreeMap orders keys by case-sensitive compareTo, so "Zed" sorts before "abba" and
			// the query's sort order is not kept.
			return (new TreeMap<String, Artist>(artists));
		}
	}
	
	public List<Album> getAlbumsByArtist(String artist_name)
	{
		System.out.println("Artist Name; "+artist_name);
		List<Album> albums = null;
		Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();
		String selection = MediaStore.Audio.Albums.ARTIST+"=?";
		String[] selectionArgs = new String[]{artist_name};
		Cursor cursor = cr.query(uri, null, selection, selectionArgs, null);
		// No matching albums yields null, not an empty list.
		if(cursor != null && cursor.getCount() != 0)
		{
			albums = new ArrayList<Album>();
			while(cursor.moveToNext())
			{
				// The artist name is not set on these albums. AlbumsAdapter should be built with
				// ofartist true for them so it shows the track count instead.
				Album album = new Album();
				album.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
				// The art path may be null, and AlbumsAdapter then falls back to the app icon.
				album.setAlbumPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)));
				album.setNum_of_tracks(Integer.parseInt(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS))));
				albums.add(album);
			}
		}
		if(cursor != null)
			cursor.close();
		return albums;
	}
}
