package com.apps.musicbooster.main;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.music.R;
import com.apps.musicbooster.framework.entity.TracksLayer;
import com.apps.musicbooster.framework.modal.Track;
import com.apps.musicbooster.framework.utils.ConversionUtilities;
import com.apps.musicbooster.utils.AdsUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the tapped track or its whole album. The player and the track list are static, so every
 * instance of this screen drives the same MediaPlayer.
 */
public class MusicPlayerFragment extends Activity{

	ImageView music_controllerButton;

	static MediaPlayer player = null;

	static List<Track> allCurrentTracks;

	int track_index = 0;


	/**
	 * Creates the player lazily, so the result is never null.
	 */
	private static MediaPlayer getMediaPlayer(){
		player = (player == null) ? new MediaPlayer() : player;
		return player;
	}

	public static void stopMediaPlayer(){
		if(getMediaPlayer() != null)
		{
			getMediaPlayer().stop();
			getMediaPlayer().release();
		}
	}

	SeekBar seekbar;

	TextView currentDurationMarker;
	TextView elapsedDurationMarker;

	public void startMediaPlayer(int index){
		
		try
		{
			Track new_track = allCurrentTracks.get(index);

			// reset() returns the player to its idle state from any state, which setDataSource
			// requires. prepare() blocks until the file is ready, so start() can follow at once.
			getMediaPlayer().reset();
			getMediaPlayer().setDataSource(new_track.getTrackPath());
			getMediaPlayer().prepare();
			getMediaPlayer().start();
			// The first track's maximum is set in onCreate, where the seek bar is looked up.
			if(seekbar != null)
				seekbar.setMax(getMediaPlayer().getDuration());

			// The title must contain a dot, and everything from the last dot on is dropped, e.g.
			// "song.mp3" shows "song". Without a dot, substring throws, the catch below swallows
			// it, and the artist and duration labels keep their previous text.
			String tracktitle = new_track.getTracktitle();

			((TextView) findViewById(R.id.currentTrackTitle)).setText(tracktitle.substring(0, tracktitle.lastIndexOf(".")));
			((TextView) findViewById(R.id.currentArtistName)).setText(new_track.getArtistName());
			currentDurationMarker.setText(ConversionUtilities.convertMillsToTime(new_track.getDuration(), "mm:ss"));
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Refreshes the seek bar and elapsed time, then reposts itself every second until onDestroy
	 * removes it.
	 */
	Runnable seekbarUpdater = new Runnable() {
		
		public void run() {
			
			seekbar.setProgress(getMediaPlayer().getCurrentPosition());
			elapsedDurationMarker.setText(ConversionUtilities.convertMillsToTime(player.getCurrentPosition() - ConversionUtilities.durationEraser, "mm:ss"));
			
			seekHandler.postDelayed(seekbarUpdater, 1000L);
		}
		
	};
	
	Handler seekHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_musicplayer);
		
		LinearLayout layout=(LinearLayout)findViewById(R.id.advertisinglayout);
		AdsUtility.loadAdmodAd(this,layout);
		
		((ImageView) findViewById(R.id.back_screen_img)).setVisibility(View.GONE);
		
		music_controllerButton = (ImageView) findViewById(R.id.playButton);
		
		currentDurationMarker = (TextView) findViewById(R.id.lastSeekbarDuration);
		
		elapsedDurationMarker = (TextView) findViewById(R.id.currentTrackDurationLbl);
		
		/**
		 * Retrieve the audio ID of the Track chosen by the user
		 */
		String track_id = this.getIntent().getStringExtra("TrackAudioID");
		if(track_id == null)
		{
			Toast.makeText(this, "Exiting: Invalid Music File Found", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// The extra must be a decimal integer string, or parseInt throws.
		int track_audio_id = Integer.parseInt(track_id);
		Track track = new TracksLayer(this).getTrackDetails(track_audio_id);

		/**
		 * If the User wants to play only a single track, put the record in a collection
		 */
		if(this.getIntent().getIntExtra("SingleTrack", 0) == 1){
			allCurrentTracks = new ArrayList<Track>(1);
			allCurrentTracks.add(track);
		}
		else
		{
			/**
			 * Retrieve all tracks, belonging to the same album, of the user selected song
			 * to be added to the allCurrentTracks list
			 */
			allCurrentTracks = new TracksLayer(this).getAllTracksOfAlbum(track.getAlbumname());
		}

		/**
		 *	Determine the index of this track
		 */ 
		for (Track t : allCurrentTracks) {
			System.out.println("Track ID: " + track_audio_id + " , and " + t.getAudioTrackID());
			// After the loop, track_index is the position of the chosen track. If the track is
			// absent it equals the list size, and startMediaPlayer then fails inside its own
			// catch.
			if(t.getAudioTrackID() == track_audio_id)
				break;
			track_index++;
		}

		((ImageView) findViewById(R.id.musicAlbumCover)).setImageDrawable(BitmapDrawable.createFromPath(track.getAlbumArtPath()));

		System.out.println("Starting Idx: " + track_index);
		
		//Initial Starting For the Media Player
		startMediaPlayer(track_index);
		
		//Runnable and Handler for the Seek Controller
		seekHandler = new Handler();
		// This is posted before seekbar is assigned. The one-second delay lets onCreate finish on
		// the main thread before the first run.
		seekHandler.postDelayed(seekbarUpdater, 1000L);
		
		//Initialize the Seeker
		seekbar = (SeekBar) findViewById(R.id.musicSeekDuration);
		seekbar.setProgress(0);
		// This is read after startMediaPlayer, since getDuration is only meaningful once the
		// player is prepared.
		seekbar.setMax(getMediaPlayer().getDuration());
				
		if(getMediaPlayer().isPlaying()){
			music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.pausebtn_selected));
		}
		else {
			music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_selected));
		}
				
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
			public void onStopTrackingTouch(SeekBar seekbar) {
				// Seeks only when the thumb is released, not on every progress step of a drag.
				getMediaPlayer().seekTo(seekbar.getProgress());
			}
				
			public void onStartTrackingTouch(SeekBar seekbar) {

			}
				
			public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

			}
		});
		
		//Set the Event that needs to be fired once this Asset is fully Loaded
		getMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			public void onPrepared(MediaPlayer mp) {
				
			}
		});

		getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				
				// Wraps from the last track to the first. With 3 tracks, index 2 becomes -1 and
				// then 0.
				if(track_index == allCurrentTracks.size() - 1)
					track_index = -1;

				track_index++;

				startMediaPlayer(track_index);
			}
		});
			
		((ImageView) findViewById(R.id.prevButton)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// With 3 tracks, index 0 becomes 3 and then 2.
				if(track_index == 0)		//If it is the 1st Index [the Start Index], set the Loop to Point to the ending index
					track_index = allCurrentTracks.size();

				track_index--;

				startMediaPlayer(track_index);
				
				//Apply the Pause Button [if the Track is already playing]
				if(getMediaPlayer().isPlaying()){
					music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.pausebtn_selected));
				}
				else{
					music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_selected));
				}
			}
		});
			
			
		((ImageView) findViewById(R.id.nextButton)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Same wrap as on completion.
				if(track_index == allCurrentTracks.size() - 1)
					track_index = -1;

				track_index++;

				startMediaPlayer(track_index);
				
				//Apply the Pause Button [if the Track is already playing]
				if(getMediaPlayer().isPlaying()){
					music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.pausebtn_selected));
				}
				else{
					music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_selected));
				}
			}
		});
			
		//Bind the Play Button to a Listener
		music_controllerButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The icon shows the action the next tap will perform.
				if(getMediaPlayer().isPlaying()){
					music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.playbtn_selected));
					getMediaPlayer().pause();
				}
				else{
					music_controllerButton.setImageDrawable(getResources().getDrawable(R.drawable.pausebtn_selected));
					getMediaPlayer().start();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(seekHandler != null)
			seekHandler.removeCallbacks(seekbarUpdater);
	}
}
