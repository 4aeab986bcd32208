/*
 * Activity that shows one album: it reads the AlbumName extra, loads that album's tracks from
 * TracksLayer, and fills the name, artist and track-count labels plus a dimmed album-art
 * background taken from the first track. Each list row opens MusicPlayerFragment with that track's
 * audio ID. Both the back arrow image and the system back button finish this activity.
 */
package com.apps.musicbooster.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.customadapters.AlbumTracksAdapter;
import com.apps.musicbooster.framework.entity.TracksLayer;
import com.apps.musicbooster.framework.modal.Track;
import com.apps.musicbooster.utils.AdsUtility;

import java.util.ArrayList;
import java.util.List;

public class CurrentAlbumFragment extends Activity {

    TextView noTrackListFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Its layout..
        setContentView(R.layout.fragment_currentalbum);

        //ad
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.advertisinglayout);
        AdsUtility.loadAdmodAd(this,linearLayout);
        //Content will be here..
        String value = getIntent().getStringExtra("AlbumName");
        noTrackListFound=(TextView)findViewById(R.id.noTrackListFound);
        TracksLayer trackslayer = new TracksLayer(this);
        // The artist label, artwork and count below all come from this list, with the first track
        // used for the album's artist and art.
        final List<Track> tracks = trackslayer.getAllTracksOfAlbum(value);
        ((TextView)findViewById(R.id.albumName)).setText(value);
        ((TextView)findViewById(R.id.currentAlbumArtistName)).setText(tracks.get(0).getArtistName()); //initialize artist name from list..
        ((TextView)findViewById(R.id.totaltrackslbl)).setText(((TextView)findViewById(R.id.totaltrackslbl)).getText() + String.valueOf(tracks.size()));
        Drawable albumBitmap;
        // A null art path uses the app icon; createFromPath returns null for a file it cannot
        // decode, and then no background is set.
        if(tracks.get(0).getAlbumArtPath()==null){
            albumBitmap =  getResources().getDrawable(R.drawable.appicon);
        }else {
            albumBitmap = BitmapDrawable.createFromPath(tracks.get(0).getAlbumArtPath());
        }if(albumBitmap!=null) {
            // Alpha 120 out of 255 makes the art roughly half transparent, so the track rows stay
            // readable over it.
            albumBitmap.setAlpha(120);
            ((ListView) findViewById(R.id.currentAlbumTracksList)).setBackgroundDrawable(albumBitmap);
        }
        List<String> track_names = new ArrayList<>(1);
        for(Track trackObj : tracks){
            track_names.add(trackObj.getTracktitle());
        }
        ((ListView)findViewById(R.id.currentAlbumTracksList)).setAdapter(new AlbumTracksAdapter(CurrentAlbumFragment.this,tracks));
        //once the tracks from list clicked , just send them to musicplayer from here.
        ((ListView)findViewById(R.id.currentAlbumTracksList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //sending the track's audio id to the music player...
                Intent musicPlayerIntent =new Intent(view.getContext(),MusicPlayerFragment.class);
                // The ID travels as a String, so the receiving screen has to read it with
                // getStringExtra.
                musicPlayerIntent.putExtra("TrackAudioID",String.valueOf(tracks.get(position).getAudioTrackID()));
                startActivity(musicPlayerIntent);
            }
        });
        ((ImageView)findViewById(R.id.back_screen_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Same as the back arrow: finish closes only this activity and returns to whatever started
        // it.
        finish();
    }
}
