/*
 * Drives one start of the game in this JVM from the loading screen to the main menu. It pauses and
 * resumes the MIDlet through MicroEmulator's MIDlet access and checks that input waits while
 * paused, then leaves through the exit question.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import phone.Midlet;

public class StartTest {

    @Test
    public void startsToTheMenuPausesAndExitsOnTheExitQuestion() throws Exception {
        Game.start("memory", "game.jad");
        assertEquals(GameController.STATE_PROGRESS, GameController.state);
        assertEquals(1, GameController.logoIndex);
        assertTrue(Log.loadImage("gui") != null && Log.loadImage("bg") != null);
        assertEquals("1.0.0", GameController.appVersion);

        // Pressing FIRE until the intro state keeps the test independent of how many presses the
        // loading screens take.
        Game.pressUntil(Game.FIRE, GameController.STATE_INTRO);
        Game.press(Game.FIRE);
        assertEquals(GameController.STATE_MENU, GameController.state);
        assertTrue(GameConfig.soundEnabled);
        assertTrue(AudioPlayer.enabled);
        // continue is disabled before a game was started, so the cursor starts on new game
        assertEquals(1, GameController.mainMenu.selected);
        // One DOWN moves the cursor from 1 to 3, so item 2 is passed over here.
        Game.press(Game.DOWN);
        assertEquals(3, GameController.mainMenu.selected);

        MIDletAccess host = MIDletBridge.getMIDletAccess(Midlet.instance);
        host.pauseApp();
        assertTrue(Midlet.paused);
        Thread.sleep(100);
        // While paused, a key press must neither start a new frame nor move the cursor, so
        // frameStart and the selection are compared before and after the press.
        long frame = Midlet.frameStart;
        Game.press(Game.DOWN);
        assertEquals(frame, Midlet.frameStart);
        assertEquals(3, GameController.mainMenu.selected);
        host.startApp();
        Thread.sleep(100);
        assertFalse(Midlet.paused);
        // the paused loop looks again every half second
        Thread.sleep(600);
        // After the wait the loop has run again, so DOWN now moves the cursor from 3 to 4.
        Game.press(Game.DOWN);
        assertEquals(4, GameController.mainMenu.selected);

        // the exit question: no returns to the menu, yes stops the game
        Game.press(Game.HASH);
        assertEquals(GameController.STATE_SUBMENU, GameController.state);
        // Option 1 declines and returns to the menu; selecting item 7 brings the buy menu back,
        // where option 0 ends the MIDlet.
        Game.choose(GameController.buyMenu, 1);
        assertEquals(GameController.STATE_MENU, GameController.state);
        Game.menu(7);
        Game.choose(GameController.buyMenu, 0);
        assertFalse(Midlet.running);
    }
}
