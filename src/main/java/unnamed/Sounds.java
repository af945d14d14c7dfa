package unnamed;

/**
 * Difficulty of the mini-games and the sound channels that leaving play stops.
 */
public final class Sounds {

    /** Difficulty 0..2 chosen in the level-select menu */
    public static byte difficulty = 0;

    public static AudioPlayer music = new AudioPlayer();
    public static AudioPlayer effects = new AudioPlayer();
    public static AudioPlayer voice = new AudioPlayer();
}
