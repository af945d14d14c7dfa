/*
 * Buys the full game once for the class, then plays story scenes from chosen points. buy answers
 * the sound question with hash, starts a new game with SMS sends reported paid, walks to the offer
 * and takes it, and records the trial flag when the success message appears. Each test then jumps
 * to a scene through Game.continueAt, which writes the scene number into GameState and takes the
 * Continue entry, so the tests rely on the game state left behind by the purchase.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.wireless.messaging.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/**
 * The full game, bought at the offer of scene 1031 with the SMS stand-in set to paid; the jad
 * carries the SMS-Level-* properties of the rating message.
 */
public class PaidStoryTest {

    /**
     * Read while the purchase message is showing, before any test can change freeTrial.
     */
    private static boolean trialAfterPurchase;

    @BeforeClass
    public static void buy() throws Exception {
        // Hash answers the sound question here, where MenuTest answers it with fire.
        Game.toMenu(Game.HASH, "target/test-classes/sms.jad");
        // Left on for the whole class, so the purchase and the later rating send both succeed.
        Connection.paid = true;
        Game.newGame();
        // Four fire presses from scene 101 reach the offer and accept it, which sends the purchase
        // SMS.
        Game.press(Game.FIRE, Game.FIRE, Game.FIRE);
        Game.press(Game.FIRE);
        waitForMessage();
        trialAfterPurchase = GameController.freeTrial;
        Game.press(Game.FIRE);
    }

    private static void waitForMessage() throws Exception {
        Game.waitForState(GameController.STATE_MESSAGE);
        // Sprite 29 is the message image after a paid send; MenuTest sees sprite 28 when the send
        // is unpaid.
        assertSame(GameController.sprites[29], GameController.messageImage);
    }

    @Test
    public void purchaseEndsTheTrialAndUnlocksContinue() throws Exception {
        assertFalse(trialAfterPurchase);
        // The purchase sets expiryTime to -1 rather than to a time.
        assertEquals(-1L, GameController.expiryTime);
        // firstElement is the purchase, the first SMS sent in this JVM.
        TextMessage purchase = (TextMessage) Connection.sent.firstElement();
        assertEquals("sms://5666", purchase.getAddress());
        assertEquals("GAME FULL", purchase.getPayloadText());
        // Back at the offer scene after buying, play goes on, and down then fire takes the second
        // option, which leads to 1033.
        Game.continueAt(1031);
        assertEquals(GameController.STATE_PLAY, GameController.state);
        Game.press(Game.DOWN, Game.FIRE);
        assertEquals(1033, GameState.currentState);
    }

    @Test
    public void wrongChoiceAt310IsCountedAndItsEndingReturnsToTheMenu() throws Exception {
        // At 310, fire takes the wrong answer: scene 313 marks progress, and fire there returns to
        // 310.
        Game.continueAt(310);
        Game.press(Game.FIRE);
        assertEquals(313, GameState.currentState);
        assertTrue(GameState.hasProgress);
        Game.press(Game.FIRE);
        assertEquals(310, GameState.currentState);
        // the second wrong answer leads to the ending
        Game.press(Game.FIRE);
        assertEquals(314, GameState.currentState);
        Game.press(Game.FIRE);
        // The ending returns to the menu with the quest reset and entry 1, new game, selected.
        assertEquals(GameController.STATE_MENU, GameController.state);
        assertFalse(GameController.questStarted);
        assertEquals(1, GameController.mainMenu.selected);
    }

    /**
     * Takes the signature of the MiniGames helpers, whose boolean says whether to win.
     */
    interface MiniGame {
        void play(boolean win) throws Exception;
    }

    /** The scene's option opens the game; lost, the scene comes back, won, the next one */
    private static void playFromTheStory(int scene, int game, MiniGame miniGame, int nextScene) throws Exception {
        // Round 0 loses and must bring the scene back; round 1 wins and must reach nextScene.
        // waitForScene fails after 15 seconds if either does not happen.
        Game.continueAt(scene);
        for (int round = 0; round < 2; ++round) {
            Game.press(Game.FIRE);
            Game.waitForScene(game);
            miniGame.play(round == 1);
            Game.waitForScene(round == 1 ? nextScene : scene);
        }
    }

    @Test
    public void sudokuOfTheStory() throws Exception {
        playFromTheStory(105, 5, MiniGames::playSudoku, 201);
    }

    @Test
    public void mouseInvadersOfTheStory() throws Exception {
        // Same pattern for mouse invaders, opened from 508, and for gears, opened from 611.
        playFromTheStory(508, 3, MiniGames::catchMice, 601);
    }

    @Test
    public void gearsOfTheStory() throws Exception {
        playFromTheStory(611, 2, MiniGames::turnGears, 602);
    }

    /** From the last scene to the ending and back to the menu, where the rating dialog opens */
    private static void reachTheEnd() throws Exception {
        // Fire at 604 reaches the ending, 909, which sets premiumPending; fire there returns to
        // the menu, where the rating dialog is shown over it.
        Game.continueAt(604);
        Game.press(Game.FIRE);
        assertEquals(909, GameState.currentState);
        assertTrue(GameController.premiumPending);
        Game.press(Game.FIRE);
        assertEquals(GameController.STATE_MENU, GameController.state);
    }

    @Test
    public void ratingDialogAfterTheEndingSendsOnYes() throws Exception {
        reachTheEnd();
        assertTrue(GameController.overlayShown);
        // Fire answers yes: the rating SMS is sent paid, carrying the text the jad sets up.
        Game.press(Game.FIRE);
        waitForMessage();
        assertEquals("RATE GAME", ((TextMessage) Connection.sent.lastElement()).getPayloadText());
        assertTrue(GameController.messageShown);
        Game.press(Game.FIRE);
    }

    @Test
    public void miniGamesFromTheMenuAfterTheEnding() throws Exception {
        reachTheEnd();
        // Hash closes the rating dialog only when it is up, so the menu gets the next keys.
        if (GameController.overlayShown) {
            Game.press(Game.HASH);
        }
        // The story's scene, which playing a mini-game from the menu must leave in place.
        short scene = GameState.currentState;
        Game.menu(2);
        Game.choose(GameController.levelsMenu, 0);
        assertEquals(GameController.STATE_LEVEL_SELECT, GameController.state);
        // backing out of the difficulty list keeps the story's scene
        Game.press(Game.HASH);
        assertEquals(scene, GameState.currentState);
        Game.choose(GameController.levelsMenu, 0);
        // Levels entry 0 leads to the difficulty list; entry 2 there sets difficulty 2 and opens
        // sudoku, scene 5.
        Game.choose(GameController.levelSelectMenu, 2);
        Game.waitForScene(5);
        assertEquals(2, Sounds.difficulty);
        // Counts the open cells: 8 blanks at difficulty 2, where RulesTest finds 6 at difficulty
        // 1.
        int blanks = 0;
        for (int i = 0; i < 16; ++i) {
            blanks += SceneController.open[i] ? 1 : 0;
        }
        assertEquals(8, blanks);
        MiniGames.playSudoku(true);
        Game.waitForScene(scene);
        assertEquals(GameController.STATE_MENU, GameController.state);

        Game.menu(2);
        // Levels entry 2 opens gears, scene 2, straight into play, and the right soft key leaves
        // it for the menu.
        Game.choose(GameController.levelsMenu, 2);
        assertEquals(GameController.STATE_PLAY, GameController.state);
        Game.waitForScene(2);
        Game.press(Game.SOFT_RIGHT);
        assertEquals(GameController.STATE_MENU, GameController.state);
        // left, it is no longer pending: the story's own mini-game leads on
        assertEquals(scene, GameState.currentState);
        // questStarted is false after the ending, so continueAt starts a new game before jumping
        // to 105.
        playFromTheStory(105, 5, MiniGames::playSudoku, 201);
    }
}
