package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * Dialog with a menu panel and soft key actions.
 */
public final class SoftKeyHandler {
    /**
     * The constants take the values 0 to 3 in declaration order, so reordering them changes their
     * values. -1 means no action.
     */
    private static byte keyCounter = 0;
    public static final byte SOFTKEY_NONE = keyCounter++;
    public static final byte SOFTKEY_BACK = keyCounter++;
    public static final byte SOFTKEY_EXIT = keyCounter++;
    public static final byte SOFTKEY_CLOSE = keyCounter++;
    private static MenuPanel menuPanel = null; // the menu
    private static byte leftKeyAction = -1; // action for left softkey
    private static byte rightKeyAction = -1; // action for right softkey
    private static int panelX = 0; // arguments for drawing the hud
    private static int panelY = 0; // -
    private static boolean panelVisible = false; // centers the dialog vertically
    private static AnimatedSprite panelHeader = null; // panel's header
    private static byte headerAlign = 0; // frame of the header sprite
    private static MenuPanel panelFooter = null; // panel drawn above the header
    private static short panelTargetState = -1; // state set by SOFTKEY_NONE

    public static void open(MenuPanel menu, byte leftKey,
            byte rightKey, int x, int y, short extra,
            boolean showPanel, boolean shallShow,
            AnimatedSprite header, byte headerAlign,
            MenuPanel footer) {
        // prepare panel
        menuPanel = menu;
        // The menu height allows 24 for the bottom bar, the header plus a margin, and two rows for
        // the footer.
        short mH = (short) (Screen.height - 24);
        if (header != null) {
            mH -= (header.height + MenuPanel.margin);
        }
        if (footer != null) {
            mH -= (MenuPanel.rowHeight << 1);
        }
        menuPanel.setPosition(Screen.width - 24, mH);

        // store softkey actions and hud arguments
        leftKeyAction = leftKey;
        rightKeyAction = rightKey;
        panelX = x;
        panelY = y;
        panelTargetState = extra;

        // store layout, header sprite and extra panel
        panelVisible = shallShow;
        panelHeader = header;
        SoftKeyHandler.headerAlign = headerAlign;
        panelFooter = footer;
    }

    // --- Dialog rendering: extra panel, header sprite, menu and hud.
    public static void render(Graphics g) throws Exception {
        short top = (short) (MenuPanel.margin >> 1);
        // Centres the header and menu, moves them up two rows, and keeps them at least half a
        // margin from the top. For example, a height of 320, 5 rows of 20, a header of 40 and a
        // margin of 10 give (320-150)>>1 = 85, then 45.
        if (panelVisible) {
            if (panelHeader != null) {
                int mH = menuPanel.rows * MenuPanel.rowHeight;
                top = (short) ((Screen.height - (mH + panelHeader.height
                                + MenuPanel.margin)) >> 1);
            } else {
                top = (short) ((Screen.height - menuPanel.rows
                                * MenuPanel.rowHeight) >> 1);
            }
            top -= MenuPanel.rowHeight << 1;
            if (top < (MenuPanel.margin >> 1)) {
                top = (short) (MenuPanel.margin >> 1);
            }
        }

        // if we have an extra panel
        if (panelFooter != null) {
            panelFooter.drawAt(g, -199, top);
            // The footer takes two rows, and the header and menu start below it.
            top += (MenuPanel.rowHeight << 1);
        }

        // if we have a header
        if (panelHeader != null) {
            panelHeader.setFrame(headerAlign);
            panelHeader.setPosition(((int) (short) ((Screen.width
                                    - panelHeader.height) >> 1)), top);
            panelHeader.draw(g);

            top += (panelHeader.height + (MenuPanel.margin >> 1));
        }

        // draw main menu
        menuPanel.drawItems(g, 12, top);

        // draw hud
        GameEngine.drawHud(g, panelX, panelY);

        // signal done
        GameEngine.needsRedraw = false;
    }

    /**
     * Only one input is handled per call, in the order left, right, soft left, soft right. The
     * arrow keys are not consumed here.
     */
    public static void update() throws Exception {
        // arrow menu navigation
        if (KeyInput.left) {
            if (menuPanel.navigate(true)) {
                GameEngine.needsRedraw = true;
            }
        } else if (KeyInput.right) {
            if (menuPanel.navigate(false)) {
                GameEngine.needsRedraw = true;
            }
        } else if (KeyInput.softLeft) { // softkeys
            KeyInput.consume();
            handleSoftKey(leftKeyAction);
        } else if (KeyInput.softRight) {
            KeyInput.consume();
            handleSoftKey(rightKeyAction);
        }
    }

    /**
     * Any value other than -1 and the four constants throws.
     */
    private static void handleSoftKey(byte key) throws Exception {
        // defaults to redraw state
        GameEngine.needsRedraw = true;

        // handle options
        if (key == -1) {
            // read this as do-nothing
            GameEngine.needsRedraw = false;
            return;
        } else if (key == SOFTKEY_NONE) {
            // switch to the target state
            GameState.currentState = panelTargetState;
            return;
        }
        // handle most-used keys
        else if (key == SOFTKEY_BACK) {
            GameEngine.leaveRequested = true;
            Transition.start(GameEngine.fadeIn, GameEngine.fadeOut);

            // Back starts the fade transition and switches to the map scene.
            GameEngine.changeScene(GameEngine.mapScene, null);

            GameEngine.transitioning = false;
            return;
        } else if (key == SOFTKEY_EXIT) {
            GameEngine.changeScene(GameEngine.nextScene, GameEngine.hud);

            GameEngine.transitioning = false;

            // restore saved snapshot
            GameState.restoreSnapshot();
            return;
        } else if (key == SOFTKEY_CLOSE) {
            GameEngine.transitioning = false;
            return;
        }

        // no option leads to this
        throw new Exception("softKeyMode not supported");
    }
}
