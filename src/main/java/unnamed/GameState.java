/*
 * Runs a chain of numbered scenes. enterState looks up a scene's image list, backdrop name, option
 * sprites and soft-key icon frame in GameData maps, then loads them at once or defers the switch
 * through loading state 4. updateState runs each tick: it reads KeyState flags, moves the option
 * cursor, follows GameData.linkMap on fire, and hands states 2, 3 and 5 to SceneController
 * minigames. renderState paints the view that matches currentState. readState and writeState store
 * progress fields in one fixed order, and saveSnapshot and restoreSnapshot set the current scene
 * fields aside and bring them back.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import phone.Midlet;

/*
 * High-level game state and persistent game progression data.
 */
public final class GameState {

    public static int tickCounter = 0;
    public static int stepCounter = 0;
    /**
     * 0 makes the next updateState enter state 101, 4 is the loading state, 2, 3 and 5 are
     * minigames, and any other value is a scene drawn by renderGame.
     */
    public static short currentState = 0;
    /**
     * Counts fire presses on the chosen options of states 310, 317 and 322. Once it passes 1,
     * those presses are steered to a different option.
     */
    private static byte menuIndex;
    public static boolean unlockedFlag = false;
    public static int score = 0;
    public static byte font = 2;
    /**
     * Built when the class loads, seeded from Midlet.frameStart at that moment.
     */
    public static Stopwatch timer = new Stopwatch(Midlet.frameStart, true);
    public static int lives = 0;

    public static int level = 0;
    public static int stage = 0;
    public static int coins = 0;
    public static long playTime = 0;
    public static long lastSaveTime = 0;
    public static long startTime = 0;
    public static boolean hasProgress = false;

    /**
     * Image names of a deferred scene, which state 4 passes to Log.checkLoaded.
     */
    private static String[] sceneScripts;
    private static String sceneImageName;
    /**
     * Frame of okIcon drawn above the option panel. -1 draws no icon, and 3 puts the icon at the
     * left edge instead of the right.
     */
    private static byte softKeyMode = -1;
    /**
     * Indexes into GameController.sprites, one per option. null means the scene has no option
     * panel and the up and down keys do nothing.
     */
    private static short[] sceneOptions = null;
    /**
     * Cursor into sceneOptions and into the linkMap array of the current state. enterState resets
     * it to 0.
     */
    private static short optionIndex;
    public static boolean pendingExit = false;
    /**
     * Scene that state 4 switches to once loading ends.
     */
    private static short pendingState;

    private static Sprite sceneBackdrop;
    private static Sprite leftArrow;
    private static Sprite rightArrow;
    private static Sprite okIcon;
    private static Sprite kidsSprite;

    /**
     * Set by renderGame and also used to lift okIcon above the panel. A scene without options
     * keeps the previous value.
     */
    private static int optionsHeight; // Height of the options panel
    public static Sprite exitState;

    public static Random random;

    /**
     * Each new instance reseeds the shared random from the current frame start time.
     */
    public GameState() {
        random = new Random(Midlet.frameStart);
    }

    /**
     * Must run before renderGame, which paints these sprites. The okIcon frame is chosen later
     * from softKeyMode.
     */
    public static void initSprites() {
        Image arrowsImage = Log.loadImage("gui");
        leftArrow = new Sprite(arrowsImage, LayoutTables.tileRects, LayoutTables.tileFrames);
        leftArrow.setFrame(1);
        // Width comes from frame 2 and height from frame 1, not from the frame set just above. The
        // corner placement below uses these sizes.
        leftArrow.frameWidth = leftArrow.getFrameWidth(2);
        leftArrow.frameHeight = leftArrow.getFrameHeight(1);
        leftArrow.setPosition(0, GameConfig.scrHeight - leftArrow.frameHeight);

        rightArrow = new Sprite(arrowsImage, LayoutTables.tileRects, LayoutTables.tileFrames);
        rightArrow.setFrame(2);
        rightArrow.frameWidth = rightArrow.getFrameWidth(2);
        rightArrow.frameHeight = rightArrow.getFrameHeight(1);
        rightArrow.setPosition(GameConfig.scrWidth - rightArrow.frameWidth, GameConfig.scrHeight - rightArrow.frameHeight);

        Image okImage = Log.loadImage("gui");
        okIcon = new Sprite(okImage, LayoutTables.tileRects, LayoutTables.tileFrames);
    }

    /**
     * Zeroes the two counters and leaves all other state as it is.
     */
    public static void resetCounters() {
        tickCounter = 0;
        stepCounter = 0;
    }

    /**
     * score, coins, the play times, hasProgress and timer are kept.
     */
    public static void resetState() throws Exception {
        KeyState.clearKeys();
        // State 0 makes the next updateState enter state 101.
        currentState = 0;
        GameController.needsRedraw = true;
        menuIndex = 0;
        unlockedFlag = false;
        lives = 0;
        level = 0;
        stage = 0;
    }

    public static void reloadScene() throws Exception {
        KeyState.clearKeys();
        GameController.needsRedraw = true;
        // Reloads the backdrop and options from GameData and returns the cursor to 0. If
        // currentState is 4, enterState returns at once and nothing is rebuilt.
        enterState(currentState);
    }

    /**
     * The state branch runs first, then cursor movement, then fire, then hash. A switch made in
     * the state branch is therefore seen by the key handling in the same tick. Branches that clear
     * the keys stop the later handlers from acting on the same press.
     */
    public static void updateState() throws Exception {
        if (currentState == 0) {
            enterState((short) 101);
        } else if (currentState == 4) {
            // Load all pending resources, then switch to the pending state.
            Log.loadedCount = 0;
            // Blocks this tick until checkLoaded returns 100 for the whole list. loadedCount is
            // zeroed first so the count starts again.
            while (Log.checkLoaded(sceneScripts, false) != 100) {
                ;
            }

            if (sceneImageName != null) {
                Image backdropImage = Log.loadImage(sceneImageName);
                sceneBackdrop = new Sprite(backdropImage, backdropImage.getWidth(),
                        backdropImage.getHeight());
            } else {
                sceneBackdrop = null;
            }

            // enterState skipped opening the minigame on its deferred path, so it is opened here.
            if (pendingState == 2) {
                SceneController.openGears();
            } else if (pendingState == 3) {
                SceneController.openMouseInvaders();
            } else if (pendingState == 5) {
                SceneController.openSudoku();
            }

            currentState = pendingState;
        } else if (currentState == 5) {
            // 0 means no choice yet. While pendingExit is set, any non-zero result returns to the
            // main menu and restores the snapshot. Otherwise 2 leads to state 105 and 1 to state
            // 201.
            byte result = SceneController.sudokuChoice();

            if (pendingExit) {
                if (result != 0) {
                    pendingExit = false;
                    GameController.setState(GameController.STATE_MENU, GameController.mainMenu);
                    restoreSnapshot();
                }
            } else if (result == 2) {
                enterState((short) 105);
            } else if (result == 1) {
                enterState((short) 201);
            }
        } else if (currentState == 3) {
            // Same pattern: result 1 leads to state 601 and 2 to state 508.
            byte result = SceneController.mouseInvadersChoice();

            if (pendingExit) {
                if (result != 0) {
                    pendingExit = false;
                    GameController.setState(GameController.STATE_MENU, GameController.mainMenu);
                    restoreSnapshot();
                }
            } else if (result == 1) {
                enterState((short) 601);
            } else if (result == 2) {
                enterState((short) 508);
            }
        } else if (currentState == 2) {
            // Same pattern: result 1 leads to state 602 and 2 to state 611.
            byte result = SceneController.gearsChoice();

            if (pendingExit) {
                if (result != 0) {
                    pendingExit = false;
                    GameController.setState(GameController.STATE_MENU, GameController.mainMenu);
                    restoreSnapshot();
                }
            } else if (result == 1) {
                enterState((short) 602);
            } else if (result == 2) {
                enterState((short) 611);
            }
        } else if (currentState == 909) {
            if (KeyState.firePressed) {
                KeyState.clearKeys();
                GameController.setState(GameController.STATE_MENU, GameController.mainMenu);
                GameController.showInfoDialog();
            }
        }

        // The cursor wraps both ways. With 3 options, down from 2 gives 0 and up from 0 gives 2.
        // Minigame states skip this block.
        if ((currentState != 5) && (currentState != 3) && (currentState != 2)) {
            if (KeyState.downPressed) {
                KeyState.clearKeys();
                if (sceneOptions != null) {
                    if (optionIndex < sceneOptions.length - 1) {
                        optionIndex++;
                    } else {
                        optionIndex = 0;
                    }
                }
            }

            if (KeyState.upPressed) {
                KeyState.clearKeys();
                if (sceneOptions != null) {
                    if (optionIndex > 0) {
                        optionIndex--;
                    } else {
                        optionIndex = (short) (sceneOptions.length - 1);
                    }
                }
            }
        }

        if (KeyState.firePressed) {
            KeyState.clearKeys();
            if ((currentState == 5) || (currentState == 3) || (currentState == 2)) {
                // Minigames get fire through this flag instead of through linkMap.
                SceneController.firePending = 1;
            }

            if ((currentState == 1031) && (optionIndex == 1)) {
                unlockedFlag = true;
            }

            // The cursor is overwritten before the linkMap lookup below, which forces the branch
            // taken. For state 310, the first press gives menuIndex 1 and follows option 0; a
            // later press gives 2 and follows option 1.
            if ((currentState == 310) && ((optionIndex == 0) || (optionIndex == 1))) {
                menuIndex++;
                hasProgress = true;
                if (menuIndex <= 1) {
                    optionIndex = 0;
                } else {
                    optionIndex = 1;
                }
            }

            if ((currentState == 317) && ((optionIndex == 0) || (optionIndex == 2))) {
                menuIndex++;
                hasProgress = true;
                if (menuIndex <= 1) {
                    optionIndex = 0;
                } else {
                    optionIndex = 2;
                }
            }

            if ((currentState == 322) && ((optionIndex == 1) || (optionIndex == 2))) {
                menuIndex++;
                hasProgress = true;
                if (menuIndex <= 1) {
                    optionIndex = 1;
                } else {
                    optionIndex = 2;
                }
            }

            // These states go back to the main menu instead of following linkMap. The return also
            // skips the hash check in this tick.
            if ((currentState == 206) || (currentState == 314)
                    || (currentState == 409)
                    || (currentState == 506)) {
                GameController.setState(GameController.STATE_MENU, GameController.mainMenu);
                return;
            } else {
                // One next state per option, picked by optionIndex. A state with no entry ignores
                // fire.
                short[] nextSet = (short[]) GameData.linkMap.getObject(currentState);
                if (nextSet != null) {
                    enterState(nextSet[optionIndex]);
                }
            }
        }

        // Hash leaves any state for the main menu and restores the snapshot only when pendingExit
        // was set.
        if (KeyState.hashPressed) {
            KeyState.clearKeys();
            GameController.setState(GameController.STATE_MENU, GameController.mainMenu);
            if (pendingExit) {
                pendingExit = false;
                restoreSnapshot();
            }
        }
    }

    /**
     * With every image present, the scene is built now and currentState is set. Otherwise the
     * scene fields are stored and the switch waits in state 4.
     */
    public static void enterState(short stateId) throws Exception {
        String[] resources = (String[]) GameData.pathMap.getObject(stateId);
        String image = (String) GameData.screenMap.getObject(stateId);
        short[] options = (short[]) GameData.tileMap.getObject(stateId);
        byte softMode = GameData.levelMap.getByte(stateId);

        // State 4 is never entered by id, and the lookups above are discarded.
        if (stateId == 4) {
            return;
        }

        // Ending states lock main-menu entry 0 (continue) and select entry 1 (new game).
        if ((stateId == 206) || (stateId == 314)
                || (stateId == 409) || (stateId == 506)) {
            GameController.questStarted = false;
            GameController.mainMenu.setEnabled(0, false);
            GameController.mainMenu.selectItem(1);
        }

        // Disables main-menu entry 0, selects entry 1, enables entry 2, and records the start time
        // used by the kids animation in renderGame.
        if (stateId == 909) {
            GameController.premiumPending = true;
            GameController.mainMenu.setEnabled(2, true);
            GameController.questStarted = false;
            GameController.mainMenu.setEnabled(0, false);
            GameController.mainMenu.selectItem(1);
            celebrateStart = Midlet.frameStart;
        }

        // Stays true only if every listed image loads now. A null from loadImage hands the switch
        // to state 4, which loads through Log.checkLoaded first.
        boolean needLoad = true;

        if (resources != null) {
            // The byte index limits a scene to 127 images.
            for (byte i = 0; i < resources.length; i++) {
                if (Log.loadImage(resources[i]) == null) {
                    needLoad = false;
                    break;
                }
            }
        }

        // Stored before the branch because the deferred path in updateState reads these fields.
        sceneImageName = image;
        sceneOptions = options;
        optionIndex = 0;
        softKeyMode = softMode;

        if (needLoad) {
            if (image != null) {
                Image backdropImage = Log.loadImage(image);
                sceneBackdrop = new Sprite(backdropImage, backdropImage.getWidth(),
                        backdropImage.getHeight());
            } else {
                sceneBackdrop = null;
            }

            if (stateId == 2) {
                SceneController.openGears();
            } else if (stateId == 3) {
                SceneController.openMouseInvaders();
            } else if (stateId == 5) {
                SceneController.openSudoku();
            }

            // During the free trial state 1031 opens the subscription menu, raised one row.
            if ((stateId == 1031) && GameController.freeTrial) {
                GameController.scoreMenu.selectItem(0);
                GameController.scoreMenu.setOffset(-1, -2);
                GameController.scoreMenu.offsetY -= MenuItem.itemHeight;
                GameController.setState(GameController.STATE_SCORE, GameController.scoreMenu);
            }

            currentState = stateId;
        } else {
            // renderState paints black until the next updateState loads sceneScripts.
            Log.loadedCount = 0;
            sceneScripts = resources;
            pendingState = stateId;
            currentState = 4;
        }
    }

    public static void renderState(Graphics g) throws Exception {
        switch (currentState) {
        case 0:
            break;
        case 2:
            SceneController.drawGears(g);
            break;
        case 3:
            SceneController.drawMouseInvaders(g);
            break;
        case 4:
            // Fills the whole screen black while loading.
            g.setColor(0);
            g.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
            break;
        case 5:
            SceneController.drawSudoku(g);
            break;
        default:
            renderGame(g);
            break;
        }
    }

    /**
     * Paints the backdrop, then the option panel with a translucent strip, the guiLayer corner,
     * arrows and the centred option sprite, then the soft-key icon, and in state 909 the kids
     * animation.
     */
    private static void renderGame(Graphics g) {
        if (sceneBackdrop != null) {
            sceneBackdrop.paint(g);
        }

        if (sceneOptions != null) {
            // Without lines yet, the option sprite is first laid out at width scrWidth - 24, and
            // optionsHeight is read after that call.
            if (GameController.sprites[sceneOptions[optionIndex]].lines <= 0) {
                GameController.sprites[sceneOptions[optionIndex]].setPosition((GameConfig.scrWidth - 24), 0);
                // The panel height is lines times itemHeight. For example, 3 lines at an itemHeight
                // of 16 give 48.
                optionsHeight = GameController.sprites[sceneOptions[optionIndex]].lines * MenuItem.itemHeight;
                GameController.sprites[sceneOptions[optionIndex]]
                        .setPosition(GameController.sprites[sceneOptions[optionIndex]].boxWidth, optionsHeight);
            } else {
                optionsHeight = GameController.sprites[sceneOptions[optionIndex]].lines * MenuItem.itemHeight;
            }

            // Built once: 576 = 24 × 24, one tile drawn with a scan length of 24.
            if (panelPixels == null) {
                panelPixels = new int[576];
                for (int i = 0; i < panelPixels.length; i++) {
                    panelPixels[i] = 0xAAFFF6CE; // semi-transparent RGB [255, 246, 206]
                }
            }

            // Render background for panel (with transparency)
            for (int y = GameConfig.scrHeight - optionsHeight; y < GameConfig.scrHeight; y += 24) {
                for (int x = 0; x < GameConfig.scrWidth; x += 24) {
                    // Tiles stop at the screen edge: drawRGB is not clipped on every host.
                    if (GameCanvas.alphaMode) {
                        // For example, a screen width of 230 at x = 216 draws a tile 14 pixels
                        // wide.
                        g.drawRGB(panelPixels, 0, 24, x, y, Math.min(24, GameConfig.scrWidth - x), Math.min(24, GameConfig.scrHeight - y), GameCanvas.alphaMode);
                    } else {
                        // Without alpha, full 24-pixel tiles are filled in solid colour.
                        g.setColor(0xFFF6CE); // RGB [255, 246, 206]
                        g.fillRect(x, y, 24, 24);
                    }
                }
            }

            // Frame 0 of guiLayer goes in the bottom-right corner above the strip.
            GameController.guiLayer.setFrame(0);
            GameController.guiLayer.setPosition((GameConfig.scrWidth - GameController.guiLayer.getFrameWidth(0)),
                    (GameConfig.scrHeight - GameController.guiLayer.getFrameHeight(0)));
            GameController.guiLayer.paint(g);

            // The arrows only appear when there is more than one option to cycle through.
            if (sceneOptions.length > 1) {
                leftArrow.paint(g);
                rightArrow.paint(g);
            }

            // Centred horizontally. For example, a screen width of 240 and a boxWidth of 100 give
            // x = 70.
            GameController.sprites[sceneOptions[optionIndex]].paintAt(g,
                    ((GameConfig.scrWidth - GameController.sprites[sceneOptions[optionIndex]].boxWidth) >> 1),
                    (GameConfig.scrHeight - optionsHeight));
        }

        if (softKeyMode != -1) {
            int x = 0;
            // Every mode except 3 sits at the right edge, using the width of frame 3.
            if (softKeyMode != 3) {
                x = GameConfig.scrWidth - okIcon.getFrameWidth(3);
            }
            okIcon.setFrame(softKeyMode);
            okIcon.frameHeight = okIcon.getFrameHeight(softKeyMode);
            // For example, a screen height of 320, an optionsHeight of 48 and an icon height of 22
            // give y = 250.
            okIcon.setPosition(x, GameConfig.scrHeight - optionsHeight - okIcon.frameHeight);
            okIcon.paint(g);
        }

        if (currentState == 909) {
            if (kidsSprite == null) {
                kidsSprite = new Sprite(Log.loadImage("kids"), LayoutTables.kidsRects,
                        LayoutTables.kidsFrames);
            }
            // Each kid takes 100 ms less than the one before, starting at 1000. With 2500 ms
            // elapsed, 1000 and then 900 are taken off, leaving 600, which is below 800, so 2 kids
            // are drawn. The count never exceeds GameData.spots.length.
            long timeElapsed = Midlet.frameStart - celebrateStart;

            int nKidsToDraw = 0;
            while ((timeElapsed > 1000 - (nKidsToDraw * 100))
                    && (nKidsToDraw < GameData.spots.length)) {
                timeElapsed -= 1000 - (nKidsToDraw * 100);
                nKidsToDraw++;
            }

            for (int i = 0; i < nKidsToDraw; i++) {
                kidsSprite.setFrame(GameData.spots[i][0]);
                kidsSprite.setPosition(GameData.spots[i][1], GameData.spots[i][2]);
                kidsSprite.paint(g);
            }

            // Sprite 159 is centred horizontally and raised half an item height above topMargin.
            GameController.sprites[159].paint(g, (GameConfig.scrWidth >> 1) - (GameController.sprites[159].width >> 1), GameData.topMargin - (MenuItem.itemHeight >> 1));
        }
    }

    /**
     * Reads the same fields in the same order that writeState writes them, so both methods must
     * change together. currentState is set without calling enterState, so no scene fields are
     * loaded here.
     */
    public static void readState(DataInputStream in) throws Exception {

        currentState = in.readShort();
        menuIndex = in.readByte();
        unlockedFlag = in.readBoolean();
        score = in.readInt();

        timer.load(in);

        lives = in.readInt();
        level = in.readInt();
        stage = in.readInt();
        coins = in.readInt();
        playTime = in.readLong();
        lastSaveTime = in.readLong();
        startTime = in.readLong();
        hasProgress = in.readBoolean();
    }

    public static void writeState(DataOutputStream out) throws Exception {

        short savedState = currentState;
        // While loading, the pending target is saved instead of 4.
        if (currentState == 4) {
            savedState = pendingState;
        }

        // A minigame is saved as a fixed scene (5 as 105, 3 as 508, 2 as 611), and the game is
        // also switched to that scene now.
        if (savedState == 5) {
            enterState((short) 105);
            savedState = 105;
        } else if (savedState == 3) {
            enterState((short) 508);
            savedState = 508;
        } else if (savedState == 2) {
            enterState((short) 611);
            savedState = 611;
        }

        out.writeShort(savedState);
        out.writeByte(menuIndex);
        out.writeBoolean(unlockedFlag);
        out.writeInt(score);

        timer.save(out);

        out.writeInt(lives);
        out.writeInt(level);
        out.writeInt(stage);
        out.writeInt(coins);
        out.writeLong(playTime);
        out.writeLong(lastSaveTime);
        out.writeLong(startTime);
        out.writeBoolean(hasProgress);
    }

    /**
     * Copies references only. optionIndex, pendingState and sceneBackdrop are not saved.
     */
    public static void saveSnapshot() {
        savedScripts = sceneScripts;
        savedImageName = sceneImageName;
        savedOptions = sceneOptions;
        savedSoftKeyMode = softKeyMode;
        savedState = currentState;
    }

    /**
     * sceneBackdrop and optionIndex are not restored and keep their current values.
     */
    public static void restoreSnapshot() {
        sceneScripts = savedScripts;
        sceneImageName = savedImageName;
        sceneOptions = savedOptions;
        softKeyMode = savedSoftKeyMode;
        currentState = savedState;
    }

    /**
     * Set only on entering state 909.
     */
    public static long celebrateStart;
    /**
     * Filled on first use by renderGame.
     */
    private static int[] panelPixels;
    /**
     * These snapshot fields are written only by saveSnapshot.
     */
    public static short savedState;
    public static String[] savedScripts;
    public static String savedImageName;
    public static short[] savedOptions;
    public static byte savedSoftKeyMode;
}
