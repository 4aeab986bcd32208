// The start: the host's part on Robolectric (mvn -q test -Dtest=Start); see the class comment.
package com.apps.musicbooster.stubs;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.framework.modal.Album;
import com.apps.musicbooster.main.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part that a device would, then opens the app on Robolectric. It
 * registers the MediaStore stand-in, fills it from a track list (stubs/sample-tracks.tsv, or the
 * file named by -Dtracks=FILE), tells the media player each track file's length, answers the
 * permission request as the user would, starts HomeScreen, prints the albums screen and saves
 * target/home-screen.png.
 * <pre>mvn -q test -Dtest=Start [-Dtracks=FILE]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        fill(new File(System.getProperty("tracks", "stubs/sample-tracks.tsv")));
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        home.onRequestPermissionsResult(1, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        System.out.println(((TextView) home.findViewById(R.id.albumsScreenTitle)).getText());
        ListView albums = home.findViewById(R.id.albumsListView);
        for (int i = 0; i < albums.getAdapter().getCount(); i++) {
            Album album = (Album) albums.getAdapter().getItem(i);
            System.out.println("  " + album.getAlbumName() + " - " + album.getArtistName()
                    + " (" + album.getNum_of_tracks() + " tracks)");
        }

        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (OutputStream png = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Saved target/home-screen.png");
    }

    /**
     * Registers the stand-in for "media" and inserts the list's tracks (file, title, album, artist,
     * genre, duration in ms, track number, art path relative to the list or empty; tab-separated,
     * '#' starts a comment) and their genres; the media player learns each file's length.
     */
    public static void fill(File list) throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Map<String, Uri> genres = new HashMap<>();
        int added = 0;
        for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] field = line.split("\t", -1);
            ContentValues track = new ContentValues();
            track.put(MediaStore.Audio.Media.DATA, field[0]);
            track.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(field[0]).getName());
            track.put(MediaStore.Audio.Media.TITLE, field[1]);
            track.put(MediaStore.Audio.Media.ALBUM, field[2]);
            track.put(MediaStore.Audio.Media.ARTIST, field[3]);
            track.put(MediaStore.Audio.Media.DURATION, Long.parseLong(field[5]));
            track.put(MediaStore.Audio.Media.TRACK, Integer.parseInt(field[6]));
            track.put(MediaStore.Audio.Media.DATE_ADDED, ++added);
            track.put(MediaStore.Audio.Albums.ALBUM_ART,
                    field[7].isEmpty() ? null : new File(list.getAbsoluteFile().getParentFile(), field[7]).getCanonicalPath());
            Uri inserted = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track);

            if (!genres.containsKey(field[4])) {
                ContentValues genre = new ContentValues();
                genre.put(MediaStore.Audio.Genres.NAME, field[4]);
                genres.put(field[4], resolver.insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genre));
            }
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Genres.Members.AUDIO_ID, Long.parseLong(inserted.getLastPathSegment()));
            resolver.insert(MediaStore.Audio.Genres.Members.getContentUri("external",
                    Long.parseLong(genres.get(field[4]).getLastPathSegment())), member);

            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(field[0]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(field[5]), 0));
        }
    }
}
