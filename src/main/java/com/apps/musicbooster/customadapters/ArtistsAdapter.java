/*
 * Turns a list of Artist objects into list rows: each new row inflates artist_row_item and keeps
 * its two text views in a ViewHolder stored as the view's tag, and a recycled row gets that holder
 * back from the tag. getView then fills both views for the requested position.
 */
package com.apps.musicbooster.customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.framework.modal.Artist;

import java.util.List;

/**
 * Shows one row per artist: the name, then its album and track counts.
 */
public class ArtistsAdapter extends BaseAdapter
{
	List<Artist> artists;
	LayoutInflater inflater;
	/**
	 * Reassigned at the start of every getView call, so it only ever points at the holder of the
	 * row being built.
	 */
	ViewHolder holder;
	
	static class ViewHolder
	{
		TextView artistName, artistCounts;
	}
	
	public ArtistsAdapter(Context context,List<Artist> artists) 
	{
		this.artists = artists;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public int getCount() 
	{
		return artists.size();
	}
	public Object getItem(int pos) 
	{
		return artists.get(pos);
	}
	public long getItemId(int pos) 
	{
		return pos;
	}
	public View getView(int pos, View view, ViewGroup parent)
	{
		if(view == null)
		{
			view = inflater.inflate(R.layout.artist_row_item, null);
			holder = new ViewHolder();
			holder.artistName = (TextView)view.findViewById(R.id.artistName);
			holder.artistCounts = (TextView)view.findViewById(R.id.artistCounts);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		Artist artist = artists.get(pos);
		holder.artistName.setText(artist.getArtistName());
		// For example, an artist with 2 albums and 4 tracks reads "Albums : 2, Tracks : 4".
		holder.artistCounts.setText("Albums : " + artist.getTotalAlbums() + ", Tracks : " + artist.getTotalTracks());
		return view;
	}
}
