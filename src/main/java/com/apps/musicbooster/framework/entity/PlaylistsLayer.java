package com.apps.musicbooster.framework.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.apps.musicbooster.framework.modal.Playlist;
import com.apps.musicbooster.framework.modal.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the MediaStore external playlist table for one Context. Name-based lookups here go through
 * fetchPlaylists, which never returns the playlist named by skipPlaylist.
 */
public class PlaylistsLayer {
    /**
     * fetchPlaylists and showFields exclude this playlist with NAME != ?, so it never appears in
     * listings and checkExistingPlaylist never reports it.
     */
    private String skipPlaylist = "Quick list";
    public static String DefaultPlaylist = "Favorites";
    /**
     * fetchPlaylists names its placeholder with the literal "Add New", not this field, so changing
     * one does not change the other.
     */
    public static String DefaultAddNew = "Add New";
    /**
     * Holds the placeholder from the most recent fetchPlaylists(true) call. It is replaced on each
     * such call and stays null until the first one.
     */
    Playlist addNewHolder = null;
    private Context context;

    public PlaylistsLayer(Context context) {
        this.context = context;
    }

    public boolean checkExistingPlaylist(String playlist_name) {
        // Passing false keeps the "Add New" placeholder out of the comparison, so a user playlist
        // with that name is still detected.
        List<Playlist> playlists_list = fetchPlaylists(false);
        if (playlists_list != null) {
            for (Playlist playlist : playlists_list) {
                // The comparison ignores case, so "favorites" counts as an existing "Favorites".
                if (playlist.getPlaylistname().equalsIgnoreCase(playlist_name)) {
                    return true;
                }
            }
            return false;
        }
        // A failed query is reported the same way as "not found".
        return false;
    }

    /**
     * created a new playlist
     *
     * @param playlist_name the name of the playlist
     * @return created/not
     */
    public boolean createNewPlaylist(String playlist_name) {

        //check if the playlist already exists, then, dont create..
        if (checkExistingPlaylist(playlist_name)) {

            // The duplicate check ignores case, so a name that differs only in case is refused. A
            // name equal to skipPlaylist passes the check because fetchPlaylists filters that
            // playlist out.
            return false;

        } else {
            Uri playlist_uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Playlists.NAME, playlist_name);
            // The value is the current time in seconds, the unit of MediaStore's date columns.
            values.put(MediaStore.Audio.Playlists.DATE_ADDED, System.currentTimeMillis() / 1000);

            // insert returns null when no row was created, which is reported as false.
            Uri new_one = this.context.getContentResolver().insert(playlist_uri, values);

            if (new_one == null) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * deletes the playlist by name
     *
     * @param playlist_name the name of the playlist
     * @return isdeleted/not
     */
    public boolean deletePlaylistByName(String playlist_name) {

        Uri playlist_uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        // Every playlist whose NAME equals the argument is removed, not only the first. The result
        // is true when at least one row went.
        String selection = MediaStore.Audio.Playlists.NAME + "=?";
        // The name is bound as a selection argument, so quotes or other SQL characters in it are
        // not parsed as SQL.
        String[] selectionargs = new String[]{playlist_name};
        int result = this.context.getContentResolver().delete(playlist_uri, selection, selectionargs);

        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * deletes the playlist by ID
     *
     * @param playlist_id The unique ID of the playlist
     * @return isdeleted/not
     */
    public boolean deletePlaylistByID(int playlist_id) {

        Uri playlist_uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Playlists._ID + "=?";
        // The id is bound as text. For example, 42 becomes "42".
        String[] selectionargs = new String[]{String.valueOf(playlist_id)};
        int result = this.context.getContentResolver().delete(playlist_uri, selection, selectionargs);

        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * shows all the columns available in the playlist
     */
    public void showFields() {
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = MediaStore.Audio.Playlists.NAME + "!=?";
        String[] selectionargs = {
                skipPlaylist
        };
        String sortorder = MediaStore.Audio.Playlists.NAME;
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset != null) {
            for (int i = 0; i < resultset.getColumnNames().length; i++) {
                System.out.print(resultset.getColumnName(i) + " || ");
            }
            System.out.println();
            resultset.close();
        }
    }

    /**
     * Fetches all the playlists in the device, except the quick list.
     *
     * @param addIcon whether an "Add New" entry is appended at the end
     * @return a list of available playlists
     */
    public List<Playlist> fetchPlaylists(boolean addIcon) {

        List<Playlist> playlists = null;
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = MediaStore.Audio.Playlists.NAME + "!=?";
        String[] selectionargs = {
                skipPlaylist
        };
        String sortorder = MediaStore.Audio.Playlists.NAME;
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null) {
            //error in query
            return null;
        } else {
            // The capacity of 1 is only a starting size; the list grows as rows are added.
            playlists = new ArrayList<Playlist>(1);
            while (resultset.moveToNext()) {
                Playlist playlist = new Playlist();

                playlist.setPlaylistId(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID)));
                playlist.setPlaylistname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.NAME)));
                playlist.setData(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATA)));
                // Both date columns are read as strings.
                playlist.setDate_added(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_ADDED)));
                playlist.setDate_modified(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_MODIFIED)));
                playlists.add(playlist);

            }

            resultset.close();

            // The placeholder is added after the sorted rows, so it is always the last entry. Only
            // its name is set.
            if (addIcon) {
                addNewHolder = new Playlist();
                addNewHolder.setPlaylistname("Add New");
                playlists.add(addNewHolder);
            }


        }
        return playlists;
    }

    /**
     * fetches the playlists details
     *
     * @param playlist_id the playlist_id
     * @return a playlist object
     */
    public Playlist fetchPlaylistDetailsByID(int playlist_id) {

        Playlist playlist = null;
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = MediaStore.Audio.Playlists._ID + "=?";
        String[] selectionargs = {
                String.valueOf(playlist_id)
        };
        String sortorder = MediaStore.Audio.Playlists.NAME;
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null) {
            //error in query
            return null;
        } else if (resultset.getCount() == 1) {

            //get the first element
            resultset.moveToFirst();

            playlist = new Playlist();

            playlist.setPlaylistId(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID)));
            playlist.setPlaylistname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.NAME)));
            playlist.setData(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATA)));
            playlist.setDate_added(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_ADDED)));
            playlist.setDate_modified(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_MODIFIED)));
            // The count is the number of members that resolve to a track by title, not the raw
            // member count. For example, 5 members where one title matches two media rows gives 4.
            playlist.setTotalTracksInPlaylist(fetchTracksFromPlaylist(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID))).size());
        }
        resultset.close();
        return playlist;
    }

    /**
     * fetches teh playlist details by name
     *
     * @param playlist_name the name of the playlist
     * @return the playlist object
     */
    public Playlist fetchPlaylistDetailsByName(String playlist_name) {

        Playlist playlist = null;
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = MediaStore.Audio.Playlists.NAME + "=?";
        String[] selectionargs = {
                playlist_name
        };
        String sortorder = MediaStore.Audio.Playlists.NAME;
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null) {
            //error in query
            return null;
        } else if (resultset.getCount() == 1) {

            //get the first element
            resultset.moveToFirst();

            playlist = new Playlist();

            playlist.setPlaylistId(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID)));
            playlist.setPlaylistname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.NAME)));
            playlist.setData(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATA)));
            playlist.setDate_added(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_ADDED)));
            playlist.setDate_modified(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_MODIFIED)));
            playlist.setTotalTracksInPlaylist(fetchTracksFromPlaylist(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID))).size());
        }
        resultset.close();
        return playlist;
    }


    /**
     * fetches teh playlist details by path
     *
     * @param playlist_location the file path of the playlist
     * @return the playlist object
     */
    public Playlist fetchPlaylistDetailsByPath(String playlist_location) {

        Playlist playlist = null;
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = MediaStore.Audio.Playlists.DATA + "=?";
        String[] selectionargs = {
                playlist_location
        };
        // No sort order is given, because only a single-row result is accepted.
        String sortorder = null;
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null) {
            //error in query
            return null;
        } else if (resultset.getCount() == 1) {

            //get the first element
            resultset.moveToFirst();

            playlist = new Playlist();

            playlist.setPlaylistId(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID)));
            playlist.setPlaylistname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.NAME)));
            playlist.setData(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATA)));
            playlist.setDate_added(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_ADDED)));
            playlist.setDate_modified(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_MODIFIED)));
            playlist.setTotalTracksInPlaylist(fetchTracksFromPlaylist(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID))).size());
        }
        resultset.close();
        return playlist;
    }


    /**
     * fetches all the tracks in a playlist
     *
     * @param playlist_id the playlist id to be fetched
     * @return list of tracks in that playlist
     */
    public List<Track> fetchTracksFromPlaylist(int playlist_id) {

        //derive uri from id
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlist_id);
        // Prints the members URI to stdout on every call, including every count computed by the
        // detail lookups.
        System.out.println("Uri: " + uri.toString());

        String[] projection = null;
        // Repeats the playlist id that is already part of the members URI.
        String selection = MediaStore.Audio.Playlists.Members.PLAYLIST_ID + "=?";
        String[] selectionargs = {
                String.valueOf(playlist_id)
        };
        // Members come back in the provider's default order; no PLAY_ORDER sort is requested.
        String sortorder = null;
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null) {
            //error in query
            return null;
        } else {
            TracksLayer tracker = new TracksLayer(this.context);
            List<Track> playlist_tracks = new ArrayList<Track>();

            while (resultset.moveToNext()) {
                // Each member is matched to a media row by TITLE. getTrackDetailsByName gives null
                // unless exactly one media row has that title, and such members are dropped.
                Track track = tracker.getTrackDetailsByName(resultset.getString(resultset.getColumnIndex(MediaStore.MediaColumns.TITLE)));
                if (track != null)
                    playlist_tracks.add(track);
            }

            resultset.close();

            // Can be shorter than the playlist's real member count. It is empty when no member
            // resolves.
            return playlist_tracks;
        }
    }

    /**
     * fetches the details of a particular playlist
     *
     * @param playlist_id the unique id of the playlist
     * @return the playlist object
     */
    public Playlist fetchPlaylistDetails(int playlist_id) {

        Playlist playlist = null;
        Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = MediaStore.Audio.Playlists._ID + "=?";

        String[] selectionargs = {
                String.valueOf(playlist_id)
        };
        String sortorder = MediaStore.Audio.Playlists.NAME;
        // addTrackToPlaylist adds no member to a playlist that this method finds no row for.
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null) {
            //error in query
            return null;
        } else if (resultset.getCount() != 0) {
            //get the first element
            resultset.moveToFirst();

            playlist = new Playlist();

            playlist.setPlaylistId(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID)));
            playlist.setPlaylistname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.NAME)));
            playlist.setData(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATA)));
            playlist.setDate_added(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_ADDED)));
            playlist.setDate_modified(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Playlists.DATE_MODIFIED)));

            //fetch the tracks in this playlist
            playlist.setTotalTracksInPlaylist(fetchTracksFromPlaylist(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Playlists._ID))).size());
        }
        //closing the cursor at the end
        resultset.close();
        return playlist;
    }

    /**
     * adds a new track to the playlist at end.
     *
     * @param playlist_id the id of the playlist to be modified
     * @param track_info  the track to be added to playlist
     * @return addedTo playlist/not
     */
    public boolean addTrackToPlaylist(int playlist_id, Track track_info) {

        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlist_id);
        String[] projection = null;
        String selection = null;
        String[] selectionargs = null;
        String sortorder = null;
        ContentResolver resolver = this.context.getContentResolver();
        // The members cursor gives the count of members; a null result makes the method return
        // false before anything is inserted.
        Cursor resultset = resolver.query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null) {
            return false;
        } else {

            //get playlist info
            Playlist pl = fetchPlaylistDetails(playlist_id);

            //get the size of it, to decide the position its going to be added
            int tracksize = resultset.getCount();
            resultset.close();
            if (pl == null)
                return false;

            //put the values
            ContentValues values = new ContentValues(1);
            // The new member goes after the existing members. For example, 3 members give play
            // order 4.
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, tracksize + 1);
            // This relies on the track carrying its MediaStore _ID. getTrackDetails(long) and
            // getAllTracksOfAlbum set that ID; the title and track-number lookups do not.
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, track_info.getAudioTrackID());

            // insert returns null when no row was created, which is reported as false.
            Uri added = resolver.insert(uri, values);
            resolver.notifyChange(Uri.parse("content://media"), null);
            return added != null;
        }


    }
}
