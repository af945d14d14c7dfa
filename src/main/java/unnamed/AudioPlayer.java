package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import phone.Midlet;

/**
 * Plays the sounds /res/NAME.wav through MMAPI. Before init every call does nothing.
 */
public final class AudioPlayer {

    /** Set once a player has been initialized */
    public static boolean enabled = false;

    private String[] names = null;
    private Player[] players = null;
    private Player current = null;
    private int priority = -1;
    private boolean resetPos = true;
    private boolean enableStop = false;

    /**
     * Prepare the sounds
     * @param names - sound names without folder and extension
     * @param manyPlayers - one prefetched player per sound, else one made at each play
     * @param priority - -1 plays on the caller's thread, else on a new thread of this priority
     * @param resetPos - rewind before start
     * @param enableStop - stop the playing sound before another
     */
    public void init(String[] names, boolean manyPlayers, int priority, boolean resetPos, boolean enableStop) {
        this.names = names;
        this.priority = priority;
        this.resetPos = resetPos;
        this.enableStop = enableStop;
        if (manyPlayers) {
            players = new Player[names.length];
            for (int i = 0; i < names.length; ++i) {
                players[i] = create(i);
            }
        }
        enabled = true;
    }

    private Player create(int index) {
        try {
            Player player = Manager.createPlayer(Midlet.getResource("/res/" + names[index] + ".wav"), "audio/x-wav");
            player.prefetch();
            return player;
        } catch (Throwable e) {
            Log.print("Sound " + names[index] + ": " + e);
            return null;
        }
    }

    /**
     * Play a sound
     * @param index - index in the names given to init
     * @param loops - times to play, -1 forever
     */
    public void play(final int index, final int loops) {
        if (names == null) {
            return;
        }
        if (priority == -1) {
            start(index, loops);
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    start(index, loops);
                }
            });
            thread.setPriority(priority);
            thread.start();
        }
    }

    private synchronized void start(int index, int loops) {
        if (enableStop) {
            stop();
        }
        Player player = players != null ? players[index] : create(index);
        if (player == null) {
            return;
        }
        try {
            if (player.getState() == Player.STARTED) {
                player.stop();
            }
            if (resetPos) {
                player.setMediaTime(0);
            }
            player.setLoopCount(loops);
            player.start();
            current = player;
        } catch (Throwable e) {
            Log.print("Sound " + names[index] + ": " + e);
        }
    }

    public void pause() {
        stop();
    }

    /**
     * Start the last played sound again from where it stopped
     */
    public void resume() {
        try {
            if (current != null) {
                current.start();
            }
        } catch (Throwable e) {
            Log.print("Sound: " + e);
        }
    }

    public void stop() {
        try {
            if (current != null) {
                current.stop();
            }
        } catch (Throwable e) {
            Log.print("Sound: " + e);
        }
    }
}
