/*
 * Checks the screens reached from the main menu, all in one game started once for the class with
 * fire as the answer to the sound question. Every test gets back to the menu first, through
 * Game.menu or pressUntil with hash, so the tests share the game's state: vibration, the number
 * typed into the tell-a-friend field and the list of sent messages carry over from one test to the
 * next.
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

import phone.Midlet;

/**
 * The screens of the main menu, with sound on.
 */
public class MenuTest {

    @BeforeClass
    public static void start() throws Exception {
        // Game.start runs the emulator inside the test JVM, so the game is started here once and
        // shared by every test of the class.
        Game.toMenu(Game.FIRE, "game.jad");
    }

    @Test
    public void optionsToggleVibration() throws Exception {
        // Entry 3 of the main menu opens the options screen.
        Game.menu(3);
        assertEquals(GameController.STATE_OPTIONS, GameController.state);
        // Choosing entry 0 flips vibration each time, so the second choice brings it back on.
        Game.choose(GameController.optionsMenu, 0);
        assertFalse(GameConfig.vibrationEnabled);
        Game.choose(GameController.optionsMenu, 0);
        assertTrue(GameConfig.vibrationEnabled);
        // one language: the language entry stays on it
        Game.choose(GameController.optionsMenu, 1);
        assertEquals(0, GameConfig.localeIndex);
        // Hash backs out of options to the main menu.
        Game.press(Game.HASH);
        assertEquals(GameController.STATE_MENU, GameController.state);
    }

    @Test
    public void helpTextScrolls() throws Exception {
        // Entry 4 is help, shown as a confirm prompt whose button is sprite 39.
        Game.menu(4);
        assertEquals(GameController.STATE_CONFIRM, GameController.state);
        assertSame(GameController.sprites[39], GameController.promptButton);
        // scroll(true) answers false at the start and true once down has been pressed, which is
        // how the test sees the text move.
        assertFalse(GameController.promptButton.scroll(true));
        Game.press(Game.DOWN);
        assertTrue(GameController.promptButton.scroll(true));
        Game.press(Game.HASH);
        assertEquals(GameController.STATE_MENU, GameController.state);
    }

    @Test
    public void storePromptsShowAboutBonusesAndVersion() throws Exception {
        // Entry 6 opens the store, whose entry 0 shows the prompt with sprite 35.
        Game.menu(6);
        Game.choose(GameController.storeMenu, 0);
        assertSame(GameController.sprites[35], GameController.promptButton);
        Game.press(Game.HASH);
        assertEquals(GameController.STATE_STORE, GameController.state);
        // Store entry 1 sets a pending purchase, and fire clears it while the store screen stays
        // up.
        Game.choose(GameController.storeMenu, 1);
        assertTrue(GameController.pendingPurchase);
        Game.press(Game.FIRE);
        assertFalse(GameController.pendingPurchase);
        assertEquals(GameController.STATE_STORE, GameController.state);
        // Entry 3 shows the version; indexOf above 0 means 1.0.0 appears after at least one other
        // character.
        Game.choose(GameController.storeMenu, 3);
        assertTrue(GameController.promptButton.text.indexOf("1.0.0") > 0);
        Game.press(Game.HASH);
    }

    @Test
    public void tellAFriendTakesDigitsDeletesAndSendsTheHomeAddress() throws Exception {
        // Store entry 2 opens the number field, in the help state.
        Game.menu(6);
        Game.choose(GameController.storeMenu, 2);
        assertEquals(GameController.STATE_HELP, GameController.state);
        // Digits are appended and delete drops the last one: 1, 2, 3, delete, 5 leaves 125 after
        // the field's leading plus sign.
        Game.press('1', '2', '3', Game.DELETE, '5');
        assertEquals("+125", GameController.textBox.text);
        // The left soft key sends; with sending unpaid the message image is sprite 28, and fire
        // returns to the menu.
        Game.press(Game.SOFT_LEFT);
        Game.waitForState(GameController.STATE_MESSAGE);
        assertSame(GameController.sprites[28], GameController.messageImage);
        Game.press(Game.FIRE);
        assertEquals(GameController.STATE_MENU, GameController.state);

        // paid, the number gets the home address, and a send outside a purchase counts a retry
        Game.sendToAFriendPaid();
        assertSame(GameController.sprites[29], GameController.messageImage);
        // The emulator's Connection keeps every sent message in order, so the last element is the
        // one just sent.
        TextMessage sent = (TextMessage) Connection.sent.lastElement();
        assertEquals("sms://+125", sent.getAddress());
        assertEquals(GameData.homeUrl, sent.getPayloadText());
        assertEquals(1, ResourceIds.retries);
        // freeTrial stays true, since sending to a friend does not buy the game.
        assertTrue(GameController.freeTrial);
        Game.press(Game.FIRE);
    }

    @Test
    public void moreGamesKeepsTheGameWhenTheBrowserDoesNotOpen() throws Exception {
        // Entry 5 asks for a browser; none opens in the emulator, and the game stays running in
        // the menu.
        Game.menu(5);
        assertEquals(GameController.STATE_MENU, GameController.state);
        assertTrue(Midlet.running);
    }

    @Test
    public void tapsTakeAMenuRowAndASoftKeyLabel() throws Exception {
        Game.pressUntil(Game.HASH, GameController.STATE_MENU);
        // continue and mini-games are disabled, so options is the second row
        int y = GameController.mainMenu.offsetY + 2 * MenuItem.itemHeight + (MenuItem.itemHeight >> 1);
        tap(GameConfig.scrWidth >> 1, y);
        assertEquals(GameController.STATE_OPTIONS, GameController.state);
        // A tap near the bottom-right corner, half a line height above the bottom edge, lands on
        // the right soft-key label, which backs out to the menu.
        tap(GameConfig.scrWidth - 2, GameConfig.scrHeight - (MenuItem.lineHeight >> 1));
        assertEquals(GameController.STATE_MENU, GameController.state);
    }

    /**
     * Press and release with pauses as in Game.press, giving the game loop time to handle each
     * event.
     */
    private static void tap(int x, int y) throws Exception {
        Midlet.canvas.pointerPressed(x, y);
        Thread.sleep(100);
        Midlet.canvas.pointerReleased(x, y);
        Thread.sleep(250);
    }
}
