/*
 * Binds a list of Album records to album_row_item rows, reusing inflated rows through a ViewHolder
 * kept as the view's tag. The ofartist flag picks the second text line: a track count when true,
 * the artist name when false. Cover art is decoded from the album's art path on every bind, and
 * the app icon is shown when the path is null.
 */
package com.apps.musicbooster.customadapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.framework.modal.Album;

import java.util.List;

public class AlbumsAdapter extends BaseAdapter
{
	List<Album> albums;
	Context context;
	LayoutInflater inflater;
	/**
	 * Scratch reference shared across getView calls; it is reassigned on each call, so it only
	 * ever points at the row bound last.
	 */
	ViewHolder holder;
	boolean ofartist;
	
	static class ViewHolder
	{
		ImageView albumImage;
		TextView albumTitle, albumArtist;
	}
	
	public AlbumsAdapter(Context context,List<Album> albums,boolean ofartist) 
	{
		this.context = context;
		this.albums = albums;
		this.ofartist = ofartist;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public int getCount() 
	{
		return albums.size();
	}
	public Object getItem(int pos) 
	{
		return albums.get(pos);
	}
	public long getItemId(int pos) 
	{
		// The id is the position, so ids change whenever the list is reordered or items are
		// removed.
		return pos;
	}
	public View getView(int pos, View view, ViewGroup parent)
	{
		//Get album item view
		if(view == null)
		{
			view = inflater.inflate(R.layout.album_row_item, null);
			holder = new ViewHolder();
			holder.albumImage = (ImageView)view.findViewById(R.id.albumImage);
			holder.albumTitle = (TextView)view.findViewById(R.id.albumTitle);
			holder.albumArtist = (TextView)view.findViewById(R.id.albumArtist);
			// Keeping the holder as the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		//Set properties
		Album album = albums.get(pos);
		String albumPath = album.getAlbumPath();
		// A null path usually means the album row had no ALBUM_ART column value.
		if(albumPath != null)
			holder.albumImage.setImageBitmap(BitmapFactory.decodeFile(albumPath));
		else
			holder.albumImage.setImageDrawable(context.getResources().getDrawable(R.drawable.appicon));
		holder.albumTitle.setText(album.getAlbumName());
		String albumArtist;
		if(ofartist)
		{
			// Example: an album with 12 tracks shows "Tracks : 12".
			albumArtist = "Tracks : " + String.valueOf(album.getNum_of_tracks());
		}
		else
		{
			albumArtist = album.getArtistName();
		}
		holder.albumArtist.setText(albumArtist);
		return view;
	}
}
