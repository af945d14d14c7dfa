/*
 * Keeps the current keyboard and pointer input as static flags that input callbacks write and the
 * game loop reads. setKeyState maps a key code to flags. It first tests the configured soft, back
 * and delete codes from GameConfig and the digit, star and pound keys, in a fixed order. Only
 * other codes go through the canvas's game-action mapping, so setDisplay must have been called
 * before such keys arrive. Pointer calls keep only the latest event and position, and ask
 * GameController for a redraw.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Represents state of keyboard.
 */
public final class KeyState {

    public static GameCanvas display = null;

    public static boolean selectPressed = false;
    public static boolean upPressed = false;
    public static boolean downPressed = false;
    public static boolean leftPressed = false;
    public static boolean rightPressed = false;
    public static boolean starPressed = false;
    public static boolean firePressed = false;
    public static boolean hashPressed = false;
    /**
     * Set and cleared only by the delete key in setKeyState or by clearKeys; the back and pound
     * keys raise hashPressed but not this flag.
     */
    public static boolean hashLatched = false;
    public static boolean anyKeyPressed = false;

    public static int lastKeyCode = 0;//there is no such keycode

    //pointer input
    public static byte eventType = 0;//0 - none, 1 - press, 2 - release, 3 - drag
    public static int pointerX = 0;
    public static int pointerY = 0;

    // Key code triples
    private static final short[][] codeSequences = {{57, 49, 49}, {49, 57, 57}, {48, 48, 49}};

    /**
     * Resets every key flag and the last code; eventType, pointerX and pointerY keep their values.
     */
    public static void clearKeys() {
        selectPressed = upPressed = downPressed = leftPressed = rightPressed = firePressed = starPressed = hashPressed = hashLatched = anyKeyPressed = false;
        lastKeyCode = 0;
    }

    public static void setKeyState(int keyCode, boolean pressed) {
        // Save last pressed key
        if (pressed) {
            lastKeyCode = keyCode;
            anyKeyPressed = true;
        }

        // The first match wins and returns, so a configured soft key code equal to a digit code
        // hides that digit's branch. With softKey11Code and softKey3Code at their default 0, a key
        // code of 0 lands in the fire branch.
        if (keyCode == KEY_NUM5) {
            firePressed = pressed;
            selectPressed = pressed;
            return;
        } else if (keyCode == GameConfig.softKey1Code || keyCode == GameConfig.softKey11Code || keyCode == GameConfig.softKey3Code) {
            firePressed = pressed; //Use device select keys as fire
            return;
        } else if (keyCode == GameConfig.softKey2Code || keyCode == GameConfig.softKey22Code) {
            hashPressed = pressed; //Use device back keys as hash
            return;
        } else if (keyCode == GameConfig.deleteKeyCode) {
            hashPressed = pressed; //Use device delete key as hash
            hashLatched = pressed;
            return;
        } else if (keyCode == KEY_NUM2) {
            upPressed = pressed;
            return;
        } else if (keyCode == KEY_NUM4) {
            leftPressed = pressed;
            return;
        } else if (keyCode == KEY_NUM6) {
            rightPressed = pressed;
            return;
        } else if (keyCode == KEY_NUM8) {
            downPressed = pressed;
            return;
        } else if (keyCode == KEY_NUM1) {
            // Keys 1, 3, 7 and 9 change no flag here and never reach the game-action mapping
            // below.
            return;
        } else if (keyCode == KEY_NUM3) {
            return;
        } else if (keyCode == KEY_NUM7) {
            return;
        } else if (keyCode == KEY_NUM9) {
            return;
        } else if (keyCode == KEY_STAR) {
            firePressed = pressed;
        	starPressed = pressed;
            return;
        } else if (keyCode == KEY_POUND) {
            hashPressed = pressed;
                return;
        }
        
        // Arrows keys handling
        switch (display.getGameAction(keyCode)) {
            // Reached only for codes that no branch above matched; codes the canvas maps to no
            // game action change nothing.
            case Canvas.UP: {
                upPressed = pressed;
                break;
            }
            case Canvas.DOWN: {
                downPressed = pressed;
                break;
            }
            case Canvas.LEFT: {
                leftPressed = pressed;
                break;
            }
            case Canvas.RIGHT: {
                rightPressed = pressed;
                break;
            }
            case Canvas.FIRE: {
                firePressed = pressed;
                selectPressed = pressed;
                break;
            }
        }
    }

    public static void setDisplay(GameCanvas canvas) {
        display = canvas;
    }

    /**
     * Replays the last pressed code with pressed false; for example, after '4' was pressed this
     * clears leftPressed.
     */
    public static void releaseLastKey() {
        anyKeyPressed = false;
        setKeyState(lastKeyCode, false);
    }

    /* pointer input */
    public static void pointerPressed(int x, int y) {
        // A later pointer event overwrites an earlier one that the game loop has not yet handled.
        eventType = 1;
        pointerX = x;
        pointerY = y;
        GameController.needsRedraw = true;
    }

    public static void pointerReleased(int x, int y) {
        eventType = 2;
        pointerX = x;
        pointerY = y;
        GameController.needsRedraw = true;
    }

    public static void pointerDragged(int x, int y) {
        eventType = 3;
        pointerX = x;
        pointerY = y;
        GameController.needsRedraw = true;
    }

	//
    // Key code constants, same values as in the Canvas class.
    //
    private static final int KEY_NUM1 = '1';
    private static final int KEY_NUM2 = '2';
    private static final int KEY_NUM3 = '3';
    private static final int KEY_NUM4 = '4';
    private static final int KEY_NUM5 = '5';
    private static final int KEY_NUM6 = '6';
    private static final int KEY_NUM7 = '7';
    private static final int KEY_NUM8 = '8';
    private static final int KEY_NUM9 = '9';
    private static final int KEY_STAR = '*';
    private static final int KEY_POUND = '#';
    
}
