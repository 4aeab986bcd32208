package com.apps.musicbooster.customadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.apps.musicbooster.framework.modal.Track;
import com.apps.musicbooster.framework.utils.ConversionUtilities;

import java.util.List;

/**
 * The album screen's track rows, shown as TracksAdapter shows them. Its tracks come from
 * TracksLayer.getAllTracksOfAlbum, which has already taken ConversionUtilities.durationEraser off,
 * so the duration is formatted as it is.
 */
public class AlbumTracksAdapter extends TracksAdapter
{
	public AlbumTracksAdapter(Context context,List<Track> tracks) 
	{
		super(context, tracks);
	}
	public View getView(int pos, View view, ViewGroup parent)
	{
		view = super.getView(pos, view, parent);
		holder.trackDurationAdapter.setText(ConversionUtilities.convertMillsToTime(tracks.get(pos).getDuration(),"mm:ss"));
		return view;
	}
}
