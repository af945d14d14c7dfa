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
    public static final byte SOFTKEY_SEND = keyCounter++;
    public static final byte SOFTKEY_EXIT = keyCounter++;
    public static final byte SOFTKEY_CLOSE = keyCounter++;
    private static MenuItem menuPanel = null; // the menu
    private static byte leftKeyAction = -1; // action for left softkey
    private static byte rightKeyAction = -1; // action for right softkey
    private static int leftLabel = 0; // text index of the left soft key label
    private static int rightLabel = 0; // text index of the right soft key label
    private static boolean centered = false; // centers the dialog vertically
    private static Sprite panelHeader = null; // panel's header
    private static byte headerAlign = 0; // frame of the header sprite
    private static MenuItem panelFooter = null; // panel drawn above the header
    private static short panelTargetState = -1; // state set by SOFTKEY_NONE

    public static void open(MenuItem menu, byte leftKey,
            byte rightKey, int leftLabel, int rightLabel, short targetState,
            boolean showPanel, boolean centered,
            Sprite header, byte headerAlign,
            MenuItem footer) {
        // prepare panel
        menuPanel = menu;
        // The menu height allows 24 for the bottom bar, the header plus a margin, and two rows for
        // the footer.
        short mH = (short) (GameConfig.scrHeight - 24);
        if (header != null) {
            mH -= (header.frameHeight + MenuItem.margin);
        }
        if (footer != null) {
            mH -= (MenuItem.itemHeight << 1);
        }
        menuPanel.setPosition(GameConfig.scrWidth - 24, mH);

        // store softkey actions and their labels
        leftKeyAction = leftKey;
        rightKeyAction = rightKey;
        SoftKeyHandler.leftLabel = leftLabel;
        SoftKeyHandler.rightLabel = rightLabel;
        panelTargetState = targetState;

        // store layout, header sprite and extra panel
        SoftKeyHandler.centered = centered;
        panelHeader = header;
        SoftKeyHandler.headerAlign = headerAlign;
        panelFooter = footer;
    }

    public static void render(Graphics g) throws Exception {
        short top = (short) (MenuItem.margin >> 1);
        // Centres the header and menu, moves them up two rows, and keeps them at least half a
        // margin from the top. For example, a height of 320, 5 rows of 20, a header of 40 and a
        // margin of 10 give (320-150)>>1 = 85, then 45.
        if (centered) {
            if (panelHeader != null) {
                int mH = menuPanel.lines * MenuItem.itemHeight;
                top = (short) ((GameConfig.scrHeight - (mH + panelHeader.frameHeight
                                + MenuItem.margin)) >> 1);
            } else {
                top = (short) ((GameConfig.scrHeight - menuPanel.lines
                                * MenuItem.itemHeight) >> 1);
            }
            top -= MenuItem.itemHeight << 1;
            if (top < (MenuItem.margin >> 1)) {
                top = (short) (MenuItem.margin >> 1);
            }
        }

        // if we have an extra panel
        if (panelFooter != null) {
            panelFooter.paint(g, -199, top);
            // The footer takes two rows, and the header and menu start below it.
            top += (MenuItem.itemHeight << 1);
        }

        // if we have a header
        if (panelHeader != null) {
            panelHeader.setFrame(headerAlign);
            panelHeader.setPosition((GameConfig.scrWidth - panelHeader.frameWidth) >> 1, top);
            panelHeader.paint(g);

            top += (panelHeader.frameHeight + (MenuItem.margin >> 1));
        }

        // draw main menu
        menuPanel.paintAt(g, 12, top);

        // draw the soft key labels
        GameController.drawButtons(g, leftLabel, rightLabel);

        // signal done
        GameController.needsRedraw = false;
    }

    /**
     * Only one input is handled per call, in the order left, right, soft left, soft right. The
     * arrow keys are not consumed here.
     */
    public static void update() throws Exception {
        // arrow menu navigation
        if (KeyState.leftPressed) {
            if (menuPanel.scroll(true)) {
                GameController.needsRedraw = true;
            }
        } else if (KeyState.rightPressed) {
            if (menuPanel.scroll(false)) {
                GameController.needsRedraw = true;
            }
        } else if (KeyState.firePressed) { // softkeys
            KeyState.clearKeys();
            handleSoftKey(leftKeyAction);
        } else if (KeyState.hashPressed) {
            KeyState.clearKeys();
            handleSoftKey(rightKeyAction);
        }
    }

    /**
     * Any value other than -1 and the four constants throws.
     */
    private static void handleSoftKey(byte key) throws Exception {
        // defaults to redraw state
        GameController.needsRedraw = true;

        // handle options
        if (key == -1) {
            // read this as do-nothing
            GameController.needsRedraw = false;
            return;
        } else if (key == SOFTKEY_NONE) {
            // switch to the target state
            GameState.currentState = panelTargetState;
            return;
        }
        // handle most-used keys
        else if (key == SOFTKEY_SEND) {
            GameController.messageShown = true;
            LevelData.submit(GameController.smsNumber, GameController.smsText);

            // STATE_RESULT shows the waiting message and then sends the text.
            GameController.setState(GameController.STATE_RESULT, null);

            GameController.overlayShown = false;
            return;
        } else if (key == SOFTKEY_EXIT) {
            GameController.setState(GameController.STATE_MENU, GameController.mainMenu);

            GameController.overlayShown = false;

            // restore saved snapshot
            GameState.restoreSnapshot();
            return;
        } else if (key == SOFTKEY_CLOSE) {
            GameController.overlayShown = false;
            return;
        }

        // no option leads to this
        throw new Exception("softKeyMode not supported");
    }
}
