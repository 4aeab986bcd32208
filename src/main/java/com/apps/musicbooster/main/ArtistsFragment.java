/*
 * Lists all artists from ArtistsLayer with the alphabetical sort option and appends their count to
 * the title label. Artists come back as a name-keyed map and are copied into a list in the map's
 * iteration order, and the adapter and click handler share that list by position. Tapping an
 * artist adds an AlbumsFragment filtered to that artist on top of this one and records it on the
 * back stack.
 */
package com.apps.musicbooster.main;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.customadapters.ArtistsAdapter;
import com.apps.musicbooster.framework.entity.ArtistsLayer;
import com.apps.musicbooster.framework.entity.BaseMusicAbstract;
import com.apps.musicbooster.framework.modal.Artist;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArtistsFragment extends Fragment {

    private View fragmentview;
    private ListView artistsListView;
    private List<Artist> artists;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentview=inflater.inflate(R.layout.fragment_artists,container,false);
        ((ImageView)fragmentview.findViewById(R.id.back_screen_img)).setVisibility(View.GONE);
        Map<String,Artist>allartists= new ArtistsLayer(fragmentview.getContext()).fetchAllArtists(BaseMusicAbstract.sort_artists.Alphabatically);
        TextView screen_title =(TextView)fragmentview.findViewById(R.id.artistscreentitle);
        // A null map is shown as 0 instead of calling size() on it.
        screen_title.setText(screen_title.getText()+String.valueOf(allartists == null ? 0 : allartists.size()));
        artistsListView =(ListView)fragmentview.findViewById(R.id.artistsListView);
        artists=null;
        if(allartists!=null) {
            // Capacity 1 is only a starting size; the list grows as artists are added.
            artists = new ArrayList<>(1);
            for (String name : allartists.keySet()) {
                artists.add(allartists.get(name));
            }
            artistsListView.setAdapter(new ArtistsAdapter(fragmentview.getContext(),artists));
        }else {
            // Placeholder row used when no map came back; artists stays null, so the click handler
            // ignores taps on it.
            artistsListView.setAdapter(new ArrayAdapter<>(fragmentview.getContext(), android.R.layout.simple_list_item_1, new String[]{"No Artist Found"}));
        }
        artistsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
                if(artists == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putInt("OfArtist",1);
                bundle.putString("ArtistName",artists.get(position).getArtistName());
                Fragment albums = new AlbumsFragment();
                albums.setArguments(bundle);
                // add keeps this fragment underneath instead of replacing it, and addToBackStack
                // lets AlbumsFragment's back-key handler pop back to this list.
                getFragmentManager().beginTransaction()
                        .add(R.id.fragmentContainer,albums)
                        .addToBackStack(null)
                        .commit();
            }
        });
        return fragmentview;
    }
}
