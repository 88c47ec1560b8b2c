/*
 * Plays one named piece at a time through a MediaPlayer that exists only while music should sound.
 * play, setMusicOn and setPaused change the state and then call refresh. refresh releases the
 * player when music is off, the game is paused or no name is set, and starts a player when none
 * exists. start copies the resource into the app's cache directory, then hands MediaPlayer that
 * file's path.
 */
package kuleGame.main;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.meteoroid.core.ActivityHolder;

/**
 * The game's music: one named piece at a time, read from /music/NAME.wav on the class path. It
 * plays only while music is on and the game is not paused.
 */
public class Audio {
    public static final int MAX_VOLUME = 5;

    public boolean musicOn = true;
    public int volume = 3;
    String name;
    boolean loop;
    boolean paused;
    MediaPlayer player;

    public void play(String name, boolean loop) {
        // Releasing first leaves no player, so refresh opens the new piece instead of keeping the
        // old one playing.
        stop();
        this.name = name;
        this.loop = loop;
        refresh();
    }

    public void setMusicOn(boolean on) {
        this.musicOn = on;
        refresh();
    }

    public void setVolume(int volume) {
        // Clamped to 1..5, so 0 becomes 1 and 9 becomes 5. The player gets volume/5 on both
        // channels, so 3 gives 0.6.
        this.volume = Math.max(1, Math.min(MAX_VOLUME, volume));
        if (this.player != null) {
            this.player.setVolume(this.volume / (float) MAX_VOLUME, this.volume / (float) MAX_VOLUME);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        refresh();
    }

    public void stop() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    void refresh() {
        if (!this.musicOn || this.paused || this.name == null) {
            stop();
        } else if (this.player == null) {
            start();
        }
    }

    void start() {
        MediaPlayer p = new MediaPlayer();
        try {
            File file = new File(ActivityHolder.getActivity().getCacheDir(), this.name + ".wav");
            // The copy happens only when the cache lacks the file, and later starts reuse it.
            if (!file.exists()) {
                try (InputStream in = Audio.class.getResourceAsStream("/music/" + this.name + ".wav");
                     OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                }
            }
            p.setDataSource(file.getPath());
            p.setLooping(this.loop);
            p.prepare();
            // The player is set before setVolume so that setVolume applies the stored volume to
            // it.
            this.player = p;
            setVolume(this.volume);
            p.start();
        } catch (Exception e) {
            // A host that cannot play the file stays silent.
            p.release();
            this.player = null;
        }
    }
}
