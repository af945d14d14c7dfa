package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import phone.Midlet;

/**
 * Full-screen canvas that the MIDlet shows; it paints through GameController and hands key and
 * pointer events to KeyState.
 */
public final class GameCanvas extends Canvas {

    /** Partial transparency is used for panels */
    public static boolean alphaMode = false;

    /** Set before a repaint is asked for and cleared once paint has run */
    public static boolean repaintPending = false;

    /**
     * @param controller - the game loop this canvas paints
     */
    public GameCanvas(GameController controller) {
        setFullScreenMode(true);
    }

    protected void paint(Graphics g) {
        try {
            GameController.paint(g);
        } catch (Exception e) {
            Log.print("paint: " + e);
        }
        repaintPending = false;
    }

    protected void keyPressed(int keyCode) {
        KeyState.setKeyState(keyCode, true);
    }

    protected void keyReleased(int keyCode) {
        KeyState.setKeyState(keyCode, false);
    }

    protected void pointerPressed(int x, int y) {
        KeyState.pointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y) {
        KeyState.pointerReleased(x, y);
    }

    protected void pointerDragged(int x, int y) {
        KeyState.pointerDragged(x, y);
    }

    protected void hideNotify() {
        // the host may notify a late hide for the canvas that is shown again
        if (!isShown()) {
            Midlet.pause();
        }
    }

    protected void showNotify() {
        Midlet.resume();
    }

    /**
     * Draws a region of an image
     * @param transform - one of MIDP's Sprite.TRANS_* values
     */
    public static void drawRegion(Graphics g, Image img, int x, int y, int w, int h, int transform, int dx, int dy, int anchor) {
        g.drawRegion(img, x, y, w, h, transform, dx, dy, anchor);
    }
}
