/*
 * Lists every track from TracksLayer in a ListView, with the total count shown in a label, and
 * opens MusicPlayerFragment when a row is tapped. The tapped track's audio ID and a single-track
 * flag travel in the Intent, so the player plays only that track rather than its whole album.
 */
package com.apps.musicbooster.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.customadapters.TracksAdapter;
import com.apps.musicbooster.framework.entity.TracksLayer;
import com.apps.musicbooster.framework.modal.Track;

import java.util.List;

public class TracksFragment extends Fragment {
	
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		// The last argument, false, leaves attaching the inflated view to the container to the
		// fragment manager.
		view = inflater.inflate(R.layout.fragment_tracks, container, false);

		((ImageView) view.findViewById(R.id.back_screen_img)).setVisibility(View.GONE);
		
		//Load all the tracks
		List<Track> tracks = new TracksLayer(view.getContext()).getAllTracksMedia();
		
		((TextView) view.findViewById(R.id.totalTracksFragmentlbl)).setText(String.valueOf(tracks.size()));
		
		//bind them to a listview
		((ListView) view.findViewById(R.id.tracksListView)).setAdapter(new TracksAdapter(view.getContext(), tracks));
		
		((ListView) view.findViewById(R.id.tracksListView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position,
					long id) {
				//For every selected track, proceed to the Final task of actually playing a track
				
				Intent musicPlayerIntent = new Intent(v.getContext(), MusicPlayerFragment.class);

				// Sent as a string because the player reads it with getStringExtra and parses it;
				// if the extra is missing, the player shows a toast and finishes.
				musicPlayerIntent.putExtra("TrackAudioID", String.valueOf(tracks.get(position).getAudioTrackID()));
				// The value 1 makes the player build a one-item track list instead of loading the
				// album.
				musicPlayerIntent.putExtra("SingleTrack", 1);

				startActivity(musicPlayerIntent);
			}
		});
		
		return view;
	}
}
