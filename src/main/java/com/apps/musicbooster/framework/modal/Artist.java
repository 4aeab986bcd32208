/*
 * Plain data holder for one artist: name, album and track counts, a link string and a profile
 * image path, with a toString that summarises the counts for lists or logs.
 */
package com.apps.musicbooster.framework.modal;

public class Artist {
    String artistName ;
    int totalAlbums ;
    int totalTracks;
    String IMDBLink;
    String profileArt;

    public String getProfileArt() {return profileArt;}

    public void setProfileArt(String profileArt) {this.profileArt = profileArt;}

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getTotalAlbums() {
        return totalAlbums;
    }

    public void setTotalAlbums(int totalAlbums) {
        this.totalAlbums = totalAlbums;
    }

    public int getTotalTracks() {
        return totalTracks;
    }

    public void setTotalTracks(int totalTracks) {
        this.totalTracks = totalTracks;
    }

    public String getIMDBLink() {
        return IMDBLink;
    }

    public void setIMDBLink(String IMDBLink) {
        this.IMDBLink = IMDBLink;
    }

    @Override
    public String toString() {
        // Example: name X with 3 albums and 20 tracks gives "Artist: X [ Albums : 3, Tracks : 20
        // ]"; a null name prints as null.
        return "Artist: "+artistName +" [ Albums : "+totalAlbums+", Tracks : "+totalTracks+" ]";
    }
}
