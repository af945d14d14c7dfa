/*
 * Runs the game's front end as a byte-coded state machine: update() reads KeyState once per frame
 * and moves between screens through setState, and paint(Graphics) draws whatever the current state
 * shows. init() must run first, because it creates gameAudio and sets STATE_START. From there
 * paint itself walks START, LOGO and SPLASH, and PROGRESS calls loadProgress to build the menus,
 * sprites and text box that later states use. All data is held in static fields shared by update,
 * paint, the loader thread started from STATE_ANIMATION, and saveState/loadState. needsRedraw lets
 * paint skip redrawing unchanged menu screens, and overlayShown hands both update and paint to
 * SoftKeyHandler.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import phone.Midlet;

/**
 * Every member is static, so the fields below are a single shared copy read and written by update,
 * paint, the loader thread and the save code.
 */
public final class GameController {
    /**
     * Set true only as the last step of init, after audio and the start state are ready.
     */
    public static boolean initialized = false;
    /**
     * Saved and restored with the game; while false, main-menu entry 0 is disabled and entry 1
     * starts a game directly instead of asking first.
     */
    public static boolean questStarted = false;
    /**
     * Enables main-menu entry 2 at load step 70 and is required by showInfoDialog; it is saved and
     * restored with the game.
     */
    public static boolean premiumPending = false;
    /**
     * While true, showInfoDialog does nothing.
     */
    public static boolean messageShown = false;
    /**
     * While true, update and paint both hand over to SoftKeyHandler and skip the state machine.
     */
    public static boolean overlayShown = false;
    /**
     * Set when an offer from scoreMenu is confirmed and cleared by the loader thread, so only that
     * submit turns on the subscription.
     */
    public static boolean purchased = false;
    /**
     * True until an offer is accepted; STATE_LOADING sets it again when a timed subscription has
     * expired or the clock has gone back.
     */
    public static boolean freeTrial = true;
    /**
     * -1 means a subscription without end (offer 0); 0 means none; any other value is the end time
     * in milliseconds.
     */
    public static long expiryTime = 0L;
    /**
     * Time of the last launch, compared with the clock in STATE_LOADING to detect a clock set
     * back; 0 is replaced by the current time on save and load.
     */
    public static long lastTime = 0L;
    /**
     * Names of application properties read by init and load step 70; an empty or missing property
     * keeps the default.
     */
    public static String wapLinkProperty = "WAP-Link";
    public static String wapGamesProperty = "WAP-Games";
    public static String levelNumberProperty = "SMS-Level-Number";
    public static String levelContentProperty = "SMS-Level-Content";
    public static String levelPriceProperty = "SMS-Level-Price";
    /**
     * Defaults kept when the matching application property is missing or empty.
     */
    public static String smsNumber = "5666";
    public static String smsText = "100+mewquestlvl";
    public static String price = "$0.99";
    public static Image logoImage = null;
    /**
     * Number of the next "logo<n>" image to load; paint shows logo0, logo1 and so on until one is
     * missing.
     */
    public static int logoIndex = 0;
    /**
     * frameStart time at which the current logo was loaded; each logo stays 2500 ms.
     */
    public static long logoShownTime = 0L;
    private static GameState gameSession = null;
    /**
     * Menu screens repaint only while this is true and clear it after drawing; setState and key
     * handling set it again.
     */
    public static boolean needsRedraw = true;
    public static Sprite guiLayer = null;
    /**
     * Taken from gui frame sizes at load step 70 and cast to byte, so values above 127 would wrap.
     */
    public static byte layoutTop;
    public static byte layoutLeft;
    public static byte layoutRight;
    public static byte layoutBottom;
    public static AudioPlayer gameAudio = null;
    public static String appVersion = "?.?.?";
    private static Menu currentView = null;
    public static Menu previousView = null;
    /**
     * Starts at 0, which matches no STATE_ constant because the counter is bumped once before
     * STATE_START is assigned.
     */
    public static byte state = 0;
    /**
     * Only one step of history: setState overwrites it on each call, and CONFIRM and HELP return
     * to it.
     */
    public static byte previousState;
    public static byte stateCounter = 0;
    /**
     * Assigned in the static block as consecutive values from 1 (START) to 25 (SCORE), with 11
     * left unused between INFO and LEVELS.
     */
    public static final byte STATE_START;
    public static final byte STATE_LOGO;
    public static final byte STATE_LOADING;
    public static final byte STATE_LANGUAGE;
    public static final byte STATE_INTRO;
    public static final byte STATE_SPLASH;
    public static final byte STATE_PROGRESS;
    public static final byte STATE_MENU;
    public static final byte STATE_SUBMENU;
    public static final byte STATE_INFO;
    public static final byte STATE_LEVELS;
    public static final byte STATE_LEVEL_SELECT;
    public static final byte STATE_PLAY;
    public static final byte STATE_NONE;
    public static final byte STATE_MESSAGE;
    public static final byte STATE_CONFIRM;
    public static final byte STATE_ANIMATION;
    public static final byte STATE_ABOUT;
    public static final byte STATE_OPTIONS;
    public static final byte STATE_BUY;
    public static final byte STATE_RESULT;
    public static final byte STATE_STORE;
    public static final byte STATE_HELP;
    public static final byte STATE_SCORE;
    /**
     * Set when store entry 1 opens its prompt; in STATE_CONFIRM it shows the left label and lets
     * fire open the platform request.
     */
    public static boolean pendingPurchase = false;
    /**
     * Text drawn centred in STATE_ANIMATION and STATE_MESSAGE; sprites[27] while waiting, then
     * sprites[29] or sprites[28] from the loader thread.
     */
    public static MenuItem messageImage = null;
    public static String inputLabel = "";
    public static TextBox textBox = null;
    /**
     * Layout of the help screen worked out by startHelp: top of the text, top of the input area,
     * and the text box's x.
     */
    private static int helpTopY = 0;
    private static int helpStartY = 0;
    private static int helpX = 0;
    public static int scrollOffset = 0;
    /**
     * Left edge and height of the loading bar, reset on every PROGRESS paint.
     */
    public static short barX;
    public static short barY;
    /**
     * Title and body of the current CONFIRM prompt, set by showPrompt.
     */
    public static MenuItem promptText = null;
    public static MenuItem promptButton = null;
    /**
     * Half the screen height; message text in STATE_MESSAGE and STATE_ANIMATION is centred around
     * it.
     */
    public static int titleY;
    public static Menu langMenu = null;
    public static Menu mainMenu = null;
    public static Menu buyMenu = null;
    public static Menu optionsMenu = null;
    public static Menu infoMenu = null;
    public static Menu storeMenu = null;
    public static Menu scoreMenu = null;
    public static Menu levelsMenu = null;
    public static Menu levelSelectMenu = null;
    /**
     * Text items read from the locale's texts file; the code reaches them by fixed index, so the
     * file must hold at least as many entries as the highest index used.
     */
    public static MenuItem[] sprites;
    /**
     * Created only when noSoftkeys is set and drawn in front of the soft key labels by
     * drawButtons.
     */
    public static MenuItem leftMark;
    public static MenuItem rightMark;
    private static Image splashImage;
    public static LevelData levelData;
    /**
     * Set by paint once the waiting message has been drawn in STATE_ANIMATION; update starts the
     * loader thread only after that.
     */
    public static boolean animationDone;
    /**
     * Set by STATE_RESULT and cleared when the loader thread starts, so each result starts a
     * single thread.
     */
    public static boolean pendingLoad;
    public static Image backgroundImage;
    /**
     * Stage of loadProgress: 0, 40, 60, 70 and finally 100, which also doubles as the percentage
     * shown.
     */
    public static int loadStep;
    /**
     * Cleared when any of the three SMS properties is missing or empty; showInfoDialog requires
     * it.
     */
    public static boolean hasSmsConfig;
    /**
     * frameStart of the last cursor move, used to space out repeated moves while a key is held.
     */
    private static long lastInputTime;
    /**
     * Gap in pixels around soft key labels and the language frame.
     */
    public static byte padding;

    static {
        // This first bump makes STATE_START 1, so the initial state 0 is distinct from every named
        // state.
        ++stateCounter;
        STATE_START = stateCounter++;
        STATE_LOGO = stateCounter++;
        STATE_LOADING = stateCounter++;
        STATE_LANGUAGE = stateCounter++;
        STATE_INTRO = stateCounter++;
        STATE_SPLASH = stateCounter++;
        STATE_PROGRESS = stateCounter++;
        STATE_MENU = stateCounter++;
        STATE_SUBMENU = stateCounter++;
        STATE_INFO = stateCounter++;
        // Skips value 11, so STATE_LEVELS is 12.
        ++stateCounter;
        STATE_LEVELS = stateCounter++;
        STATE_LEVEL_SELECT = stateCounter++;
        STATE_PLAY = stateCounter++;
        STATE_NONE = stateCounter++;
        STATE_MESSAGE = stateCounter++;
        STATE_CONFIRM = stateCounter++;
        STATE_ANIMATION = stateCounter++;
        STATE_ABOUT = stateCounter++;
        STATE_OPTIONS = stateCounter++;
        STATE_BUY = stateCounter++;
        STATE_RESULT = stateCounter++;
        STATE_STORE = stateCounter++;
        STATE_HELP = stateCounter++;
        STATE_SCORE = stateCounter++;
        // Static initializers run in textual order, so these assignments run after the field
        // declarations above and leave the fields at these values.
        pendingPurchase = false;
        messageImage = null;
        inputLabel = "";
        textBox = null;
        helpTopY = 0;
        helpStartY = 0;
        helpX = 0;
        scrollOffset = 0;
        promptText = null;
        promptButton = null;
        langMenu = null;
        mainMenu = null;
        buyMenu = null;
        optionsMenu = null;
        infoMenu = null;
        storeMenu = null;
        scoreMenu = null;
        levelsMenu = null;
        levelSelectMenu = null;
        sprites = null;
        leftMark = null;
        rightMark = null;
        splashImage = null;
        levelData = null;
        animationDone = false;
        pendingLoad = false;
        backgroundImage = null;
        loadStep = 0;
        hasSmsConfig = true;
        padding = 1;
    }

    /**
     * Must run before update or paint, since both use gameAudio and the state it sets; state is
     * still 0 here, which is not STATE_NONE, so setState accepts STATE_START.
     */
    public static void init() {
        String version;
        // A missing or empty MIDlet-Version becomes "?.?.?", which then appears in the text
        // appended at load step 40.
        if ((version = Midlet.instance.getAppProperty("MIDlet-Version")) == null || version.equals("")) {
            version = "?.?.?";
        }

        appVersion = version;
        String wapLink;
        // Home and portal URLs in GameData are replaced only when the property is present and
        // non-empty.
        if ((wapLink = Midlet.instance.getAppProperty(wapLinkProperty)) != null && !wapLink.equals("")) {
            GameData.homeUrl = wapLink;
        }

        String wapGames;
        if ((wapGames = Midlet.instance.getAppProperty(wapGamesProperty)) != null && !wapGames.equals("")) {
            GameData.portalUrl = wapGames;
        }

        gameAudio = new AudioPlayer();
        setState(STATE_START, null);
        initialized = true;
    }

    /**
     * Does one loading stage per call and returns a percentage for the bar, so paint in
     * STATE_PROGRESS can redraw between stages; a full run reports values up to 40, then 60, 70
     * and 100, and any later call returns 100.
     */
    private static int loadProgress() {
        switch (loadStep) {
            case 0:
                // A result of 100 from checkLoaded means every base image is in; the step jumps to
                // 40 and reports 40 directly.
                if (Log.checkLoaded(GameData.baseImages, false) == 100) {
                    loadStep = 40;
                    return 40;
                }

                // Resource loading fills 0–40 % of the bar; for example, 3 of 6 base images
                // gives 3 * 40 / 6 = 20.
                return Log.loadedCount * 40 / GameData.baseImages.length;
            case 40:
                // Loads "texts_<locale>.bin"; on failure localeIndex becomes -1 so a later launch
                // can ask for a language again.
                if (!loadSprites("texts_" + GameConfig.getLocale() + ".bin")) {
                    Log.log("No lang: " + GameConfig.getLocale());
                    GameConfig.localeIndex = -1;
                } else {
                    // sprites[37] is the text store entry 3 shows, so the version and sprites[38]
                    // are added to it once here.
                    sprites[37].append(new MenuItem(appVersion + " ^"));
                    sprites[37].append(sprites[38]);
                }

                if (GameConfig.noSoftkeys) {
                    leftMark = new MenuItem("*:");
                    rightMark = new MenuItem("#:");
                }

                loadStep = 60;
                break;
            case 60:
                // These static setups run before a LevelData instance is made, and step 70 reads
                // LevelData.names afterwards.
                ResourceIds.init();
                LevelData.init();
                levelData = new LevelData();
                loadStep = 70;
                break;
            case 70:
                // The gui sheet is loaded twice: one Sprite stays as guiLayer for the layout
                // bytes, the other becomes the label sprite for every Menu.
                guiLayer = new Sprite(Log.loadImage("gui"), Resources.rects, Resources.frames);
                layoutTop = (byte) guiLayer.getFrameHeight(8);
                layoutLeft = (byte) guiLayer.getFrameWidth(9);
                layoutRight = (byte) guiLayer.getFrameHeight(9);
                layoutBottom = (byte) guiLayer.getFrameWidth(0);
                Menu.setLabel(new Sprite(Log.loadImage("gui"), Resources.rects, Resources.frames));
                titleY = GameConfig.scrHeight >> 1;
                // Entry 0 shows sprites[31] during the trial; after a purchase the loader thread
                // puts sprites[0] in its place.
                mainMenu = new Menu(new MenuItem[]{freeTrial ? sprites[31] : sprites[0], sprites[1], sprites[145], sprites[3], sprites[4], sprites[24], sprites[5], sprites[6]});
                mainMenu.setOffset(-1, -2);
                // With no quest started there is nothing to continue, so entry 0 is disabled and
                // the cursor starts on entry 1.
                if (!questStarted) {
                    mainMenu.setEnabled(0, false);
                    mainMenu.selectItem(1);
                }

                // Entry 5 opens the portal URL, so it is disabled when that URL starts with "0".
                if (GameData.portalUrl.startsWith("0")) {
                    mainMenu.setEnabled(5, false);
                }

                mainMenu.setEnabled(2, premiumPending);
                buyMenu = new Menu(new MenuItem[]{sprites[9], sprites[10]});
                buyMenu.setOffset(-1, -2);
                optionsMenu = new Menu(new MenuItem[]{sprites[23], sprites[25]});
                optionsMenu.setOffset(-1, -2);
                optionsMenu.setFrameSet(0, new MenuItem[]{sprites[20], sprites[21]});
                // Frame 0 means vibration on and frame 1 off; STATE_OPTIONS reads it back by
                // testing nextFrame(0) == 0.
                optionsMenu.setFrame(0, GameConfig.vibrationEnabled ? 0 : 1);
                MenuItem[] languages = new MenuItem[GameConfig.localizations.length];

                for (int i = 0; i < GameConfig.localizations.length; ++i) {
                    languages[i] = new MenuItem(GameConfig.localizations[i]);
                }

                optionsMenu.setFrameSet(1, languages);
                optionsMenu.setFrame(1, GameConfig.localeIndex);
                storeMenu = new Menu(new MenuItem[]{sprites[14], sprites[15], sprites[16], sprites[17]});
                storeMenu.setOffset(-1, -2);
                scoreMenu = new Menu(new MenuItem[]{sprites[41], sprites[42], sprites[43]});
                scoreMenu.setCursor(sprites[40]);
                scoreMenu.setOffset(-1, -2);

                // a level name of "0" marks an unavailable entry
                for (int i = 0; i < LevelData.names.length; ++i) {
                    // Only three scoreMenu entries exist, and paint and update index names and
                    // numbers by scoreMenu.selected.
                    if (LevelData.names[i].length() == 1 && LevelData.names[i].charAt(0) == '0') {
                        scoreMenu.setEnabled(i, false);
                    }
                }

                // Entries 1 and 2 are disabled here whatever the names loop decided.
                scoreMenu.setEnabled(1, false);
                scoreMenu.setEnabled(2, false);
                levelsMenu = new Menu(new MenuItem[]{sprites[146], sprites[147], sprites[148]});
                levelsMenu.setOffset(-1, -2);
                levelSelectMenu = new Menu(new MenuItem[]{sprites[156], sprites[157], sprites[158]});
                levelSelectMenu.setOffset(-1, -2);
                int boxWidth;
                // Example: itemHeight 16 gives 176; on a 176-pixel screen that is not narrower, so
                // the width becomes 176 - 32 = 144.
                if ((boxWidth = MenuItem.itemHeight * 11) >= GameConfig.scrWidth) {
                    boxWidth = GameConfig.scrWidth - (MenuItem.itemHeight << 1);
                }

                inputLabel = "+";
                // Input box for the help screen, started with the text "+".
                textBox = new TextBox(inputLabel, boxWidth, -1, true);
                // Centres the box; the shift binds after the subtraction, so 176 and 144 give (176
                // - 144) >> 1 = 16.
                helpX = GameConfig.scrWidth - boxWidth >> 1;
                GameState.initSprites();
                // The background is optional; drawBackground draws only the plain fill when it is
                // null.
                backgroundImage = Log.loadImage("bg", false);
                // Set before the property reads so this call already returns 100, even when one of
                // the breaks below is taken.
                loadStep = 100;
                String number;
                // Any of the three SMS properties missing or empty clears hasSmsConfig, and
                // showInfoDialog then stays closed.
                if ((number = Midlet.instance.getAppProperty(levelNumberProperty)) != null && !number.equals("")) {
                    // the short number is stored scrambled in the application properties
                    smsNumber = "" + (Integer.parseInt(number) + 54321 ^ LevelData.seed << 2);
                } else {
                    hasSmsConfig = false;
                }

                String content;
                if ((content = Midlet.instance.getAppProperty(levelContentProperty)) != null && !content.equals("")) {
                    smsText = content;
                } else {
                    hasSmsConfig = false;
                }

                String priceValue;
                if ((priceValue = Midlet.instance.getAppProperty(levelPriceProperty)) != null && !priceValue.equals("")) {
                    price = priceValue;
                    // Leaving here skips the clearing below, so hasSmsConfig stays as the first
                    // two checks left it.
                    break;
                }

                hasSmsConfig = false;
                break;
            default:
                break;
        }

        return loadStep;
    }

    /**
     * Starts a new game, marks the quest started so main-menu entry 0 is enabled and selected, and
     * resumes audio when soundEnabled is set.
     */
    private static void startNewGame() throws Exception {
        questStarted = true;
        mainMenu.setEnabled(0, true);
        mainMenu.selectItem(0);
        if (GameConfig.soundEnabled) {
            gameAudio.resume();
        }

        GameState.resetState();
    }

    /**
     * Path for main-menu entry 0 outside the trial: sound resumes first, then GameState reloads
     * its saved scene before the caller switches to STATE_PLAY.
     */
    private static void continueGame() throws Exception {
        if (GameConfig.soundEnabled) {
            gameAudio.resume();
        }

        GameState.reloadScene();
    }

    /**
     * Ignored once state is STATE_NONE. Only one level of history is kept, and CONFIRM and HELP
     * use it to return. Entering STATE_PLAY bumps GameState.tickCounter and stops the timer; any other
     * state restarts the timer and stops all three sound channels.
     */
    public static void setState(byte newState, Menu view) {
        // Once state is STATE_NONE every call is ignored, so the error screen stays until key 48
        // stops the MIDlet.
        if (state != STATE_NONE) {
            previousState = state;
            state = newState;
            // Views travel with states so returning via previousState also restores the matching
            // menu; for example a store prompt goes back to storeMenu.
            previousView = currentView;
            currentView = view;
            if (state == STATE_PLAY) {
                GameState.tickCounter++;
                GameState.timer.stop();
            } else {
                GameState.timer.start();
                Sounds.music.stop();
                Sounds.effects.stop();
                Sounds.voice.stop();
            }

            needsRedraw = true;
        }
    }

    /**
     * Builds one composite MenuItem from sprites[161], the computeRating value, sprites[150] and
     * the price, then opens it as an overlay with send and close keys; overlayShown makes update
     * and paint hand control to SoftKeyHandler from then on.
     */
    public static void showInfoDialog() {
        if (hasSmsConfig && premiumPending && !messageShown) {
            MenuItem message = new MenuItem("");
            message.append(sprites[161]);
            message.append(new MenuItem(": " + computeRating() + " ^"));
            message.append(sprites[150]);
            message.append(new MenuItem(" " + price));
            SoftKeyHandler.open(message, SoftKeyHandler.SOFTKEY_SEND, SoftKeyHandler.SOFTKEY_CLOSE, 9, 10, GameState.currentState, true, true, null, (byte) -1, sprites[149]);
            overlayShown = true;
        }
    }

    /**
     * Handles one frame of input in a fixed order: overlay, about screen, cursor movement on the
     * current view, then the branch for the current state.
     */
    public static void update() throws Exception {
        if (overlayShown) {
            SoftKeyHandler.update();
            return;
        }
        if (state == STATE_ABOUT) {
            // Here update does nothing but call ResourceIds.release, so no key is handled in this
            // state by update.
            ResourceIds.release();
            return;
        }

        boolean confirmed = false;
        // Only states with a view fold the fire key into confirmed and clear firePressed. States
        // without one, such as logo, confirm and help, read KeyState.firePressed directly.
        if (currentView != null) {
            // A view that reports a recent change gets repainted even without input.
            if (currentView.isRecent()) {
                needsRedraw = true;
            }

            if (!(confirmed = KeyState.firePressed)) {
                // held keys move the cursor at most every 300 ms
                if (KeyState.upPressed) {
                    // Example: lastInputTime 800 and frameStart 1000 differ by 200, so nothing
                    // moves; at frameStart 1101 the cursor moves and the clock restarts.
                    if (Midlet.frameStart - lastInputTime > 300L) {
                        lastInputTime = Midlet.frameStart;
                        currentView.movePrevious();
                        if (GameConfig.soundEnabled) {
                            gameAudio.play(1, 1);
                        }
                        needsRedraw = true;
                    }
                    // Returning keeps a held up or down key from reaching the state branch in the
                    // same frame.
                    return;
                }
                if (KeyState.downPressed) {
                    if (Midlet.frameStart - lastInputTime > 300L) {
                        lastInputTime = Midlet.frameStart;
                        currentView.moveNext();
                        if (GameConfig.soundEnabled) {
                            gameAudio.play(1, 1);
                        }
                        needsRedraw = true;
                    }
                    return;
                }
            } else {
                // Option entries 0 and 1 toggle in place without the confirm sound; other option
                // entries and all other states play it.
                if (GameConfig.soundEnabled && (state != STATE_OPTIONS || state == STATE_OPTIONS && optionsMenu.selected > 1)) {
                    gameAudio.play(2, 1);
                }

                needsRedraw = true;
                KeyState.firePressed = false;
            }

            // Reached when no direction key is held or fire was pressed, so the next up or down
            // press moves at once.
            lastInputTime = 0L;
        }

        if (state == STATE_LOGO) {
            // On the logo screen hash quits and fire skips ahead to loading; otherwise paint moves
            // through the logos.
            if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                Midlet.stop();
            } else if (KeyState.firePressed) {
                KeyState.firePressed = false;
                setState(STATE_LOADING, null);
            }
        } else if (state == STATE_LOADING) {
            // A fresh GameState is made on every pass through loading.
            gameSession = new GameState();
            ResourceIds.load();
            // a subscription ends when it expires or when the clock was set back
            if (!freeTrial && expiryTime != -1L) {
                long now = System.currentTimeMillis();
                if (lastTime > now) {
                    freeTrial = true;
                }

                if (expiryTime < now) {
                    freeTrial = true;
                    expiryTime = 0L;
                }

                // Stored so the next launch can tell whether the clock went backwards.
                lastTime = System.currentTimeMillis();
            }

            ResourceIds.refresh(false);
            // The language menu appears only when no locale is chosen and more than one exists; a
            // single localization is picked as index 0.
            if (GameConfig.localeIndex == -1 && GameConfig.localizations.length > 1) {
                // Only the shared fonts load here because the locale is not known yet;
                // STATE_LANGUAGE loads the locale font after the choice.
                MenuItem.loadFonts(new String[]{"en.fnt", "num.fnt"}, 3);
                MenuItem[] languages = new MenuItem[GameConfig.localizations.length];

                for (int i = 0; i < languages.length; ++i) {
                    languages[i] = new MenuItem(GameConfig.localizations[i]);
                }

                // Menus need a label sprite before load step 70 has made one, so the gui sheet is
                // loaded here for the language menu.
                Menu.setLabel(new Sprite(Log.loadImage("gui", false), Resources.rects, Resources.frames));
                langMenu = new Menu(languages);
                langMenu.setOffset(-1, -2);
                setState(STATE_LANGUAGE, langMenu);
            } else {
                if (GameConfig.localizations.length == 1) {
                    GameConfig.localeIndex = 0;
                }

                MenuItem.loadFonts(new String[]{"en.fnt", "num.fnt", GameConfig.getLocale() + ".fnt"}, 3);
                setState(STATE_SPLASH, null);
            }

            // Clears the fire press that may have skipped the logo so it does not confirm the next
            // screen.
            KeyState.firePressed = false;
        } else if (state == STATE_LANGUAGE) {
            if (confirmed) {
                // langMenu was built from localizations in order, so the selected index is the
                // locale index.
                GameConfig.localeIndex = (byte) langMenu.selected;
                ResourceIds.refresh(false);
                // If the locale font cannot be loaded the locale is reset to -1, but the game
                // still moves on to the splash.
                if (!MenuItem.loadFont(GameConfig.getLocale() + ".fnt")) {
                    Log.log("Font " + GameConfig.getLocale() + ".fnt not inited!");
                    GameConfig.localeIndex = -1;
                }

                setState(STATE_SPLASH, null);
            }
        } else if (state == STATE_SPLASH || state == STATE_PROGRESS) {
            // Keys are ignored until loading reaches 100, except hash, which quits; a pointer
            // event of type 2, the type drawButtons treats as a tap, also continues.
            if (loadStep == 100) {
                if (KeyState.anyKeyPressed || KeyState.eventType == 2) {
                    KeyState.eventType = 0;
                    KeyState.releaseLastKey();
                    setState(STATE_INTRO, null);
                }
            } else if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                Midlet.stop();
            }
        } else if (state == STATE_INTRO) {
            if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                // Hash starts without sound and fire with sound; both refresh the option frames
                // because the locale may have changed since load step 70 built the menu.
                GameConfig.flagB = GameConfig.soundEnabled = false;
                optionsMenu.setFrame(0, GameConfig.vibrationEnabled ? 0 : 1);
                optionsMenu.setFrame(1, GameConfig.localeIndex);
                setState(STATE_MENU, mainMenu);
            } else if (KeyState.firePressed) {
                KeyState.firePressed = false;
                GameConfig.flagB = GameConfig.soundEnabled = true;
                optionsMenu.setFrame(0, GameConfig.vibrationEnabled ? 0 : 1);
                optionsMenu.setFrame(1, GameConfig.localeIndex);
                // Audio is set up only on the sound path, then track 0 starts looping (-1).
                gameAudio.init(GameData.soundNames, GameConfig.useManyPlayers, GameConfig.useThread, GameConfig.useResetPos, GameConfig.enableStop);
                gameAudio.play(0, -1);
                setState(STATE_MENU, mainMenu);
            }
        } else if (state == STATE_MENU) {
            if (confirmed) {
                KeyState.releaseLastKey();
                switch (mainMenu.selected) {
                    case 0:
                        // During the trial entry 0 opens the offer list instead of continuing; the
                        // list is moved up one item height to leave room for the level name that
                        // paint draws below it.
                        if (freeTrial) {
                            scoreMenu.selectItem(0);
                            scoreMenu.setOffset(-1, -2);
                            scoreMenu.offsetY -= MenuItem.itemHeight;
                            setState(STATE_SCORE, scoreMenu);
                        } else {
                            continueGame();
                            setState(STATE_PLAY, null);
                        }
                        break;
                    case 1:
                        // During the trial with stepCounter above 0 this leads to scoreMenu. Once a
                        // quest has started, STATE_BUY asks before starting over; otherwise the
                        // first game starts directly.
                        if (freeTrial && GameState.stepCounter > 0) {
                            scoreMenu.selectItem(0);
                            scoreMenu.setOffset(-1, -2);
                            scoreMenu.offsetY -= MenuItem.itemHeight;
                            setState(STATE_SCORE, scoreMenu);
                        } else if (questStarted) {
                            setState(STATE_BUY, buyMenu);
                            buyMenu.setCursor(sprites[32]);
                            buyMenu.setOffset(-1, -2);
                        } else {
                            startNewGame();
                            setState(STATE_PLAY, null);
                        }
                        break;
                    case 2:
                        setState(STATE_LEVELS, levelsMenu);
                        break;
                    case 3:
                        setState(STATE_OPTIONS, optionsMenu);
                        break;
                    case 4:
                        // The about text is drawn with the game font, set before the prompt opens.
                        MenuItem.font = GameState.font;
                        showPrompt(sprites[4], sprites[39]);
                        break;
                    case 5:
                        // The state is reset first; if the platform request starts, the MIDlet
                        // stops, otherwise the menu is simply redrawn.
                        setState(STATE_MENU, mainMenu);
                        if (Midlet.requestPlatform(GameData.portalUrl)) {
                            Midlet.stop();
                        } else {
                            needsRedraw = true;
                        }
                        break;
                    case 6:
                        setState(STATE_STORE, storeMenu);
                        break;
                    default:
                        // Entry 7 and any higher index ask to quit through buyMenu with the
                        // sprites[11] cursor; in STATE_SUBMENU entry 0 stops the MIDlet.
                        setState(STATE_SUBMENU, buyMenu);
                        buyMenu.setCursor(sprites[11]);
                        buyMenu.setOffset(-1, -2);
                }
            } else if (KeyState.hashPressed) {
                // Hash on the main menu opens the same quit question as the last entry.
                KeyState.hashPressed = false;
                setState(STATE_SUBMENU, buyMenu);
                buyMenu.setCursor(sprites[11]);
                buyMenu.setOffset(-1, -2);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_LEVELS) {
            if (confirmed) {
                switch (levelsMenu.selected) {
                    case 0:
                        // Each level entry marks pendingExit and saves a snapshot first so that
                        // backing out of STATE_LEVEL_SELECT can restore it; entries 0 and 1 then
                        // ask for a difficulty, entry 2 plays at once.
                        GameState.pendingExit = true;
                        GameState.saveSnapshot();
                        GameState.enterState((short) 5);
                        setState(STATE_LEVEL_SELECT, levelSelectMenu);
                        break;
                    case 1:
                        GameState.pendingExit = true;
                        GameState.saveSnapshot();
                        GameState.enterState((short) 3);
                        setState(STATE_LEVEL_SELECT, levelSelectMenu);
                        break;
                    case 2:
                        GameState.pendingExit = true;
                        GameState.saveSnapshot();
                        GameState.enterState((short) 2);
                        setState(STATE_PLAY, null);
                }
            } else if (KeyState.hashPressed) {
                KeyState.clearKeys();
                setState(STATE_MENU, mainMenu);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_LEVEL_SELECT) {
            if (confirmed) {
                // The chosen row, 0 to 2, becomes Sounds.difficulty before the state entered by
                // STATE_LEVELS is entered again.
                Sounds.difficulty = (byte) levelSelectMenu.selected;
                GameState.enterState(GameState.currentState);
                setState(STATE_PLAY, null);
            } else if (KeyState.hashPressed) {
                KeyState.clearKeys();
                // Backing out undoes STATE_LEVELS: pendingExit is cleared and the saved snapshot
                // comes back.
                GameState.pendingExit = false;
                GameState.restoreSnapshot();
                setState(STATE_LEVELS, levelsMenu);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_OPTIONS) {
            if (confirmed) {
                switch (optionsMenu.selected) {
                    case 0:
                        // nextFrame advances the toggle and returns the new frame; frame 0 turns
                        // vibration on and gives a 500 ms buzz as feedback.
                        GameConfig.vibrationEnabled = optionsMenu.nextFrame(0) == 0;
                        if (GameConfig.vibrationEnabled) {
                            Midlet.vibrate(500);
                        }
                        break;
                    case 1:
                        // Cycles through the localizations; the new index is stored straight away.
                        GameConfig.localeIndex = optionsMenu.nextFrame(1);
                        break;
                    default:
                        setState(STATE_MENU, mainMenu);
                }
            } else if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                setState(STATE_MENU, mainMenu);
                optionsMenu.selectItem(0);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }

                // Resources are refreshed on leaving the options, after any locale change made
                // there.
                ResourceIds.refresh(false);
            }
        } else if (state == STATE_STORE) {
            if (confirmed) {
                // Keys are cleared so the confirming press does not also act on the prompt that
                // opens next.
                KeyState.clearKeys();
                switch (storeMenu.selected) {
                    case 0:
                        showPrompt(sprites[14], sprites[35]);
                        break;
                    case 1:
                        showPrompt(sprites[15], sprites[36]);
                        // Set after showPrompt has switched to STATE_CONFIRM, so that screen shows
                        // label 26 and accepts fire to open the link.
                        pendingPurchase = true;
                        break;
                    case 2:
                        startHelp();
                        break;
                    case 3:
                        showPrompt(sprites[17], sprites[37]);
                        break;
                    default:
                        setState(STATE_MENU, mainMenu);
                }
            } else if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                setState(STATE_MENU, mainMenu);
                storeMenu.selectItem(0);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_BUY) {
            if (confirmed) {
                // Entry 0 starts over; any other entry goes to the offer list during the trial, or
                // back to the menu otherwise.
                if (buyMenu.selected == 0) {
                    startNewGame();
                    setState(STATE_PLAY, null);
                } else {
                    if (freeTrial) {
                        scoreMenu.selectItem(0);
                        scoreMenu.setOffset(-1, -2);
                        scoreMenu.offsetY -= MenuItem.itemHeight;
                        setState(STATE_SCORE, scoreMenu);
                    } else {
                        setState(STATE_MENU, mainMenu);
                    }

                    if (GameConfig.soundEnabled) {
                        gameAudio.play(2, 1);
                    }
                }
            } else if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                setState(STATE_MENU, mainMenu);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_SUBMENU) {
            if (confirmed) {
                if (buyMenu.selected == 0) {
                    Midlet.stop();
                } else {
                    setState(STATE_MENU, mainMenu);
                    if (GameConfig.soundEnabled) {
                        gameAudio.play(2, 1);
                    }
                }
            } else if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                setState(STATE_MENU, mainMenu);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_SCORE) {
            if (confirmed) {
                // Marks this submit as an offer so the loader thread applies a subscription; the
                // number sent is the one for the selected offer.
                purchased = true;
                LevelData.submit(LevelData.numbers[scoreMenu.selected], LevelData.messageText);
                setState(STATE_RESULT, null);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            } else if (KeyState.hashPressed) {
                KeyState.hashPressed = false;
                setState(STATE_MENU, mainMenu);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_CONFIRM) {
            // currentView is null here, so keys are read straight from KeyState; up and down
            // scroll, hash goes back to the screen that opened the prompt and cancels any pending
            // purchase.
            if (KeyState.downPressed) {
                needsRedraw = true;
                // Down and up scroll the prompt text by a line; neither changes state.
                promptButton.scroll(false);
            } else if (KeyState.upPressed) {
                needsRedraw = true;
                promptButton.scroll(true);
            } else if (KeyState.hashPressed) {
                pendingPurchase = false;
                KeyState.hashPressed = false;
                setState(previousState, previousView);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            } else if (pendingPurchase && (KeyState.firePressed || KeyState.selectPressed)) {
                pendingPurchase = false;
                KeyState.clearKeys();
                // The previous screen is restored before the request, so if the platform request
                // fails that screen is redrawn.
                setState(previousState, previousView);
                if (Midlet.requestPlatform("http://wap.example/bonuses/")) {
                    Midlet.stop();
                } else {
                    needsRedraw = true;
                }
            }
        } else if (state == STATE_RESULT) {
            // STATE_RESULT lasts one update: it sets the waiting text and pendingLoad, then hands
            // over to STATE_ANIMATION.
            pendingLoad = true;
            messageImage = sprites[27];
            setState(STATE_ANIMATION, null);
        } else if (state == STATE_ANIMATION) {
            // the request starts once the waiting screen has been drawn
            if (pendingLoad && animationDone) {
                pendingLoad = false;
                // The check runs on its own thread, away from the update loop; it sets sprites[29]
                // when LevelData is ready and sprites[28] otherwise, and always ends in
                // STATE_MESSAGE.
                Runnable loader = new Runnable() {
                    public final void run() {
                        if (LevelData.isReady()) {
                            GameController.messageImage = GameController.sprites[29];
                            if (GameController.purchased) {
                                // Accepted offer: the trial ends, and offer 0 never expires, offer
                                // 1 lasts 2678400000 ms (31 days) and offer 2 604800000 ms (7
                                // days).
                                GameController.freeTrial = false;
                                switch (GameController.scoreMenu.selected) {
                                    case 0:
                                        GameController.expiryTime = -1L;
                                        break;
                                    case 1:
                                        GameController.expiryTime = System.currentTimeMillis() + 2678400000L;
                                        break;
                                    case 2:
                                        GameController.expiryTime = System.currentTimeMillis() + 604800000L;
                                        break;
                                    default:
                                        break;
                                }

                                ResourceIds.refresh(false);
                                // Entry 0 switches to the non-trial label, entries 0, 1, 2 and 4
                                // are enabled, and the cursor goes to entry 0.
                                GameController.mainMenu.setItem(0, GameController.sprites[0]);
                                GameController.mainMenu.setEnabled(0, true);
                                GameController.mainMenu.setEnabled(1, true);
                                GameController.mainMenu.setEnabled(2, true);
                                GameController.mainMenu.setEnabled(4, true);
                                GameController.mainMenu.selectItem(0);
                            } else {
                                // A ready result that was not an offer counts as a retry instead.
                                ++ResourceIds.retries;
                                ResourceIds.refresh(false);
                            }
                        } else {
                            GameController.messageImage = GameController.sprites[28];
                        }

                        // only the message sent from the offer is a purchase
                        GameController.purchased = false;
                        KeyState.releaseLastKey();
                        GameController.setState(GameController.STATE_MESSAGE, null);
                    }
                };
                Thread thread = new Thread(loader);
                thread.start();
            }
        } else if (state == STATE_MESSAGE) {
            // Any key closes the result message and returns to the main menu.
            if (KeyState.anyKeyPressed) {
                KeyState.releaseLastKey();
                setState(STATE_MENU, mainMenu);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_HELP) {
            // Fire submits the typed text to homeUrl unless the last key code was 53; hash typed
            // as the delete key edits the text instead of leaving.
            if (KeyState.firePressed && KeyState.lastKeyCode != 53) {
                KeyState.firePressed = false;
                LevelData.submit(textBox.text, GameData.homeUrl);
                setState(STATE_RESULT, null);
            } else if (!KeyState.hashPressed || KeyState.lastKeyCode == GameConfig.deleteKeyCode) {
                textBox.update();
            } else {
                KeyState.hashPressed = false;
                setState(previousState, previousView);
                if (GameConfig.soundEnabled) {
                    gameAudio.play(2, 1);
                }
            }
        } else if (state == STATE_PLAY) {
            // While playing, GameState handles all input.
            GameState.updateState();
        } else if (state == STATE_NONE && KeyState.lastKeyCode == 48) {
            Midlet.stop();
        }
    }

    /**
     * Resets the clip to the whole screen before filling, so earlier clipping cannot leave parts
     * undrawn; anchor 3 is HCENTER | VCENTER, which centres the image.
     */
    private static void drawBackground(Graphics graphics) {
        graphics.setClip(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
        graphics.setColor(16774862);
        graphics.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
        if (backgroundImage != null) {
            graphics.drawImage(backgroundImage, GameConfig.scrWidth >> 1, GameConfig.scrHeight >> 1, 3);
        }

    }

    /**
     * Most menu screens draw only when needsRedraw is set; logo, splash, progress, message, help,
     * about and play draw on every call, and START, LOGO and SPLASH change state from here, so
     * paint drives the opening sequence.
     */
    public static void paint(Graphics graphics) throws Exception {
        if (overlayShown) {
            drawBackground(graphics);
            SoftKeyHandler.render(graphics);
        } else if (state == STATE_START) {
            graphics.setColor(0);
            graphics.setClip(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
            graphics.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
            // The first paint blanks the screen and moves on to the logos.
            setState(STATE_LOGO, null);
        } else if (state == STATE_LOGO) {
            if (logoImage != null) {
                // Each logo stays 2500 ms and is then released; the next index is loaded in the
                // same call, and a missing image ends the sequence, so logo0 and logo1 give about
                // 5 s before loading.
                if (Midlet.frameStart - logoShownTime > 2500L) {
                    Log.release(logoImage);
                    logoImage = null;
                    System.gc();
                } else {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
                    graphics.drawImage(logoImage, GameConfig.scrWidth >> 1, GameConfig.scrHeight >> 1, 3);
                }
            }

            if (logoImage == null) {
                // Memory is collected before each logo load so two logo images are not held at
                // once.
                System.gc();
                logoImage = Log.loadImage("logo" + logoIndex, false);
                if (logoImage != null) {
                    logoShownTime = Midlet.frameStart;
                    ++logoIndex;
                } else {
                    setState(STATE_LOADING, null);
                }
            }
        } else if (state == STATE_LANGUAGE) {
            if (needsRedraw) {
                graphics.setColor(3276800);
                graphics.setClip(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
                graphics.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
                graphics.setColor(6553600);
                int inset = MenuItem.lineHeight + padding;
                graphics.fillRect(inset, inset, GameConfig.scrWidth - (inset << 1), GameConfig.scrHeight - (inset << 1));
                langMenu.paint(graphics);
                needsRedraw = false;
            }
        } else if (state == STATE_SPLASH) {
            System.gc();
            // Loaded on each SPLASH paint and kept only when redrawSplash is set, so PROGRESS and
            // INTRO can draw it again.
            if ((splashImage = Log.loadImage("splash", false)) != null) {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
                graphics.drawImage(splashImage, GameConfig.scrWidth >> 1, GameConfig.scrHeight >> 1, 3);
                if (!GameConfig.redrawSplash) {
                    Log.release(splashImage);
                    splashImage = null;
                    System.gc();
                }
            }

            // SPLASH lasts a single paint before the loading screen takes over.
            setState(STATE_PROGRESS, null);
        } else if (state == STATE_PROGRESS) {
            // Loading runs from paint, one stage per frame, so the bar updates between stages.
            int progress = loadProgress();
            if (splashImage != null) {
                graphics.drawImage(splashImage, GameConfig.scrWidth >> 1, GameConfig.scrHeight >> 1, 3);
            }

            barX = 1;
            barY = MenuItem.lineHeight;
            graphics.setColor(16566844);
            // Example: a 176-pixel screen at 60 % gives a bar (176 - 2) * 60 / 100 = 104 pixels
            // wide along the bottom.
            graphics.fillRect(barX, GameConfig.scrHeight - 1 - barY, (GameConfig.scrWidth - (barX << 1)) * progress / 100, barY);
            // At 100 the prompt sprites[45] is drawn over the bar and GameData tables are set up.
            if (progress == 100) {
                KeyState.releaseLastKey();
                sprites[45].paint(graphics, GameConfig.scrWidth - sprites[45].width >> 1, GameConfig.scrHeight - 1 - barY);
                GameData.initTables();
            }
        } else if (state == STATE_INTRO) {
            if (needsRedraw) {
                // Releases the splash kept for redrawing, now that loading is over.
                if (splashImage != null) {
                    graphics.drawImage(splashImage, GameConfig.scrWidth >> 1, GameConfig.scrHeight >> 1, 3);
                    Log.release(splashImage);
                    splashImage = null;
                    System.gc();
                }

                drawBackground(graphics);
                short textWidth = sprites[22].width;
                int maxWidth = GameConfig.scrWidth - (MenuItem.margin << 1);
                // Centred when it fits within the margins; otherwise drawn from the left margin
                // and wrapped to maxWidth, for example 176 - 8 = 168 with margin 4.
                if (textWidth <= maxWidth) {
                    sprites[22].paint(graphics, GameConfig.scrWidth - textWidth >> 1, GameConfig.scrHeight >> 1);
                } else {
                    sprites[22].paint(graphics, MenuItem.margin, GameConfig.scrHeight >> 1, maxWidth);
                }

                graphics.setColor(3276800);
                // A strip lineHeight + 2 * padding high along the bottom sits behind the two soft
                // key labels.
                graphics.fillRect(0, GameConfig.scrHeight - MenuItem.lineHeight - (padding << 1), GameConfig.scrWidth, MenuItem.lineHeight + (padding << 1));
                graphics.setColor(6553600);
                graphics.drawRect(0, GameConfig.scrHeight - MenuItem.lineHeight - (padding << 1), GameConfig.scrWidth - 1, MenuItem.lineHeight + (padding << 1) - 1);
                drawButtons(graphics, 9, 10);
                needsRedraw = false;
            }
        } else if (state == STATE_MENU) {
            if (needsRedraw) {
                drawBackground(graphics);
                mainMenu.paint(graphics);
                drawButtons(graphics, 7, 6);
                needsRedraw = false;
            }
        } else if (state == STATE_LEVELS) {
            if (needsRedraw) {
                drawBackground(graphics);
                levelsMenu.paint(graphics);
                drawButtons(graphics, 7, 8);
                needsRedraw = false;
            }
        } else if (state == STATE_LEVEL_SELECT) {
            if (needsRedraw) {
                drawBackground(graphics);
                levelSelectMenu.paint(graphics);
                drawButtons(graphics, 7, 8);
                needsRedraw = false;
            }
        } else if (state == STATE_OPTIONS) {
            if (needsRedraw) {
                drawBackground(graphics);
                sprites[3].paint(graphics, -199, MenuItem.lineHeight >> 1);
                optionsMenu.paint(graphics);
                drawButtons(graphics, 7, 8);
                needsRedraw = false;
            }
        } else if (state == STATE_INFO) {
            if (needsRedraw) {
                drawBackground(graphics);
                sprites[4].paint(graphics, -199, MenuItem.lineHeight >> 1);
                infoMenu.paint(graphics);
                drawButtons(graphics, 2, 3);
                needsRedraw = false;
            }
        } else if (state == STATE_STORE) {
            if (needsRedraw) {
                drawBackground(graphics);
                sprites[5].paint(graphics, -199, MenuItem.lineHeight >> 1);
                storeMenu.paint(graphics);
                drawButtons(graphics, 7, 8);
                needsRedraw = false;
            }
        } else if (state == STATE_BUY || state == STATE_SUBMENU) {
            if (needsRedraw) {
                drawBackground(graphics);
                buyMenu.paint(graphics);
                drawButtons(graphics, 7, 12);
                needsRedraw = false;
            }
        } else if (state == STATE_SCORE) {
            if (needsRedraw) {
                drawBackground(graphics);
                scoreMenu.paint(graphics);
                // The level name goes one item height below the menu, right after the sprites[44]
                // label, whose paint returns the x where it ended.
                int textY = scoreMenu.offsetY + scoreMenu.getHeight() + MenuItem.itemHeight;
                int textX = sprites[44].paint(graphics, MenuItem.margin, textY) + MenuItem.margin;
                MenuItem.drawText(graphics, "" + LevelData.names[scoreMenu.selected], textX, textY);
                drawButtons(graphics, 7, 8);
                needsRedraw = false;
            }
        } else if (state == STATE_CONFIRM) {
            if (needsRedraw) {
                drawBackground(graphics);
                promptText.paint(graphics, -199, MenuItem.lineHeight >> 1);
                promptButton.paintAt(graphics, 10, 5 + (MenuItem.lineHeight >> 1) + MenuItem.itemHeight);
                // The left label 26 appears only on a purchase prompt; -1 leaves that side empty.
                drawButtons(graphics, pendingPurchase ? 26 : -1, 8);
                needsRedraw = false;
            }
        } else if (state == STATE_MESSAGE || state == STATE_ANIMATION) {
            drawBackground(graphics);
            // A message not yet laid out is wrapped to scrWidth - 4 * margin before its first
            // draw.
            if (messageImage.boxWidth == 0) {
                messageImage.setPosition(GameConfig.scrWidth - (MenuItem.margin << 2), 0);
            }

            // Centred on titleY: 3 lines of 16 pixels with titleY 104 start at 104 - 24 = 80.
            messageImage.paint(graphics, GameConfig.scrWidth - messageImage.boxWidth >> 1, titleY - (messageImage.lines * MenuItem.itemHeight >> 1), messageImage.boxWidth);
            if (state != STATE_ANIMATION) {
                drawButtons(graphics, -1, 13);
                return;
            }

            // Set only after the waiting text has been drawn, which lets update start the loader
            // thread.
            animationDone = true;
        } else if (state == STATE_HELP) {
            drawBackground(graphics);
            // The help text sits at helpTopY and the input box one item height below helpStartY,
            // both worked out by startHelp.
            sprites[30].paint(graphics, GameConfig.scrWidth - sprites[30].boxWidth >> 1, helpTopY, sprites[30].boxWidth);
            textBox.paint(graphics, helpX, helpStartY + MenuItem.itemHeight, true);
            drawButtons(graphics, 13, 12);
            // The caret is drawn only on frames where TextBox reports it shown, giving a blinking
            // caret.
            if (TextBox.isCaretShown()) {
                textBox.paintCaret(graphics, helpStartY + MenuItem.itemHeight);
            }
        } else if (state == STATE_ABOUT) {
            drawBackground(graphics);
            ResourceIds.paint(graphics);
        } else if (state == STATE_PLAY) {
            GameState.renderState(graphics);
        } else if (state == STATE_NONE) {
            graphics.setColor(255);
            graphics.setClip(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
            graphics.fillRect(0, 0, GameConfig.scrWidth, GameConfig.scrHeight);
            graphics.setColor(16777215);
            // Shows the last logged error with the exit hint.
            graphics.drawString(Log.lastError, 1, 1, 0);
            graphics.drawString("[0] - exit", 5, GameConfig.scrHeight - 20, 0);
        }
    }

    /**
     * Draws the soft key labels given as sprite indices, left at padding and right against the
     * right edge, with -1 hiding a side; a tap on either label is also turned into the matching
     * soft key press.
     */
    public static void drawButtons(Graphics graphics, int leftLabel, int rightLabel) {
        int y = GameConfig.scrHeight - MenuItem.lineHeight - padding;
        if (leftLabel >= 0) {
            int x = padding;
            if (GameConfig.noSoftkeys) {
                x = leftMark.paint(graphics, x, y);
            }

            sprites[leftLabel].paint(graphics, x, y);
        }

        if (rightLabel >= 0) {
            // Example: 176 wide, a 40-pixel label, no marks and padding 1 give x = 176 - 40 - 1 =
            // 135.
            int x = GameConfig.scrWidth - (sprites[rightLabel].width + (GameConfig.noSoftkeys ? rightMark.width : 0)) - padding;
            if (GameConfig.noSoftkeys) {
                x = rightMark.paint(graphics, x, y);
            }

            sprites[rightLabel].paint(graphics, x, y);
        }

        // a tap on a soft key label acts like the matching soft key
        if (GameConfig.touchEnabled && KeyState.eventType == 2 && KeyState.pointerY > y && KeyState.pointerY < y + MenuItem.itemHeight) {
            // A tap left of the left label's width or right of scrWidth minus the right label's
            // width sets the soft key code, so update handles it like a key press.
            if (leftLabel >= 0 && KeyState.pointerX < sprites[leftLabel].width) {
                KeyState.eventType = 0;
                KeyState.setKeyState(GameConfig.softKey1Code, true);
            } else if (rightLabel >= 0 && KeyState.pointerX > GameConfig.scrWidth - sprites[rightLabel].width) {
                KeyState.eventType = 0;
                KeyState.setKeyState(GameConfig.softKey2Code, true);
            }
        }

    }

    /**
     * Reads "/res/<fileName>" into the sprites array, one MenuItem per entry; a null from
     * readSprites fails at data.length and is caught, so any failure returns false and leaves
     * sprites as it was.
     */
    private static boolean loadSprites(String fileName) {
        try {
            DataInputStream stream = new DataInputStream(Midlet.getResource("/res/" + fileName));
            short[][] data = readSprites(stream);
            stream.close();
            sprites = new MenuItem[data.length];

            int index = data.length;
            // Entries are built from last to first; each index is independent, so the order does
            // not change the result.
            while (--index >= 0) {
                sprites[index] = new MenuItem(data[index]);
            }

            System.gc();
            return true;
        } catch (Exception e) {
            System.out.println("error: " + e);
            return false;
        }
    }

    /**
     * The stream holds a short count, then for each entry a short length followed by that many
     * shorts; count 2 with lengths 1 and 0 gives one one-element entry and one empty one.
     */
    private static short[][] readSprites(DataInputStream stream) {
        try {
            short count = stream.readShort();
            short[][] result = new short[count][];

            for (int i = 0; i < result.length; ++i) {
                short length = stream.readShort();
                result[i] = new short[length];

                for (int j = 0; j < length; ++j) {
                    result[i][j] = stream.readShort();
                }
            }

            return result;
        } catch (Exception e) {
            System.out.println("error: " + e);
            return null;
        }
    }

    /**
     * Writes a leading 0 byte, the locale, six flags, freeTrial, two longs, score, stepCounter and
     * then the GameState data; loadState reads the same order, so both must change together.
     */
    public static void saveState(DataOutputStream stream) throws Exception {
        stream.writeByte(0);
        stream.writeByte(GameConfig.localeIndex);
        stream.writeBoolean(questStarted);
        stream.writeBoolean(premiumPending);
        stream.writeBoolean(GameConfig.flagB);
        stream.writeBoolean(GameConfig.soundEnabled);
        stream.writeBoolean(GameConfig.vibrationEnabled);
        stream.writeBoolean(GameConfig.flagE);
        stream.writeBoolean(freeTrial);
        // A zero lastTime is stamped with the current time before saving, giving the clock check a
        // base.
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis();
        }

        stream.writeLong(lastTime);
        stream.writeLong(expiryTime);
        stream.writeInt(GameState.score);
        stream.writeInt(GameState.stepCounter);
        GameState.writeState(stream);
    }

    public static void loadState(DataInputStream stream) throws Exception {
        // The leading byte is read and discarded.
        stream.readByte();
        GameConfig.localeIndex = stream.readByte();
        questStarted = stream.readBoolean();
        premiumPending = stream.readBoolean();
        GameConfig.flagB = stream.readBoolean();
        GameConfig.soundEnabled = stream.readBoolean();
        GameConfig.vibrationEnabled = stream.readBoolean();
        GameConfig.flagE = stream.readBoolean();
        freeTrial = stream.readBoolean();
        lastTime = stream.readLong();
        // A stored 0 becomes the current time, so the clock check in STATE_LOADING always has a
        // base.
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis();
        }

        expiryTime = stream.readLong();
        GameState.score = stream.readInt();
        GameState.stepCounter = stream.readInt();
        GameState.readState(stream);
    }

    /**
     * With all counters 0 and hasProgress false, total is 0 and the rating is 100000 / 10 = 10000;
     * a total of 90 gives 1000. Times count in whole seconds, so 2500 ms of playTime adds 2 * 2 = 4.
     */
    public static int computeRating() {
        long numerator = 100000L;
        // Example: lives 3, level 2, coins 0 and stage 4 give 20 * 5 + 20 = 120; with all times 0
        // and hasProgress false the rating is 100000 / 130 = 769.
        long total = 20 * (GameState.lives + GameState.level + GameState.coins) + 5 * GameState.stage;
        total += 2L * (GameState.playTime / 1000L);
        total += GameState.lastSaveTime / 1000L;
        total += 5L * (GameState.startTime / 1000L);
        total += 20 * (GameState.hasProgress ? 1 : 0);
        return (int) (numerator / (10L + total));
    }

    /**
     * Resumes the shared player only while AudioPlayer.enabled is set.
     */
    public static void resumeAudio() {
        if (AudioPlayer.enabled) {
            gameAudio.resume();
        }

    }

    /**
     * In play the menu selection is reset and the paused sound goes on. Elsewhere track 0 restarts
     * when soundEnabled is set.
     */
    public static void onResume() {
        needsRedraw = true;
        if (state == STATE_PLAY) {
            mainMenu.selectItem(0);
            resumeAudio();
            return;
        }

        if (GameConfig.soundEnabled) {
            gameAudio.play(0, -1);
        }

    }

    /**
     * Refreshes resources and pauses the player; onResume later either resumes it in play or
     * restarts track 0.
     */
    public static void onPause() {
        ResourceIds.refresh(false);
        gameAudio.pause();
    }

    /**
     * Opens STATE_CONFIRM with no view, so update reads keys directly and previousState keeps the
     * calling screen for the way back; the body is laid out with width scrWidth - 20 and second
     * argument scrHeight - 20 - 2 * itemHeight.
     */
    private static void showPrompt(MenuItem text, MenuItem button) {
        promptText = text;
        promptButton = button;
        promptButton.setPosition(GameConfig.scrWidth - 20, GameConfig.scrHeight - 20 - (MenuItem.itemHeight << 1));
        setState(STATE_CONFIRM, null);
        needsRedraw = true;
    }

    private static void startHelp() {
        sprites[30].setPosition(GameConfig.scrWidth - (MenuItem.margin << 1), 0);
        // The first call lays the help text out to the screen width less two margins, the second
        // call returns its line count; for example 3 lines of 16 pixels give 48.
        int textHeight = sprites[30].setPosition(sprites[30].boxWidth, 0) * MenuItem.itemHeight;
        // Example: scrHeight 208 and itemHeight 16 give 104 - 8 = 96; 48 fits, so the input starts
        // at 96 and the text at 48; taller text starts at y 2 with the input right below it.
        if ((GameConfig.scrHeight >> 1) - (MenuItem.itemHeight >> 1) >= textHeight) {
            helpStartY = (GameConfig.scrHeight >> 1) - (MenuItem.itemHeight >> 1);
            helpTopY = helpStartY - textHeight;
        } else {
            helpTopY = 2;
            helpStartY = helpTopY + textHeight;
        }

        setState(STATE_HELP, null);
    }
}
