/*
 * Runs each data-layer class against a MediaStore that Start.fill loads from a tab-separated file
 * before every test, and checks the lists, lookups and counts they return. Some tests put a
 * recorder in front of the media provider, so they can also check that every cursor the layer
 * opened is closed once the calls return. The playlist test is one sequence: create, list, add
 * tracks, count, then delete by name and by id, with each step depending on the ones before it.
 */
package com.apps.musicbooster.framework;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.apps.musicbooster.framework.entity.AlbumsLayer;
import com.apps.musicbooster.framework.entity.ArtistsLayer;
import com.apps.musicbooster.framework.entity.BaseMusicAbstract;
import com.apps.musicbooster.framework.entity.GenresLayer;
import com.apps.musicbooster.framework.entity.PlaylistsLayer;
import com.apps.musicbooster.framework.entity.TracksLayer;
import com.apps.musicbooster.framework.modal.Album;
import com.apps.musicbooster.framework.modal.Artist;
import com.apps.musicbooster.framework.modal.Playlist;
import com.apps.musicbooster.framework.modal.Track;
import com.apps.musicbooster.framework.utils.ConversionUtilities;
import com.apps.musicbooster.framework.utils.propertiesUtilities;
import com.apps.musicbooster.stubs.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The data layer's public calls, on the tracks of src/test/resources/tracks.tsv. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Absolute path of the stub art file, which the layers are expected to return as the art path
     * of albums and tracks that have art.
     */
    static final String ART = new File("stubs/art/harbour-lights.png").getAbsolutePath();
    Context context;

    @Before
    public void fillMedia() throws Exception {
        // Runs before every test, so each test reads the media that the file describes.
        Start.fill(new File("src/test/resources/tracks.tsv"));
        context = RuntimeEnvironment.getApplication();
    }

    /** Puts a recorder in front of the filled MediaStore; the list gets each cursor that it hands out. */
    static List<Cursor> recordCursors() {
        // The real provider is taken before the wrapper is registered, so the wrapper forwards to
        // it and does not end up calling itself.
        ContentProvider media = ShadowContentResolver.getProvider(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        List<Cursor> opened = new ArrayList<>();
        // Registered under the "media" authority, so for the rest of the test every MediaStore
        // query made through the content resolver passes through this wrapper.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                Cursor cursor = media.query(uri, projection, selection, args, sort);
                // The same cursor object goes to the caller and into the list, so when the layer
                // closes it, the list sees that.
                opened.add(cursor);
                return cursor;
            }

            // Writes are forwarded unchanged; only queries are recorded.
            public Uri insert(Uri uri, ContentValues values) {
                return media.insert(uri, values);
            }

            public int delete(Uri uri, String selection, String[] args) {
                return media.delete(uri, selection, args);
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return media.update(uri, values, selection, args);
            }

            public String getType(Uri uri) {
                return null;
            }
        });
        // Empty when returned; it fills up as the test calls the layer.
        return opened;
    }

    /**
     * An empty list passes, so this proves something only when the calls really queried through
     * the recorder.
     */
    static void assertAllClosed(List<Cursor> opened) {
        for (Cursor cursor : opened)
            assertTrue(cursor.isClosed());
    }

    static List<String> albumNames(List<Album> albums) {
        List<String> names = new ArrayList<>();
        for (Album album : albums)
            names.add(album.getAlbumName());
        return names;
    }

    static List<String> titles(List<Track> tracks) {
        List<String> titles = new ArrayList<>();
        for (Track track : tracks)
            titles.add(track.getTracktitle());
        return titles;
    }

    @Test
    public void albums() {
        // Installed before the layer is built, so that every cursor the layer opens is recorded.
        List<Cursor> opened = recordCursors();
        AlbumsLayer layer = new AlbumsLayer(context);
        List<Album> all = layer.fetchAllAlbums(BaseMusicAbstract.sort_Categories.Default);
        // The Default sort is expected to list the four albums in name order, "ringtones"
        // included.
        assertEquals(Arrays.asList("Harbour Lights", "Night Circuit", "Paper Skies", "ringtones"), albumNames(all));
        assertEquals(3, all.get(0).getNum_of_tracks());
        assertEquals(ART, all.get(0).getAlbumPath());
        // An album without art must give null here, not an empty string.
        assertNull(all.get(2).getAlbumPath());

        // Compared as sets because only which albums appear is checked, not their date order;
        // "ringtones" is expected to be left out.
        assertEquals(new HashSet<>(Arrays.asList("Harbour Lights", "Night Circuit", "Paper Skies")),
                new HashSet<>(albumNames(layer.getAllAlbumsByDate())));
        List<String> folk = albumNames(layer.getAlbumsByGenre("Folk"));
        // The size check catches a duplicate album, which the set comparison below would hide.
        assertEquals(2, folk.size());
        assertEquals(new HashSet<>(Arrays.asList("Harbour Lights", "Paper Skies")), new HashSet<>(folk));
        // Names keep their number prefix and extension, and come back in the order of the TRACK
        // column that is passed in.
        assertEquals(Arrays.asList("01 - Morning Tide.mp3", "02 - Salt and Rope.mp3", "03 - Intro.mp3"),
                layer.fetchAlbumTracksName("Harbour Lights", MediaStore.Audio.Media.TRACK));
        assertEquals("Ana Reyes", layer.fetchAlbumDetails("Paper Skies").getArtistName());
        // An unknown album gives null, not an empty Album.
        assertNull(layer.fetchAlbumDetails("No Such Album"));
        assertAllClosed(opened);
    }

    @Test
    public void artists() {
        ArtistsLayer layer = new ArtistsLayer(context);
        Map<String, Artist> all = layer.fetchAllArtists(BaseMusicAbstract.sort_artists.Default);
        // The key order is checked too, so the returned map must keep the artists in name order.
        assertEquals(Arrays.asList("Ana Reyes", "Phone", "The Voltages"), new ArrayList<>(all.keySet()));
        // Totals cover all of an artist's albums: 2 albums holding 4 tracks between them.
        assertEquals(2, all.get("Ana Reyes").getTotalAlbums());
        assertEquals(4, all.get("Ana Reyes").getTotalTracks());
        assertEquals(2, layer.fetchArtistByName("The Voltages").getTotalTracks());
        assertNull(layer.fetchArtistByName("Nobody"));
        assertEquals(Arrays.asList("Harbour Lights", "Paper Skies"), albumNames(layer.getAlbumsByArtist("Ana Reyes")));
        // An unknown artist gives null for both lookups, not an empty result.
        assertNull(layer.getAlbumsByArtist("Nobody"));
    }

    @Test
    public void genres() {
        List<Cursor> opened = recordCursors();
        GenresLayer layer = new GenresLayer(context);
        assertEquals(1, layer.getGenreId("Folk"));
        // A genre that is not in the data gives -1 rather than an exception.
        assertEquals(-1, layer.getGenreId("Jazz"));
        assertEquals(Arrays.asList("Electronic", "Folk", "Tones"), layer.fetchAllGenres());
        // Matching ignores case, so "03 - intro.MP3" finds "03 - Intro.mp3", while "Intro.mp3" is
        // a separate track in another genre, so the whole name must match.
        assertEquals("Folk", layer.getGenreTypeForTrackID("03 - intro.MP3"));
        assertEquals("Electronic", layer.getGenreTypeForTrackID("Intro.mp3"));
        assertNull(layer.getGenreTypeForTrackID("Unknown.mp3"));

        // The genre is given in lower case, and the result is not used; the test reads the titles
        // that the call logs under "Tag-Song name".
        layer.getAllTracksForGenreType("electronic");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tag-Song name"))
            logged.add(item.msg);
        // Exactly these two titles in this order, so the match ignores case and logs each track
        // once.
        assertEquals(Arrays.asList("Intro.mp3", "Neon Drive.mp3"), logged);
        assertAllClosed(opened);
    }

    /**
     * Reads the id straight from the provider rather than through PlaylistsLayer. The name must
     * exist: with no row, moveToFirst returns false and the getInt call fails.
     */
    static int playlistId(Context context, String name) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Playlists.NAME + "=?", new String[]{name}, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Playlists._ID));
        }
    }

    @Test
    public void playlists() {
        PlaylistsLayer layer = new PlaylistsLayer(context);
        assertTrue(layer.createNewPlaylist("Road Trip"));
        // Names are compared without case, so a second list that differs only in case is refused.
        assertFalse(layer.createNewPlaylist("road trip"));
        assertTrue(layer.createNewPlaylist("Quick list"));
        assertTrue(layer.checkExistingPlaylist("ROAD TRIP"));
        // Two entries are expected: the first playlist, then a closing "Add New" entry.
        List<Playlist> shown = layer.fetchPlaylists(true);
        assertEquals(2, shown.size());
        assertEquals("Road Trip", shown.get(0).getPlaylistname());
        assertEquals("Add New", shown.get(1).getPlaylistname());

        int id = playlistId(context, "Road Trip");
        List<Track> album = new TracksLayer(context).getAllTracksOfAlbum("Harbour Lights");
        // Added second track first, so the checks below can tell insertion order apart from album
        // order.
        assertTrue(layer.addTrackToPlaylist(id, album.get(1)));
        assertTrue(layer.addTrackToPlaylist(id, album.get(0)));
        assertEquals(Arrays.asList("02 - Salt and Rope.mp3", "01 - Morning Tide.mp3"), titles(layer.fetchTracksFromPlaylist(id)));
        // Sorted by PLAY_ORDER descending, the first member row is the one added last, which must
        // be the album's first track.
        try (Cursor members = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", id),
                null, null, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER + " DESC")) {
            members.moveToFirst();
            assertEquals(album.get(0).getAudioTrackID(), members.getLong(members.getColumnIndex(MediaStore.Audio.Playlists.Members.AUDIO_ID)));
        }
        assertEquals(2, layer.fetchPlaylistDetailsByName("Road Trip").getTotalTracksInPlaylist());
        assertEquals(2, layer.fetchPlaylistDetailsByID(id).getTotalTracksInPlaylist());
        // Id 999 belongs to no playlist: its details give null, and adding a track to it gives
        // false.
        assertNull(layer.fetchPlaylistDetails(999));
        assertFalse(layer.addTrackToPlaylist(999, album.get(0)));

        assertTrue(layer.deletePlaylistByName("Road Trip"));
        // A second delete returns false, so a delete reports whether a row was actually removed.
        assertFalse(layer.deletePlaylistByName("Road Trip"));
        int quick = playlistId(context, "Quick list");
        assertTrue(layer.deletePlaylistByID(quick));
        assertFalse(layer.deletePlaylistByID(quick));
    }

    @Test
    public void tracks() {
        TracksLayer layer = new TracksLayer(context);
        List<Track> all = layer.getAllTracksMedia();
        assertEquals(7, all.size());
        assertEquals(ART, all.get(0).getAlbumArtPath());
        assertNull(all.get(3).getAlbumArtPath());
        // The full list keeps the raw duration, whereas the album list below is expected to return
        // a 205000 ms track reduced by ConversionUtilities.durationEraser.
        assertEquals(187000, all.get(0).getDuration());

        List<Track> album = layer.getAllTracksOfAlbum("Harbour Lights");
        assertEquals(Arrays.asList("01 - Morning Tide.mp3", "02 - Salt and Rope.mp3", "03 - Intro.mp3"), titles(album));
        assertEquals(205000 - ConversionUtilities.durationEraser, album.get(0).getDuration());

        // Looked up by the id read back from the list, so this check does not rely on how ids are
        // assigned; the lookup by the string "3" does.
        Track neon = layer.getTrackDetails(all.get(5).getAudioTrackID());
        assertEquals("Neon Drive.mp3", neon.getTracktitle());
        assertEquals("/m/Night Circuit/Neon Drive.mp3", neon.getTrackPath());
        assertEquals("03 - Intro.mp3", layer.getTrackDetails("3").getTracktitle());
        assertEquals("The Voltages", layer.getTrackDetailsByName("Neon Drive").getArtistName());
        // Null is expected for "Intro" even though two titles contain that word, while "Neon
        // Drive" finds its track.
        assertNull(layer.getTrackDetailsByName("Intro"));
    }

    @Test
    public void locationsComeFromTheShippedProperties() {
        // Read from the properties file packaged with the app, in the order they appear there.
        assertArrayEquals(new String[]{"/sdcard/Music", "/sdcard/Download"}, propertiesUtilities.fetchLocations(context));
        assertEquals(2, propertiesUtilities.getTotalLocations(context));
    }

    @Test
    public void sortColumnsAndDateText() {
        // Each sort choice maps to a MediaStore column name; a choice with no column gives null.
        assertEquals("album", BaseMusicAbstract.getSortCategory(BaseMusicAbstract.sort_Categories.Alphabetically));
        assertEquals("date_added", BaseMusicAbstract.getSortCategory(BaseMusicAbstract.sort_Categories.Date_Wise));
        assertEquals("bookmark", BaseMusicAbstract.getSortCategory(BaseMusicAbstract.sort_Categories.Bookmarked));
        assertNull(BaseMusicAbstract.getSortCategory(BaseMusicAbstract.sort_Categories.Most_Played));
        assertEquals("artist", BaseMusicAbstract.getSortedArtists(BaseMusicAbstract.sort_artists.Alphabatically));
        assertNull(BaseMusicAbstract.getSortedArtists(BaseMusicAbstract.sort_artists.MostTracks));

        // The default zone is saved and restored in finally, because date formatting reads it and
        // the tests that follow share the JVM.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // Formatted under UTC, so the expected day does not move with the machine's zone.
            assertEquals("2024-03-05", ConversionUtilities.convertMillsToDate(1709640000000L, "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
