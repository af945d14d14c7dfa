package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The story during the free trial, with the SMS stand-in refusing every message.
 */
public class TrialTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.toMenu(Game.HASH, "game.jad");
        assertFalse(AudioPlayer.enabled);
    }

    @Test
    public void newGameShowsTheFirstSceneAndTheRightSoftKeyReturns() throws Exception {
        Game.newGame();
        assertEquals(GameController.STATE_PLAY, GameController.state);
        assertTrue(GameController.sprites[82].lines > 0);
        // One FIRE advances from the opening scene to 102.
        Game.press(Game.FIRE);
        assertEquals(102, GameState.currentState);
        Game.press(Game.SOFT_RIGHT);
        assertEquals(GameController.STATE_MENU, GameController.state);
        assertTrue(GameController.questStarted);
        // Once a quest has started, the cursor opens on item 0, unlike the first start, where it
        // opens on 1.
        assertEquals(0, GameController.mainMenu.selected);
    }

    @Test
    public void startingAgainAsksFirst() throws Exception {
        Game.newGame();
        Game.press(Game.FIRE);
        Game.menu(1);
        // With a game under way, new game asks first in the buy menu: option 1 declines and shows
        // the score screen, and option 0 restarts at scene 101.
        assertEquals(GameController.STATE_BUY, GameController.state);
        Game.choose(GameController.buyMenu, 1);
        assertEquals(GameController.STATE_SCORE, GameController.state);
        Game.press(Game.HASH);
        Game.menu(1);
        Game.choose(GameController.buyMenu, 0);
        assertEquals(GameController.STATE_PLAY, GameController.state);
        // The scene number is read only after a short pause, although the state is already PLAY.
        Thread.sleep(100);
        assertEquals(101, GameState.currentState);
    }

    @Test
    public void subscriptionOfferAtTheTrialsEndFailsUnpaid() throws Exception {
        Game.newGame();
        Game.press(Game.FIRE, Game.FIRE, Game.FIRE);
        assertEquals(GameController.STATE_SCORE, GameController.state);
        assertEquals(1031, GameState.currentState);
        Game.press(Game.FIRE);
        // The test waits for the message state instead of asserting it right after the press.
        Game.waitForState(GameController.STATE_MESSAGE);
        assertSame(GameController.sprites[28], GameController.messageImage);
        assertTrue(GameController.freeTrial);
        Game.press(Game.FIRE);
        assertEquals(GameController.STATE_MENU, GameController.state);

        // a message that goes through after the refused purchase is no purchase
        Game.sendToAFriendPaid();
        // Image 29 differs from the refusal's image 28, yet the trial flag stays set.
        assertSame(GameController.sprites[29], GameController.messageImage);
        assertTrue(GameController.freeTrial);
        Game.press(Game.FIRE);

        // continue leads to the same offer while the trial lasts
        Game.menu(0);
        assertEquals(GameController.STATE_SCORE, GameController.state);
        Game.press(Game.HASH);
    }
}
