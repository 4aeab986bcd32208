package com.apps.musicbooster.framework.modal;

/**
 * One album's listing data: name, artist, art path (null when the album has no art) and track
 * count.
 */
public class Album {
    String albumName;
    String artistName;
    String albumPath;
    int num_of_tracks;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public int getNum_of_tracks() {
        return num_of_tracks;
    }

    public void setNum_of_tracks(int num_of_tracks) {
        this.num_of_tracks = num_of_tracks;
    }
}
