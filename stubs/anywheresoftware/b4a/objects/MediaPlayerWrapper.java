// Working replacement for the B4A runtime's MediaPlayerWrapper, written from this project's callers,
// on android.media.MediaPlayer: raises eventName_complete when a track ends.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    public void Initialize2(BA ba, String eventName) {
        setObject(new MediaPlayer());
        getObject().setOnCompletionListener(mp -> ba.raiseEvent(this, eventName.toLowerCase(BA.cul) + "_complete"));
    }

    /** Prepares the file; an empty dir means fileName is a full path. */
    public void Load(String dir, String fileName) throws IOException {
        getObject().reset();
        getObject().setDataSource(dir.length() == 0 ? fileName : new java.io.File(dir, fileName).getPath());
        getObject().prepare();
    }

    public void Play() {
        getObject().start();
    }

    public void Pause() {
        getObject().pause();
    }

    public void Stop() {
        getObject().stop();
    }

    public boolean IsPlaying() {
        return getObject().isPlaying();
    }

    public int getPosition() {
        return getObject().getCurrentPosition();
    }

    public void setPosition(int position) {
        getObject().seekTo(position);
    }

    public int getDuration() {
        return getObject().getDuration();
    }
}
