// Stand-in for the device's MediaStore (authority "media"): an SQLite database; see the class comment.
package com.apps.musicbooster.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the device's media provider (authority "media"), which the host lacks. An SQLite
 * database serves the external audio URIs that the app uses, under MediaStore's column names:
 * media (tracks), albums and artists (views made from the tracks, as the device makes them),
 * genres and playlists, and each genre's or playlist's members (members joined to their tracks).
 * Selection, its arguments and the sort order are applied by SQLite.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final String[] SCHEMA = {
            "CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT, album TEXT,"
                    + " artist TEXT, duration INTEGER, track INTEGER, date_added INTEGER, bookmark INTEGER, album_art TEXT)",
            "CREATE VIEW albums AS SELECT album, artist, count(*) AS numsongs, max(album_art) AS album_art"
                    + " FROM media GROUP BY album",
            "CREATE VIEW artists AS SELECT artist, count(DISTINCT album) AS number_of_albums,"
                    + " count(*) AS number_of_tracks FROM media GROUP BY artist",
            "CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)",
            "CREATE TABLE genre_members (genre_id INTEGER, audio_id INTEGER)",
            "CREATE VIEW genre_tracks AS SELECT media.*, genre_id, audio_id FROM genre_members JOIN media ON media._id = audio_id",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER, date_modified INTEGER)",
            "CREATE TABLE playlist_members (playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)",
            "CREATE VIEW playlist_tracks AS SELECT media.*, playlist_id, audio_id, play_order"
                    + " FROM playlist_members JOIN media ON media._id = audio_id",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA)
                    db.execSQL(statement);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The table behind a URI: {table} for external/audio/TABLE, or {table, id column, id} for
     * external/audio/genres|playlists/ID/members, whose rows are read joined to their tracks and
     * written to the members table.
     */
    private static String[] target(Uri uri, boolean write) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 5)
            return new String[]{segments.get(2)};
        String owner = segments.get(2).substring(0, segments.get(2).length() - 1);
        return new String[]{owner + (write ? "_members" : "_tracks"), owner + "_id", segments.get(3)};
    }

    /** Adds the members URI's id to the caller's selection, as a parameter. */
    private static String where(String[] target, String selection) {
        if (target.length == 1)
            return selection;
        return target[1] + "=?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] whereArgs(String[] target, String[] selectionArgs) {
        if (target.length == 1)
            return selectionArgs;
        int given = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[given + 1];
        args[0] = target[2];
        if (given > 0)
            System.arraycopy(selectionArgs, 0, args, 1, given);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] target = target(uri, false);
        return helper.getReadableDatabase().query(target[0], projection, where(target, selection),
                whereArgs(target, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] target = target(uri, true);
        ContentValues row = new ContentValues(values);
        if (target.length > 1)
            row.put(target[1], target[2]);
        long id = helper.getWritableDatabase().insert(target[0], null, row);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri, true);
        return helper.getWritableDatabase().delete(target[0], where(target, selection), whereArgs(target, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app updates no media rows");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public void shutdown() {
        helper.close();
    }
}
