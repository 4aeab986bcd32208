/*
 * Starts HomeScreen with or without the two runtime permissions and walks its panels and lists,
 * checking titles, counts and row contents against the filled MediaStore. The helpers build rows
 * through the list's adapter, tap items, open drawer panels and follow the intent each screen
 * starts, idling the main looper after each step so that posted work runs before the asserts.
 * MusicPlayerTest reuses these helpers.
 */
package com.apps.musicbooster.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.music.R;
import com.apps.musicbooster.stubs.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the screens, reached as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The order matters: the refused-start test expects the request to name these two in exactly
     * this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    @Before
    public void fillMedia() throws Exception {
        Start.fill(new File("src/test/resources/tracks.tsv"));
    }

    /**
     * Grants before the activity is built, so its start-up check already passes; with false it
     * requests them instead.
     */
    static HomeScreen start(boolean granted) {
        if (granted)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // setup runs the activity through create, start and resume; the idle that follows lets
        // posted work finish.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        idle();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so its content can be read even
     * when the list has not laid it out.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(ListView list, int position) {
        // The position is passed as both position and id, and the idle lets any screen change the
        // click posts be processed.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static void openPanel(HomeScreen home, int panel) {
        ((DrawerLayout) home.findViewById(R.id.drawerlayout_homeScreen)).openDrawer(Gravity.START, false);
        home.findViewById(panel).performClick();
        idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Fails if the previous screen started no activity, since the intent is then null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void refusedStartAsksForBothPermissionsAndShowsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // The manifest must declare both, because only declared permissions can be requested at
        // run time.
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(PERMISSIONS)));

        HomeScreen home = start(false);
        assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        ViewGroup container = home.findViewById(R.id.fragmentContainer);
        assertEquals(0, container.getChildCount());
        // One of the two is denied, and still nothing is shown: every permission must be granted.
        home.onRequestPermissionsResult(1, PERMISSIONS, new int[]{GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void grantingTheRequestShowsAllAlbums() {
        HomeScreen home = start(false);
        // Granted before the result is delivered, so the app's permission state matches the result
        // it receives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        home.onRequestPermissionsResult(1, PERMISSIONS, new int[]{GRANTED, GRANTED});
        idle();
        // One fragment in the container, with its album list holding all four albums.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.fragmentContainer)).getChildCount());
        assertEquals(4, ((ListView) home.findViewById(R.id.albumsListView)).getCount());
    }

    @Test
    public void albumRowsShowNameArtistAndArtOrTheAppIcon() {
        HomeScreen home = start(true);
        openPanel(home, R.id.artisticonpanel);
        // Opening artists and then albums checks that switching back brings the album list back.
        openPanel(home, R.id.albumsiconpanel);
        assertEquals("Albums 4", text(home, R.id.albumsScreenTitle));
        ListView albums = home.findViewById(R.id.albumsListView);
        View withArt = row(albums, 0);
        assertEquals("Harbour Lights", text(withArt, R.id.albumTitle));
        assertEquals("Ana Reyes", text(withArt, R.id.albumArtist));
        ImageView art = withArt.findViewById(R.id.albumImage);
        // With art, the image is not built from the app icon; an album without art falls back to
        // appicon.
        assertNotEquals(R.drawable.appicon, shadowOf(art.getDrawable()).getCreatedFromResId());
        View noArt = row(albums, 2);
        assertEquals("Paper Skies", text(noArt, R.id.albumTitle));
        art = noArt.findViewById(R.id.albumImage);
        assertEquals(R.drawable.appicon, shadowOf(art.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void artistsPanelListsEachArtist() {
        HomeScreen home = start(true);
        openPanel(home, R.id.artisticonpanel);
        assertEquals("Artists : 3", text(home, R.id.artistscreentitle));
        ListView artists = home.findViewById(R.id.artistsListView);
        assertEquals(3, artists.getCount());
        assertEquals("Ana Reyes", text(row(artists, 0), R.id.artistName));
        assertEquals("Albums : 2, Tracks : 4", text(row(artists, 0), R.id.artistCounts));

        // Removing the media provider leaves the panel with no artists, so it shows a count of 0
        // and one placeholder row.
        ShadowContentResolver.registerProviderInternal("media", null);
        openPanel(home, R.id.artisticonpanel);
        assertEquals("Artists : 0", text(home, R.id.artistscreentitle));
        artists = home.findViewById(R.id.artistsListView);
        assertEquals("No Artist Found", ((TextView) row(artists, 0)).getText());
        tap(artists, 0);
        // Tapping the placeholder must leave the panel in place, so the container still holds one
        // child.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.fragmentContainer)).getChildCount());
    }

    @Test
    public void tappingAnArtistListsItsAlbumsWithTheirTrackCounts() {
        HomeScreen home = start(true);
        openPanel(home, R.id.artisticonpanel);
        // Position 2 is the third artist in name order, which has a single album.
        tap((ListView) home.findViewById(R.id.artistsListView), 2);
        assertEquals("Albums 1", text(home, R.id.albumsScreenTitle));
        View album = row((ListView) home.findViewById(R.id.albumsListView), 0);
        assertEquals("Night Circuit", text(album, R.id.albumTitle));
        // In an artist's album list, the second line shows the track count in place of the artist
        // name.
        assertEquals("Tracks : 2", text(album, R.id.albumArtist));
    }

    @Test
    public void tappingAnAlbumOpensItsTracksAndTheBackArrowClosesIt() {
        HomeScreen home = start(true);
        tap((ListView) home.findViewById(R.id.albumsListView), 0);
        CurrentAlbumFragment album = next(home, CurrentAlbumFragment.class);
        assertEquals("Harbour Lights", text(album, R.id.albumName));
        assertEquals("Ana Reyes", text(album, R.id.currentAlbumArtistName));
        assertEquals("Total Tracks : 3", text(album, R.id.totaltrackslbl));
        ListView tracks = album.findViewById(R.id.currentAlbumTracksList);
        assertEquals(3, tracks.getCount());
        assertNotNull(tracks.getBackground());
        assertEquals("Morning Tide", text(row(tracks, 0), R.id.trackTitleAdapter));
        // A 205000 ms track shows as "03:25", and the title is shown without its number and
        // extension.
        assertEquals("03:25", text(row(tracks, 0), R.id.trackDurationAdapter));

        album.findViewById(R.id.back_screen_img).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void tracksPanelCountsAndListsEveryTrackWithItsTitleCleaned() {
        HomeScreen home = start(true);
        openPanel(home, R.id.tracksiconpanel);
        // The label shows just the number of tracks.
        assertEquals("7", text(home, R.id.totalTracksFragmentlbl));
        ListView tracks = home.findViewById(R.id.tracksListView);
        assertEquals(7, tracks.getCount());
        assertEquals("Salt and Rope", text(row(tracks, 0), R.id.trackTitleAdapter));
        assertEquals("Neon Drive", text(row(tracks, 5), R.id.trackTitleAdapter));
    }
}
