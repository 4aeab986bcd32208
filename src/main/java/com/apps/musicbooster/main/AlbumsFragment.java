/*
 * Shows a list of albums, either every album from AlbumsLayer or only one artist's from
 * ArtistsLayer, chosen by the OfArtist argument, and appends the album count to the title label.
 * Tapping a row starts the CurrentAlbumFragment activity with that album's name. The back key pops
 * the top entry off the fragment back stack.
 */
package com.apps.musicbooster.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.customadapters.AlbumsAdapter;
import com.apps.musicbooster.framework.entity.AlbumsLayer;
import com.apps.musicbooster.framework.entity.ArtistsLayer;
import com.apps.musicbooster.framework.entity.BaseMusicAbstract;
import com.apps.musicbooster.framework.modal.Album;

import java.util.List;

public class AlbumsFragment extends Fragment {
    View view;
    List<Album> albums;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so arguments without OfArtist select the
        // all-albums branch; getArguments itself must not be null.
        boolean ofArtist = getArguments().getInt("OfArtist") != 0;
        view = inflater.inflate(R.layout.fragment_artist_albums,container,false);
        ((ImageView)view.findViewById(R.id.back_screen_img)).setVisibility(View.GONE);
        ListView albumsListView = (ListView)view.findViewById(R.id.albumsListView);
        // Both branches fill albums before the title is built, which appends a space and the size,
        // e.g. a label L with 12 albums becomes "L 12".
        if(!ofArtist) {
            albums = new AlbumsLayer(view.getContext()).fetchAllAlbums(BaseMusicAbstract.sort_Categories.Default);
            albumsListView.setAdapter(new AlbumsAdapter(view.getContext(), albums,ofArtist));
        }
        else{
            albums = new ArtistsLayer(view.getContext()).getAlbumsByArtist(getArguments().getString("ArtistName"));
            albumsListView.setAdapter(new AlbumsAdapter(view.getContext(), albums,ofArtist));
        }
        ((TextView)view.findViewById(R.id.albumsScreenTitle))
                .setText(((TextView)view.findViewById(R.id.albumsScreenTitle)).getText().toString()+" "+String.valueOf(albums.size()));
        albumsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent albumIntent =new Intent(view.getContext(),CurrentAlbumFragment.class);
                // Indexes the same albums list the adapter was built from, so the row position
                // maps directly to an album.
                albumIntent.putExtra("AlbumName",albums.get(position).getAlbumName());
                startActivity(albumIntent);

            }
        });
        // For the artist path, the top back-stack entry is the transaction ArtistsFragment added,
        // so popping it returns to the artist list.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
                // Returning false leaves the event unconsumed for other handlers.
                if(keyCode==KeyEvent.KEYCODE_BACK) getFragmentManager().popBackStack();
                return false;
            }
        });
        return view;
    }
}
