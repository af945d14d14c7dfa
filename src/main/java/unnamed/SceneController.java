package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The three mini-games of the story: sudoku (state 5), mouse invaders (state 3) and gears
 * (state 2). Each choice method plays one frame and returns 0 while playing, 1 won, 2 lost.
 */
public final class SceneController {

    /** Set to 1 by fire or the left soft key in a mini-game; the game takes it and sets 0 */
    public static byte firePending = 0;

    static int cursor;
    // sudoku: cell values 1..4, 0 blank; which cells the player fills
    static byte[] cells = new byte[16];
    static boolean[] open = new boolean[16];
    // mouse invaders: mouse y in each lane, -1 for none
    static int[] mice = new int[3];
    static int caught;
    // gears: quarter turns 0..3 of each gear
    static byte[] gears = new byte[5];
    static int moves;

    private static int random(int n) {
        return (GameState.random.nextInt() >>> 1) % n;
    }

    /** Takes the arrow keys: -1 left, 1 right, -4 up, 4 down, 0 none */
    private static int arrow() {
        int step = KeyState.leftPressed ? -1 : KeyState.rightPressed ? 1 : KeyState.upPressed ? -4 : KeyState.downPressed ? 4 : 0;
        if (step != 0) {
            KeyState.clearKeys();
            GameController.needsRedraw = true;
        }
        return step;
    }

    private static boolean fire() {
        boolean fired = firePending == 1;
        firePending = 0;
        return fired;
    }

    private static void drawBackdrop(Graphics g, String name) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
        drawPiece(g, name, GameConfig.scrWidth >> 1, GameConfig.scrHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }

    private static void drawPiece(Graphics g, String name, int x, int y, int anchor) {
        Image image = Log.loadImage(name);
        if (image != null) {
            g.drawImage(image, x, y, anchor);
        }
    }

    // --- sudoku

    /**
     * A 4x4 grid of 1..4 relabelled from a Latin square, with 4, 6 or 8 blanks by difficulty
     */
    public static void openSudoku() {
        byte[] digits = {1, 2, 3, 4};
        for (int i = 3; i > 0; --i) {
            int j = random(i + 1);
            byte swap = digits[i];
            digits[i] = digits[j];
            digits[j] = swap;
        }
        for (int i = 0; i < 16; ++i) {
            // rows 1234, 3412, 2341, 4123 hold each digit once per row, column and 2x2 box
            cells[i] = digits[((i >> 2) % 2 * 2 + (i >> 3) + (i & 3)) % 4];
            open[i] = false;
        }
        for (int blanks = 4 + 2 * Sounds.difficulty; blanks > 0;) {
            int i = random(16);
            if (!open[i]) {
                open[i] = true;
                cells[i] = 0;
                blanks--;
            }
        }
        cursor = 0;
        firePending = 0;
    }

    /**
     * Arrows move the cursor, fire cycles an open cell 0..4. The grid is judged when the cursor
     * moves and no blank is left.
     */
    public static byte sudokuChoice() {
        int step = arrow();
        if (step != 0) {
            for (int i = 0; i < 16; ++i) {
                if (cells[i] == 0) {
                    cursor = (cursor + step + 16) % 16;
                    return 0;
                }
            }
            return (byte) (sudokuSolved() ? 1 : 2);
        }
        if (fire() && open[cursor]) {
            cells[cursor] = (byte) ((cells[cursor] + 1) % 5);
            GameController.needsRedraw = true;
        }
        return 0;
    }

    /** Each row, column and 2x2 box holds 1..4 */
    static boolean sudokuSolved() {
        for (int group = 0; group < 12; ++group) {
            int seen = 0;
            for (int k = 0; k < 4; ++k) {
                int box = group - 8;
                int cell = group < 4 ? group * 4 + k : group < 8 ? k * 4 + group - 4 : ((box >> 1) * 2 + (k >> 1)) * 4 + (box & 1) * 2 + (k & 1);
                seen |= 1 << cells[cell];
            }
            if (seen != 30) {
                return false;
            }
        }
        return true;
    }

    public static void drawSudoku(Graphics g) {
        drawBackdrop(g, "numbers_bg");
        int size = Math.min(GameConfig.scrWidth, GameConfig.scrHeight - 2 * MenuItem.itemHeight) / 4;
        int left = GameConfig.scrWidth - 4 * size >> 1;
        for (int i = 0; i < 16; ++i) {
            int x = left + (i & 3) * size;
            int y = MenuItem.itemHeight + (i >> 2) * size;
            drawPiece(g, "sudoku", x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
            g.setColor(i == cursor ? 0xFF0000 : 0x404040);
            g.drawRect(x, y, size - 1, size - 1);
            if (cells[i] != 0) {
                MenuItem.drawText(g, "" + cells[i], x + (size >> 1) - 3, y + (size - MenuItem.lineHeight >> 1));
            }
        }
    }

    // --- mouse invaders

    /**
     * Three empty lanes, the cat in the middle one
     */
    public static void openMouseInvaders() {
        mice[0] = mice[1] = mice[2] = -1;
        cursor = 1;
        caught = 0;
        firePending = 0;
    }

    private static int cheeseY() {
        return GameConfig.scrHeight - 3 * MenuItem.itemHeight;
    }

    /**
     * Mice walk down, faster by difficulty; left/right move the cat, fire catches the mouse in its
     * lane. Ten caught win, one at the cheese loses.
     */
    public static byte mouseInvadersChoice() {
        int step = arrow();
        if (step == -1 || step == 1) {
            cursor = Math.max(0, Math.min(2, cursor + step));
        }
        if (fire() && mice[cursor] >= 0) {
            mice[cursor] = -1;
            if (++caught >= 10) {
                return 1;
            }
        }
        for (int lane = 0; lane < 3; ++lane) {
            if (mice[lane] >= 0) {
                mice[lane] += 1 + Sounds.difficulty;
                if (mice[lane] >= cheeseY()) {
                    return 2;
                }
            } else if (random(40) == 0) {
                mice[lane] = 0;
            }
        }
        GameController.needsRedraw = true;
        return 0;
    }

    public static void drawMouseInvaders(Graphics g) {
        drawBackdrop(g, "mouse_invaders_bg");
        int lane = GameConfig.scrWidth / 3;
        for (int i = 0; i < 3; ++i) {
            int x = i * lane + (lane >> 1);
            g.setColor(0x808080);
            g.drawLine(i * lane, 0, i * lane, GameConfig.scrHeight);
            if (mice[i] >= 0) {
                drawPiece(g, "mouse_invaders", x, mice[i], Graphics.HCENTER | Graphics.TOP);
            }
            drawPiece(g, "mouse_invaders_cheese", x, cheeseY(), Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(0xFF8000);
        g.fillRect(cursor * lane + 4, cheeseY() - MenuItem.itemHeight, lane - 8, MenuItem.itemHeight);
        MenuItem.drawText(g, "" + caught + "/10", MenuItem.margin, 0);
    }

    // --- gears

    /**
     * Five gears at 0, scrambled by a few random turns
     */
    public static void openGears() {
        for (int i = 0; i < 5; ++i) {
            gears[i] = 0;
        }
        while (gearsSolved()) {
            for (int i = 0; i < 3; ++i) {
                turn(random(5));
            }
        }
        cursor = 0;
        moves = 0;
        firePending = 0;
    }

    /** A quarter turn of one gear and a quarter back of its neighbours */
    private static void turn(int gear) {
        for (int i = gear - 1; i <= gear + 1; ++i) {
            if (i >= 0 && i < 5) {
                gears[i] = (byte) ((gears[i] + (i == gear ? 1 : 3)) % 4);
            }
        }
    }

    private static boolean gearsSolved() {
        for (int i = 0; i < 5; ++i) {
            if (gears[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Left/right pick a gear, fire turns it. All at 0 wins; past 30 moves it is lost.
     */
    public static byte gearsChoice() {
        int step = arrow();
        if (step == -1 || step == 1) {
            cursor = (cursor + step + 5) % 5;
        }
        if (fire()) {
            turn(cursor);
            moves++;
            GameController.needsRedraw = true;
        }
        return (byte) (gearsSolved() ? 1 : moves > 30 ? 2 : 0);
    }

    public static void drawGears(Graphics g) {
        drawBackdrop(g, "gears_bg");
        int size = GameConfig.scrWidth / 5;
        int y = GameConfig.scrHeight >> 1;
        for (int i = 0; i < 5; ++i) {
            int x = i * size;
            drawPiece(g, "gears", x + (size >> 1), y, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(i == cursor ? 0xFF0000 : 0x404040);
            g.drawRect(x + 1, y - (size >> 1), size - 3, size - 1);
            MenuItem.drawText(g, "" + gears[i], x + (size >> 1) - 3, y - (MenuItem.lineHeight >> 1));
        }
        MenuItem.drawText(g, "" + moves + "/30", MenuItem.margin, 0);
    }
}
