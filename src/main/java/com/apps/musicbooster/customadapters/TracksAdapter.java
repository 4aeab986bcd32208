/*
 * Binds Track records to rows that show a mm:ss duration and a cleaned-up title, reusing rows
 * through a ViewHolder kept as the view tag. Title cleanup runs on every bind. It first drops
 * everything before the first ASCII letter, then cuts the title at its last dot. Example: "01 -
 * Song.mp3" becomes "Song.mp3" and then "Song".
 */
package com.apps.musicbooster.customadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.framework.modal.Track;
import com.apps.musicbooster.framework.utils.ConversionUtilities;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracksAdapter extends BaseAdapter 
{
	Context context;
	List<Track> tracks;
	LayoutInflater inflater;
	/**
	 * Shared across getView calls and reassigned on each, so it only refers to the row bound last.
	 */
	ViewHolder holder;
	
	static class ViewHolder
	{
		TextView trackDurationAdapter, trackTitleAdapter;
	}
	
	public TracksAdapter(Context context,List<Track> tracks) 
	{
		this.tracks = tracks;
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public int getCount() 
	{
		return tracks.size();
	}
	public Object getItem(int pos) 
	{
		return tracks.get(pos);
	}
	public long getItemId(int pos)
	{
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
	public View getView(int pos, View view, ViewGroup parent)
	{
		//Get item Track item view
		if(view == null)
		{
			view = inflater.inflate(R.layout.adapter_tracks_row_item, null);
			holder = new ViewHolder();
			holder.trackDurationAdapter = (TextView)view.findViewById(R.id.trackDurationAdapter);
			holder.trackTitleAdapter = (TextView)view.findViewById(R.id.trackTitleAdapter);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		//Set properties
		Track t = tracks.get(pos);
		
		// ConversionUtilities.durationEraser is subtracted from the stored duration before
		// formatting; the result is rendered with the "mm:ss" pattern.
		long dur = t.getDuration() - ConversionUtilities.durationEraser;
		holder.trackDurationAdapter.setText(String.valueOf(ConversionUtilities.convertMillsToTime(dur,"mm:ss")));
		String tracktitle = t.getTracktitle();
		//Drop any leading characters before the first letter
		Pattern p = Pattern.compile("[a-z]",Pattern.CASE_INSENSITIVE);
		// The pattern matches ASCII letters only. A title with no such letter, such as "1234", is
		// left unchanged by this step.
		Matcher m = p.matcher(tracktitle);
		if(m.find())
		{
			int index = m.start();
			tracktitle = tracktitle.substring(index);
		}
		try
		{
			// When there is no dot, lastIndexOf returns -1 and substring(0, -1) throws
			// StringIndexOutOfBoundsException. The catch below then keeps the title whole.
			tracktitle = tracktitle.substring(0,tracktitle.lastIndexOf("."));
		}
		catch (Exception  e) 
		{
			//No extension: keep the title as it is
		}
		
		holder.trackTitleAdapter.setText(tracktitle);
		return view;
	}
}
