/*
 * Drives the player screen the way a user reaches it, through the home screen into an album or the
 * all-tracks panel, and checks which tracks are queued, what the labels show and how play, pause,
 * next and previous behave. The helpers reuse ScreensTest's start, tap and next, so each test
 * builds a real chain of activities from the intents they capture. The main looper is advanced by
 * hand so that timed seek-bar updates and the end of a track can happen.
 */
package com.apps.musicbooster.main;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.apps.music.R;
import com.apps.musicbooster.stubs.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.TimeZone;

import static com.apps.musicbooster.main.ScreensTest.next;
import static com.apps.musicbooster.main.ScreensTest.openPanel;
import static com.apps.musicbooster.main.ScreensTest.row;
import static com.apps.musicbooster.main.ScreensTest.start;
import static com.apps.musicbooster.main.ScreensTest.tap;
import static com.apps.musicbooster.main.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player, opened from an album or from all tracks. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @Before
    public void fillMedia() throws Exception {
        // The player is static and outlives each test's app.
        MusicPlayerFragment.player = null;
        Start.fill(new File("src/test/resources/tracks.tsv"));
    }

    /**
     * Opens the first album and taps the track at the given position; the player then queues the
     * whole album.
     */
    static MusicPlayerFragment playFromAlbum(int position) {
        HomeScreen home = start(true);
        tap((ListView) home.findViewById(R.id.albumsListView), 0);
        CurrentAlbumFragment album = next(home, CurrentAlbumFragment.class);
        tap((ListView) album.findViewById(R.id.currentAlbumTracksList), position);
        return next(album, MusicPlayerFragment.class);
    }

    /**
     * Plays from the full track list; the test below expects only the tapped track to be queued.
     */
    static MusicPlayerFragment playFromAllTracks(int position) {
        HomeScreen home = start(true);
        openPanel(home, R.id.tracksiconpanel);
        tap((ListView) home.findViewById(R.id.tracksListView), position);
        return next(home, MusicPlayerFragment.class);
    }

    /**
     * Reads which drawable resource the play button was built from, to tell the play icon from the
     * pause icon.
     */
    static int icon(MusicPlayerFragment player) {
        return shadowOf(((ImageView) player.findViewById(R.id.playButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fromAnAlbumItPlaysTheAlbumAndWrapsAround() {
        // Position 2 is the album's last track, so one press of next wraps around to the first.
        MusicPlayerFragment player = playFromAlbum(2);
        assertEquals("03 - Intro", text(player, R.id.currentTrackTitle));
        assertEquals("Ana Reyes", text(player, R.id.currentArtistName));
        // A 60000 ms track shows as "01:00", and the seek bar's maximum is that length in
        // milliseconds.
        assertEquals("01:00", text(player, R.id.lastSeekbarDuration));
        assertTrue(MusicPlayerFragment.player.isPlaying());
        assertEquals(R.drawable.pausebtn_selected, icon(player));

        SeekBar seekbar = player.findViewById(R.id.musicSeekDuration);
        assertEquals(60000, seekbar.getMax());
        player.findViewById(R.id.nextButton).performClick();
        assertEquals("01 - Morning Tide", text(player, R.id.currentTrackTitle));
        assertEquals(205000, seekbar.getMax());
        // Previous from the first track wraps back to the last, and a second press steps down to
        // the second track.
        player.findViewById(R.id.prevButton).performClick();
        assertEquals("03 - Intro", text(player, R.id.currentTrackTitle));
        player.findViewById(R.id.prevButton).performClick();
        assertEquals("02 - Salt and Rope", text(player, R.id.currentTrackTitle));

        // The button toggles: the first press pauses the shared player and shows the play icon,
        // the second resumes it and shows the pause icon.
        player.findViewById(R.id.playButton).performClick();
        assertFalse(MusicPlayerFragment.player.isPlaying());
        assertEquals(R.drawable.playbtn_selected, icon(player));
        player.findViewById(R.id.playButton).performClick();
        assertTrue(MusicPlayerFragment.player.isPlaying());
        assertEquals(R.drawable.pausebtn_selected, icon(player));

        // Rebuilt from the same intent, the new screen must post its seek-bar updater, and
        // destroying it must remove that updater so nothing keeps running for a closed screen.
        ActivityController<MusicPlayerFragment> reopened = Robolectric.buildActivity(MusicPlayerFragment.class, player.getIntent()).setup();
        player = reopened.get();
        assertTrue(player.seekHandler.hasCallbacks(player.seekbarUpdater));
        reopened.destroy();
        assertFalse(player.seekHandler.hasCallbacks(player.seekbarUpdater));
    }

    @Test
    public void atTheEndOfATrackTheNextOneStarts() {
        MusicPlayerFragment player = playFromAlbum(0);
        // Advancing the looper by the first track's full length, 205000 ms, lets it finish so that
        // the next album track starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(205000));
        assertEquals("02 - Salt and Rope", text(player, R.id.currentTrackTitle));
    }

    @Test
    public void fromAllTracksOnlyThatTrackIsQueued() {
        MusicPlayerFragment player = playFromAllTracks(5);
        assertEquals(1, MusicPlayerFragment.allCurrentTracks.size());
        assertEquals("Neon Drive", text(player, R.id.currentTrackTitle));
        // With a single track queued, next has nowhere to go and the title stays the same.
        player.findViewById(R.id.nextButton).performClick();
        assertEquals("Neon Drive", text(player, R.id.currentTrackTitle));
    }

    @Test
    public void withoutATrackIdItSaysSoAndCloses() {
        // Built with no intent extras, so there is no track id; only create is run, because the
        // screen is expected to finish itself.
        MusicPlayerFragment player = Robolectric.buildActivity(MusicPlayerFragment.class).create().get();
        assertEquals("Exiting: Invalid Music File Found", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void durationsReadTheSameInEveryTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        try {
            for (String id : new String[]{"UTC", "America/New_York"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                HomeScreen home = start(true);
                openPanel(home, R.id.tracksiconpanel);
                ListView tracks = home.findViewById(R.id.tracksListView);
                assertEquals(id, "03:25", text(row(tracks, 1), R.id.trackDurationAdapter));
                tap(tracks, 1);
                MusicPlayerFragment player = next(home, MusicPlayerFragment.class);
                assertEquals(id, "03:25", text(player, R.id.lastSeekbarDuration));
                // One second of looper time should move the elapsed label from zero to "00:01".
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                assertEquals(id, "00:01", text(player, R.id.currentTrackDurationLbl));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
