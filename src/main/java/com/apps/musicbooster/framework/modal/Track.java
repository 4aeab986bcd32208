/*
 * Holds one audio track's media ID, track number, title, duration, album and artist names, art
 * path, file path and a playing flag, all set through plain setters with no checks. It implements
 * Serializable, so a whole instance can be stored as a Serializable Intent or Bundle extra.
 */
package com.apps.musicbooster.framework.modal;

import java.io.Serializable;

public class Track implements Serializable {
    /**
     * Media identifier; CurrentAlbumFragment sends it to the player screen as the String extra
     * TrackAudioID.
     */
    long AudioTrackID;
    int track_number;
    String tracktitle;
    long duration;
    String albumname;
    String artistname;
    String albumArtPath;
    /**
     * Only stored here; nothing in this class changes it when playback starts or stops.
     */
    boolean isplaying;

    String trackPath;

    public long getAudioTrackID() {return AudioTrackID;}

    public void setAudioTrackID(long audioTrackID) {AudioTrackID = audioTrackID;}

    public int getTrack_number() {
        return track_number;
    }

    public void setTrack_number(int track_number) {
        this.track_number = track_number;
    }

    public String getTracktitle() {
        return tracktitle;
    }

    public void setTracktitle(String tracktitle) {
        this.tracktitle = tracktitle;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String album) {
        this.albumname = album;
    }

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public String getTrackPath() {
        return trackPath;
    }

    public void setTrackPath(String trackPath) {
        this.trackPath = trackPath;
    }

    public String getArtistName() {return artistname;}

    public void setArtistName(String artistName) { this.artistname = artistName; }

    /**
     * May be null; CurrentAlbumFragment then falls back to the app icon for the album background.
     */
    public String getAlbumArtPath() {return albumArtPath;}

    public void setAlbumArtPath(String albumArtPath) {this.albumArtPath = albumArtPath;}
}
