package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.midlet.MIDlet;

final class SoundPlayer {
    private MIDlet midlet;

    SoundPlayer(MIDlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Plays a WAV resource. A sound that can't play is printed.
     */
    void play(String path) {
        try {
            Manager.createPlayer(midlet.getClass().getResourceAsStream(path), "audio/x-wav").start();
        } catch (Exception ex) {
            System.out.println("Sound " + path + " can't play: " + ex);
        }
    }
}
