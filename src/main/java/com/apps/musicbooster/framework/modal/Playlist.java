/*
 * Holds one playlist's id, name, data column, dates and track count, filled through setters from a
 * MediaStore cursor; only the name and the track count can be read back.
 */
package com.apps.musicbooster.framework.modal;

/**
 * One playlist row of MediaStore; the dates are kept as the strings read from the cursor.
 */
public class Playlist {
    int playlistId;
    String playlistname;
    String data;
    String date_added;
    String date_modified;
    /**
     * Set on its own rather than from a single column, e.g. 2 once two tracks have been added to
     * the list.
     */
    int totalTracksInPlaylist;

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistname() {
        return playlistname;
    }

    public void setPlaylistname(String playlistname) {
        this.playlistname = playlistname;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public int getTotalTracksInPlaylist() {
        return totalTracksInPlaylist;
    }

    public void setTotalTracksInPlaylist(int totalTracksInPlaylist) {
        this.totalTracksInPlaylist = totalTracksInPlaylist;
    }
}
