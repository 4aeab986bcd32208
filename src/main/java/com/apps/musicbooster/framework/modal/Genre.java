/*
 * Mutable pair of strings for a genre, its title and a thumbnail reference, each set and read on
 * its own with no validation.
 */
package com.apps.musicbooster.framework.modal;

public class Genre {
    String genretitle;
    String genrethumbnail;

    public String getGenrethumbnail() {
        return genrethumbnail;
    }

    public void setGenrethumbnail(String genrethumbnail) {
        this.genrethumbnail = genrethumbnail;
    }

    public String getGenretitle() {
        return genretitle;
    }

    public void setGenretitle(String genretitle) {
        this.genretitle = genretitle;
    }
}
