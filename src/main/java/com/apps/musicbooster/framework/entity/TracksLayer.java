/*
 * Reads audio tracks from the device's external MediaStore and turns cursor rows into Track
 * objects. Each lookup builds a selection on the Media table, runs it through the stored context's
 * ContentResolver, copies named columns into a Track, then asks AlbumsLayer for the album with the
 * same name to fill in the album art path. A failed query and a query with no rows both come back
 * as null, never as an empty list. PlaylistsLayer.fetchTracksFromPlaylist depends on
 * getTrackDetailsByName to turn each playlist member's title into a Track.
 */
package com.apps.musicbooster.framework.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.apps.musicbooster.framework.modal.Album;
import com.apps.musicbooster.framework.modal.Track;
import com.apps.musicbooster.framework.utils.ConversionUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the context, so an instance can be created per call, as PlaylistsLayer
 * does for each member lookup.
 */
public class TracksLayer {
    /**
     * Set only by the constructor; used for every resolver query here and handed on to each
     * AlbumsLayer the lookups create.
     */
    Context context;

    /**
     * constructor
     *
     * @param context the context used for the transactions
     */
    public TracksLayer(Context context) {
        this.context = context;
    }


    /**
     * returns all the tracks available in the device
     *
     * @return the list of tracks
     */
    public List<Track> getAllTracksMedia() {

        // A null projection asks for every column, which the getColumnIndex calls below rely on;
        // with a null selection the empty argument array binds nothing.
        Uri uri =MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        String selection = null;
        String[] selectionargs = new String[]{};
        String sortorder = null;
        List<Track> tracks_list = null;

        //perform select op
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        // Both outcomes return null, so a caller cannot tell an empty library from a failed query;
        // the cursor is closed first whenever one was returned.
        if (resultset == null || resultset.getCount()==0) {
            if (resultset != null)
                resultset.close();
            return null;        //some error in query
        } else {
            tracks_list = new ArrayList<Track>();

            // moveToNext starts from before the first row, so this loop visits every row exactly
            // once with no separate moveToFirst.
            while (resultset.moveToNext()) {

                //create track object
                Track this_track = new Track();

                this_track.setAlbumname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                this_track.setTrack_number(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Media.TRACK)));
                this_track.setTracktitle(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                // The raw duration is kept here, whereas getAllTracksOfAlbum and
                // getTrackDetails(long) subtract ConversionUtilities.durationEraser, so the same
                // file can carry two different durations depending on which method built it.
                this_track.setDuration(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                this_track.setTrackPath(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DATA)));
                this_track.setArtistName(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                // isPlaying always returns false, so every Track built in this class starts with
                // the playing flag off.
                this_track.setIsplaying(TracksLayer.isPlaying());
                this_track.setAudioTrackID(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media._ID)));

                // A fresh AlbumsLayer and one album query run per row, so a library of 500 tracks
                // costs 500 extra queries; when no album matches the name, the art path is simply
                // left unset.
                Album thisAlbum = new AlbumsLayer(this.context).fetchAlbumDetails(this_track.getAlbumname());
                if (thisAlbum != null)
                    this_track.setAlbumArtPath(thisAlbum.getAlbumPath());

                //add to list
                tracks_list.add(this_track);
            }
            resultset.close();
        }

        return tracks_list;


    }

    /**
     * by Album-Name
     * returns all the tracks belonging to the particular album.
     *
     * @param albumname the album name to fetch the tracks for
     * @return the details of all tracks belonging to this album
     */
    public List<Track> getAllTracksOfAlbum(String albumname) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        // The album name must match exactly; the argument is bound through the ? placeholder
        // rather than pasted into the SQL.
        String selection = MediaStore.Audio.Media.ALBUM + "=?";
        String[] selectionargs = new String[]{
                albumname
        };
        // Sorting on the TRACK column orders rows by ascending track number, so the list follows
        // album order as the provider stores it.
        String sortorder = MediaStore.Audio.Media.TRACK;
        List<Track> tracks_list = null;

        //perform select op
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        // No matching album gives null, the same as a failed query.
        if (resultset == null || resultset.getCount()==0) {
            if (resultset != null)
                resultset.close();
            return null;        //some error in query
        } else {
           tracks_list = new ArrayList<Track>();

            while (resultset.moveToNext()) {

                //create track object
                Track this_track = new Track();

                // Only this method and getTrackDetails(long) set the audio ID; the track-number
                // and title lookups leave it unset on the Track they return.
                this_track.setAudioTrackID(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media._ID)));

                this_track.setAlbumname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                this_track.setTrack_number(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Media.TRACK)));
                this_track.setTracktitle(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                // The stored duration is the column value minus
                // ConversionUtilities.durationEraser.
                this_track.setDuration(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media.DURATION))- ConversionUtilities.durationEraser);
                this_track.setTrackPath(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DATA)));
                this_track.setArtistName(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                this_track.setIsplaying(TracksLayer.isPlaying());

                Album album =new AlbumsLayer(this.context).fetchAlbumDetails(this_track.getAlbumname());
                if (album != null)
                    this_track.setAlbumArtPath(album.getAlbumPath());

                //add to list
                tracks_list.add(this_track);
            }
            resultset.close();
        }

        return tracks_list;

    }

    /**
     * by Track Number
     * returns the particular track mentioned.
     *
     * @param track_number the track number o fwhich track to be fetched
     * @return the details of all track specified
     */
    public Track getTrackDetails(String track_number) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        // Track numbers repeat across albums, so this selection can match many rows even though
        // only one Track is returned.
        String selection = MediaStore.Audio.Media.TRACK + "=?";
        String[] selectionargs = new String[]{
                track_number
        };
        String sortorder = null;
        Track to_return = null;

        //perform select op
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null || resultset.getCount()==0) {
            if (resultset != null)
                resultset.close();
            return null;        //some error in query
        } else {

            to_return = new Track();

            // Only the first row is read; with no sort order, which of several matches comes first
            // is up to the provider.
            resultset.moveToFirst();
            to_return.setAlbumname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
            to_return.setArtistName(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            to_return.setDuration(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media.DURATION)));
            to_return.setTrack_number(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Media.TRACK)));
            to_return.setTrackPath(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DATA)));
            to_return.setTracktitle(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
            to_return.setIsplaying(TracksLayer.isPlaying());

            Album thisAlbum = new AlbumsLayer(this.context).fetchAlbumDetails(to_return.getAlbumname());

            if (thisAlbum != null)
                to_return.setAlbumArtPath(thisAlbum.getAlbumPath());

            resultset.close();

        }

        return to_return;
    }


    /**
     * by Audio-ID
     * returns the particular track mentioned.
     *
     * @param track_audio_id the audioTrack_ID to fetch
     * @return the details of all track specified
     */
    public Track getTrackDetails(long track_audio_id) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        // _ID is the Media table's primary key, so this selection yields at most one row.
        String selection = MediaStore.Audio.Media._ID + "=?";
        String[] selectionargs = new String[]{
                String.valueOf(track_audio_id)
        };
        String sortorder = null;
        Track to_return = null;

        //perform select op
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null || resultset.getCount()==0) {
            if (resultset != null)
                resultset.close();
            return null;        //some error in query
        } else {

            to_return = new Track();

            resultset.moveToFirst();

            to_return.setAudioTrackID(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media._ID)));
            to_return.setAlbumname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
            to_return.setTrack_number(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Media.TRACK)));
            to_return.setTracktitle(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
            // Same reduced duration as in getAllTracksOfAlbum.
            to_return.setDuration(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media.DURATION))-ConversionUtilities.durationEraser);
            to_return.setTrackPath(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DATA)));
            to_return.setArtistName(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
            to_return.setIsplaying(TracksLayer.isPlaying());

            Album thisAlbum = new AlbumsLayer(this.context).fetchAlbumDetails(to_return.getAlbumname());

            if (thisAlbum != null)
                to_return.setAlbumArtPath(thisAlbum.getAlbumPath());

            resultset.close();

        }

        return to_return;
    }





    /**
     * by Track Name
     * returns the particular track mentioned.
     *
     * @param track_title the track title to fetch
     * @return the details of all track specified
     */
    public Track getTrackDetailsByName(String track_title) {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = null;
        // The lookup compares against TITLE, but the Track stores DISPLAY_NAME as its title, so
        // feeding a returned title back into this method need not find the same row.
        String selection = MediaStore.Audio.Media.TITLE + "=?";
        String[] selectionargs = new String[]{
                track_title
        };
        String sortorder = null;
        Track to_return = null;

        //perform select op
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null || resultset.getCount()==0) {
            if (resultset != null)
                resultset.close();
            return null;        //some error in query
        } else {

            // Only a unique match produces a Track; if two files share a title, the method prints
            // a message and returns null, and fetchTracksFromPlaylist then leaves that member out.
            if (resultset.getCount() == 1 && resultset.moveToFirst()) {

                to_return = new Track();

                to_return.setAlbumname(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                to_return.setArtistName(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                to_return.setDuration(resultset.getLong(resultset.getColumnIndex(MediaStore.Audio.Media.DURATION)));
                to_return.setTrack_number(resultset.getInt(resultset.getColumnIndex(MediaStore.Audio.Media.TRACK)));
                to_return.setTrackPath(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DATA)));
                to_return.setTracktitle(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                to_return.setIsplaying(TracksLayer.isPlaying());

                Album thisAlbum = new AlbumsLayer(this.context).fetchAlbumDetails(to_return.getAlbumname());

                if (thisAlbum != null)
                    to_return.setAlbumArtPath(thisAlbum.getAlbumPath());

                // The cursor is closed on both branches because this method does not use the
                // shared close after the if-else that the other lookups have.
                resultset.close();
            } else {
                resultset.close();
                System.out.println("NO track found");
            }
        }

        return to_return;
    }

    /**
     * prints the display names of all the bookmarked tracks.
     *
     * @return always null, no list is built
     */
    public List<Track> getAllBookmarkedMedia() {

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Only DISPLAY_NAME is projected, since nothing but the name is read from each row.
        String[] projection = new String[]{
                MediaStore.Audio.AudioColumns.DISPLAY_NAME
        };
        // BOOKMARK holds a playback position; rows where it has never been set are NULL and are
        // excluded here.
        String selection = MediaStore.Audio.AudioColumns.BOOKMARK + " IS NOT NULL";
        String[] selectionargs = null;
        String sortorder = null;
        List<Track> to_return = null;

        //perform select op
        Cursor resultset = this.context.getContentResolver().query(uri, projection, selection, selectionargs, sortorder);

        if (resultset == null || resultset.getCount()==0) {
            if (resultset != null)
                resultset.close();
            return null;        //some error in query
        } else {
            if (resultset.getCount() > 0)
                while (resultset.moveToNext()) {
                    // Names are printed to standard output only; to_return is never assigned, so
                    // every path ends in null.
                    System.out.println(resultset.getString(resultset.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
                }
            else
                System.out.println("found none.. ");

            resultset.close();

        }

        return to_return;
    }


    /**
     * by Track Name
     * bookmarking is not implemented; nothing is recorded
     *
     * @param trackname the trackname to be book marked
     * @return always false
     */
    public boolean setBookmark(String trackname) {

        // No resolver call is made, so the trackname argument has no effect.
        return false;
    }

    /**
     * playback state is not tracked here
     *
     * @return always false
     */
    public static boolean isPlaying() {

        // Static so the lookups can call it without an instance; its constant result is what every
        // Track's playing flag receives.
        return false;
    }

}
