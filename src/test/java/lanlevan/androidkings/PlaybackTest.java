/*
 * Robolectric tests of playing a song from the library. Setup writes song.mp3, tells
 * ShadowMediaPlayer it lasts 180000 ms, opens the library and clicks the first item. The tests
 * then advance the main looper's clock and check the time label, the seek bar, the pause button's
 * glyph and ongoing notification 3. They cover pausing and resuming, seeking by the user, stop,
 * and playback reaching its end.
 */
package lanlevan.androidkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private main m;

    @Before
    public void playASong() throws Exception {
        Host.newProcess();
        // The label shows minutes and seconds of the position taken as a time of day.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        m = Host.start(DialogInterface.BUTTON_POSITIVE);
        LibraryTest.write("song.mp3", LibraryTest.AUDIO);
        // MediaInfo takes the duration (180000 ms, three minutes) and a preparation delay of 0 ms,
        // so playback starts without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main._musicdir + "/song.mp3"),
                new ShadowMediaPlayer.MediaInfo(180000, 0));
        LibraryTest.openLibrary(m, DialogInterface.BUTTON_POSITIVE);
        ListView list = m._lvbiblio.getObject();
        // song.mp3 is the only file, so it is at position 0.
        list.performItemClick(null, 0, 0);
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String time() {
        return m._lbtempo.getObject().getText().toString();
    }

    @Test
    public void playShowsProgressEachSecondAndPauseResumes() {
        assertTrue(main._mediaplayer.IsPlaying());
        Notification playing = notification(3);
        assertEquals("song.mp3", playing.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((playing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("\uf04c", m._btnpause.getObject().getText().toString());
        // The shadow player moves with the looper clock, so after 45 s the position is 45000 of
        // 180000. That gives the label 00:45/03:00 and a bar progress of 25, which means the bar
        // runs from 0 to 100.
        Host.idle(45000);
        assertEquals("00:45/03:00", time());
        assertEquals(25, m._sbar.getObject().getProgress());

        m._btnpause.getObject().performClick();
        assertFalse(main._mediaplayer.IsPlaying());
        assertEquals("\uf04b", m._btnpause.getObject().getText().toString());
        Host.idle(5000);
        // While paused, five more seconds pass but the label stays at 00:45.
        assertEquals("00:45/03:00", time());
        m._btnpause.getObject().performClick();
        assertTrue(main._mediaplayer.IsPlaying());
        assertEquals("\uf04c", m._btnpause.getObject().getText().toString());
    }

    @Test
    public void userSeekMovesThePlayer() {
        // With fromUser true, progress 50 out of 100 moves the player to 50% of 180000 ms, which
        // is 90000.
        shadowOf(m._sbar.getObject()).getOnSeekBarChangeListener().onProgressChanged(m._sbar.getObject(), 50, true);
        Host.idle(0);
        assertEquals(90000, main._mediaplayer.getPosition());
        Host.idle(1000);
        // One second later the position is 91 s, shown as 01:31.
        assertEquals("01:31/03:00", time());
    }

    @Test
    public void stopAndCompletionReset() {
        Host.idle(2000);
        m._btnstop.getObject().performClick();
        assertFalse(main._mediaplayer.IsPlaying());
        // Stop clears the label, sets the bar to 0 and removes notification 3.
        assertEquals("", time());
        assertEquals(0, m._sbar.getObject().getProgress());
        assertNull(notification(3));

        m._lvbiblio.getObject().performItemClick(null, 0, 0);
        Host.idle(2000);
        // Reaching the end of the song must reset the same three things that stop resets.
        shadowOf(main._mediaplayer.getObject()).invokeCompletionListener();
        Host.idle(2000);
        assertEquals("", time());
        assertEquals(0, m._sbar.getObject().getProgress());
        assertNull(notification(3));
    }
}
