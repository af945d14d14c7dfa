/*
 * Tests single rules of the game's classes by calling them directly, in a game started with an
 * in-memory record store and then paused, so that frames do not run alongside the test's calls.
 * Several tests set Midlet.frameStart by hand as the clock, and set KeyState flags or
 * SceneController fields before one call of a mini-game's choice method. In the tests here the
 * return code is 0 while play goes on, 1 for a win and 2 for a loss.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import phone.Midlet;

/**
 * The rules the jobs rest on, tried on their own in a started game whose loop is paused.
 */
public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start("memory", "game.jad");
        // Pausing keeps the game loop from overwriting what the tests write into frameStart,
        // KeyState and SceneController; the sleep gives a frame already running time to end.
        Midlet.pause();
        Thread.sleep(100);
    }

    @Test
    public void menuWrapsAroundAndSkipsDisabledEntries() {
        // With entry 1 disabled, moveNext from 0 skips to 2 and then wraps to 0, and movePrevious
        // wraps back to 2; selectItem with a disabled or negative index keeps 2.
        Menu menu = new Menu(new MenuItem[]{new MenuItem("a"), new MenuItem("b"), new MenuItem("c")});
        menu.setEnabled(1, false);
        menu.moveNext();
        assertEquals(2, menu.selected);
        menu.moveNext();
        assertEquals(0, menu.selected);
        menu.movePrevious();
        assertEquals(2, menu.selected);
        menu.selectItem(1);
        assertEquals(2, menu.selected);
        menu.selectItem(-1);
        assertEquals(2, menu.selected);
        // a move keeps the menu redrawn for 400 ms
        Midlet.frameStart = 60000;
        menu.moveNext();
        Midlet.frameStart = 60300;
        assertTrue(menu.isRecent());
        Midlet.frameStart = 60400;
        assertFalse(menu.isRecent());
    }

    @Test
    public void gridSpriteFramesAreOneCellOfTheGrid() {
        // The two numbers are a cell's width and height, so the 64 by 32 image gives a 4 by 4 grid
        // of 16 by 8 frames.
        Sprite grid = new Sprite(Image.createImage(64, 32), 16, 8);
        assertEquals(16, grid.getFrameWidth(0));
        assertEquals(8, grid.getFrameHeight(0));
    }

    @Test
    public void propertiesFileReadsTheLastDividerAndNoTrimming() {
        // rules.ini is read from the test classpath. The key "b=x" reading 2 shows that a line
        // splits at its last equals sign, so a key may contain one; the empty key reads "bc";
        // "num" gives back the default 9; a key not in the file reads null.
        PropertiesFile file = new PropertiesFile("rules.ini");
        assertEquals(1, file.getInt("a", 0));
        assertEquals("2", file.getString("b=x"));
        assertEquals(9, file.getInt("num", 9));
        assertEquals("bc", file.getString(""));
        assertEquals("7", file.getString("last"));
        assertNull(file.getString("missing"));
        assertArrayEquals(new String[]{"en", "de"}, PropertiesFile.splitBySemicolon("en;de"));
        // A trailing semicolon gives an empty last part, while an empty string gives null rather
        // than an empty array.
        assertArrayEquals(new String[]{"a", ""}, PropertiesFile.splitBySemicolon("a;"));
        assertNull(PropertiesFile.splitBySemicolon(""));
    }

    @Test
    public void multiTypeMapOverwritesGrowsAndNarrows() throws Exception {
        // Three puts on two keys leave size 2, since the second put on 101 replaces the first
        // value.
        MultiTypeMap map = new MultiTypeMap((byte) 2, (byte) 1, 1);
        map.putInt(101, 3);
        map.putInt(102, 300);
        map.putInt(101, 4);
        assertEquals(2, map.size);
        assertEquals(4, map.getByte(101));
        // 300 does not fit in a byte and reads back as 300 - 256 = 44; a key never put reads -1.
        assertEquals(44, map.getByte(102));
        assertEquals(-1, map.getByte(103));
        // This map stores objects through putObject; a key never put reads null.
        MultiTypeMap objects = new MultiTypeMap((byte) 2, (byte) 5, 0);
        objects.putObject(5, "five");
        assertEquals("five", objects.getObject(5));
        assertNull(objects.getObject(6));
    }

    @Test
    public void stopwatchHoldsItsTimeBetweenStopAndStart() {
        // A new watch reads 0 until started; started at 8000 and read at 20000 it shows 12000, and
        // stop holds that value through 90000.
        Midlet.frameStart = 5000;
        Stopwatch watch = new Stopwatch();
        Midlet.frameStart = 8000;
        assertEquals(0, watch.getElapsed());
        watch.start();
        Midlet.frameStart = 20000;
        assertEquals(12000, watch.getElapsed());
        watch.stop();
        Midlet.frameStart = 90000;
        assertEquals(12000, watch.getElapsed());
        watch.start();
        // Restarted at 90000, 3713000 ms are added to the 12000 already held: 3725000 ms is 1 h 2
        // min 5 s, shown as 01:02:05.
        Midlet.frameStart = 90000 + 3713000;
        assertEquals("01:02:05", watch.toString());
    }

    @Test
    public void savedGameReadsBackAndAMiniGameIsSavedAsItsScene() throws Exception {
        // Scene 5 is sudoku; it reads back as 105, the story scene that opens it, while score,
        // trial flag and expiry come back as they were.
        GameState.currentState = 5;
        GameState.score = 7;
        GameController.freeTrial = false;
        GameController.expiryTime = 1234L;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GameController.saveState(new DataOutputStream(bytes));
        // Clearing the fields first shows that the asserted values come from the bytes.
        GameState.currentState = 0;
        GameState.score = 0;
        GameController.freeTrial = true;
        GameController.expiryTime = 0L;
        GameController.loadState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(105, GameState.currentState);
        assertEquals(7, GameState.score);
        assertFalse(GameController.freeTrial);
        assertEquals(1234L, GameController.expiryTime);
    }

    @Test
    public void sudokuHasBlanksByDifficultyAndJudgesTheGridWhenFull() {
        // Difficulty 1 leaves 6 blanks in the 16 cells.
        Sounds.difficulty = 1;
        SceneController.openSudoku();
        int blanks = 0;
        for (int i = 0; i < 16; ++i) {
            blanks += SceneController.cells[i] == 0 ? 1 : 0;
        }
        assertEquals(6, blanks);
        // a blank is left: moving goes on
        KeyState.rightPressed = true;
        assertEquals(0, SceneController.sudokuChoice());
        // Rows 1234, 3412, 2143 and 4321 keep every row, column and 2 by 2 box free of repeats.
        byte[] rows = {1, 2, 3, 4, 3, 4, 1, 2, 2, 1, 4, 3, 4, 3, 2, 1};
        System.arraycopy(rows, 0, SceneController.cells, 0, 16);
        assertTrue(SceneController.sudokuSolved());
        KeyState.rightPressed = true;
        assertEquals(1, SceneController.sudokuChoice());
        // swapping two cells of a row breaks their columns
        SceneController.cells[0] = 2;
        SceneController.cells[1] = 1;
        KeyState.rightPressed = true;
        assertEquals(2, SceneController.sudokuChoice());
    }

    @Test
    public void gearTurnsTurnTheNeighboursBackAndThirtyMovesLose() {
        // A fire on gear 2 turns it by 1 and gears 1 and 3 by 3, one step back modulo 4, and
        // leaves gear 0 alone.
        SceneController.openGears();
        byte[] before = (byte[]) SceneController.gears.clone();
        SceneController.cursor = 2;
        SceneController.firePending = 1;
        SceneController.gearsChoice();
        assertEquals((before[2] + 1) % 4, SceneController.gears[2]);
        assertEquals((before[1] + 3) % 4, SceneController.gears[1]);
        assertEquals((before[3] + 3) % 4, SceneController.gears[3]);
        assertEquals(before[0], SceneController.gears[0]);
        // At 30 moves, with gear 0 still not at 0, one more fire returns 2, a loss.
        SceneController.moves = 30;
        SceneController.gears[0] = 1;
        SceneController.firePending = 1;
        SceneController.cursor = 4;
        assertEquals(2, SceneController.gearsChoice());
    }

    @Test
    public void miceAreCaughtInTheCatsLaneAndWinOrReachTheCheese() {
        Sounds.difficulty = 0;
        SceneController.openMouseInvaders();
        SceneController.mice[0] = 10;
        SceneController.firePending = 1;
        assertEquals(0, SceneController.mouseInvadersChoice());
        assertEquals(0, SceneController.caught);
        KeyState.leftPressed = true;
        SceneController.mouseInvadersChoice();
        // With caught at 9, the next fire returns 1, a win at difficulty 0.
        SceneController.caught = 9;
        SceneController.firePending = 1;
        assertEquals(1, SceneController.mouseInvadersChoice());
        SceneController.openMouseInvaders();
        // A mouse at screen height has reached the cheese, and the call returns 2.
        SceneController.mice[2] = GameConfig.scrHeight;
        assertEquals(2, SceneController.mouseInvadersChoice());
    }
}
