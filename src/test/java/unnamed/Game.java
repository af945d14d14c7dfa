package unnamed;

import static org.junit.Assert.assertTrue;

import org.microemu.app.Headless;
import org.microemu.cldc.sms.Connection;

import phone.Midlet;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless emulator inside the test JVM (one
 * start a JVM: surefire forks one for each test class) and presses keys on its canvas.
 */
final class Game {

    static final int FIRE = '5', UP = '2', DOWN = '8', LEFT = '4', RIGHT = '6', HASH = '#';
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, DELETE = -8;

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Start the game and wait for the end of loading
     * @param rms - "memory", or "file" for the record store under user.home
     * @param jad - application properties
     */
    static void start(final String rms, final String jad) throws Exception {
        Thread emulator = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[]{"--rms", rms, "--appclassloader", "system", "phone.Midlet", "--propertiesjad", jad});
            }
        });
        emulator.setDaemon(true);
        emulator.start();
        waitFor(new Condition() {
            public boolean holds() {
                return GameController.loadStep == 100 || GameController.state == GameController.STATE_NONE;
            }
        });
    }

    /** Start and go through the sound question to the main menu */
    static void toMenu(int soundAnswer, String jad) throws Exception {
        start("memory", jad);
        // the loading screen drops a key pressed while it paints, so a press may need repeating
        pressUntil(FIRE, GameController.STATE_INTRO);
        press(soundAnswer);
        assertTrue(GameController.state == GameController.STATE_MENU);
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Press and release each key, giving the game loop a few frames for each */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            Midlet.canvas.keyPressed(key);
            Thread.sleep(100);
            Midlet.canvas.keyReleased(key);
            Thread.sleep(150);
        }
    }

    /** Press a key until the game is in the given state */
    static void pressUntil(int key, final byte state) throws Exception {
        for (int i = 0; i < 20 && GameController.state != state; ++i) {
            press(key);
        }
        assertTrue(GameController.state == state);
    }

    /** Select an entry of the main menu and take it */
    static void menu(int entry) throws Exception {
        pressUntil(HASH, GameController.STATE_MENU);
        choose(GameController.mainMenu, entry);
    }

    /** New game, from the menu or through the start-over question */
    static void newGame() throws Exception {
        menu(1);
        if (GameController.state == GameController.STATE_BUY) {
            choose(GameController.buyMenu, 0);
        }
        waitForScene(101);
    }

    /** Continue a game saved at the scene (the full game only) */
    static void continueAt(int scene) throws Exception {
        if (!GameController.questStarted) {
            newGame();
        }
        pressUntil(HASH, GameController.STATE_MENU);
        GameState.currentState = (short) scene;
        menu(0);
        waitForScene(scene);
    }

    /** Send "tell a friend" to the number typed so far, with the SMS stand-in set to paid */
    static void sendToAFriendPaid() throws Exception {
        Connection.paid = true;
        menu(6);
        choose(GameController.storeMenu, 2);
        press(SOFT_LEFT);
        waitForState(GameController.STATE_MESSAGE);
        Connection.paid = false;
    }

    static void waitForState(final byte state) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return GameController.state == state;
            }
        });
    }

    static void waitForScene(final int scene) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return GameState.currentState == scene;
            }
        });
    }

    /** Select an entry of the menu on screen and take it */
    static void choose(Menu menu, int entry) throws Exception {
        while (menu.selected != entry) {
            press(DOWN);
        }
        press(FIRE);
    }
}
