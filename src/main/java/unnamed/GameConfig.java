/*
 * Holds the game's settings as static fields with built-in defaults, and load overwrites them from
 * two resource property files. config.ini supplies key codes, screen size, resource ids and on/off
 * switches, and localized.ini then supplies the semicolon-separated locale list. Each reader is
 * dropped and System.gc() is run before the next step, so only one parsed table is held at a time.
 * load must run after Midlet.canvas exists, because it ends by asking that canvas about pointer
 * support.
 */
package unnamed;

import phone.Midlet;

/**
 * Game config and supportable features
 */
public final class GameConfig {

	/** touch screen enabled */
	public static boolean touchEnabled = true;
	public static boolean flagB = false;

	public static boolean soundEnabled = false;

	public static boolean vibrationEnabled = true;

	public static boolean flagE = false;

	public static byte localeIndex = -1;
	public static String[] localizations = {"en"};

	public static int scrWidth = 176;
	public static int scrHeight = 208;

	public static int softKey1Code = -6;
	public static int softKey11Code = 0;
	public static int softKey2Code = -7;
	public static int softKey22Code = 0;
	public static int softKey3Code = 0;
	public static int deleteKeyCode = -8;

	public static boolean testJvmFreeze = false;
	public static boolean useManualRepaintWait = false;
	public static boolean fatalErrOnJpgLoad = false;
	public static boolean redrawSplash = false;
	public static boolean noSoftkeys = false;
	public static boolean forceAlpha = false;
	public static boolean forceTouch = false;
	public static boolean useManyPlayers = false;
	public static boolean useResetPos = true;
	public static boolean enableStop = false;

	/**
	 * Stays -1 unless config use_thread is 1, 2 or 3, which load turns into 1, 5 or 10.
	 */
	public static int useThread = -1;
	public static long stopWait = 1000;

	private static PropertiesFile configReader = null;

	/**
	 * Load config parameters.
	 */
	public static void load() {
		configReader = new PropertiesFile("config.ini");

		softKey1Code = configReader.getInt("softkey1", -6);
		softKey11Code = configReader.getInt("softkey11", 0);
		softKey2Code = configReader.getInt("softkey2", -7);
		softKey22Code = configReader.getInt("softkey22", 0);
		softKey3Code = configReader.getInt("softkey3", 0);
		deleteKeyCode = configReader.getInt("deletekey", -8);

		ResourceIds.seriesId = configReader.getInt("series_id", 0);
		ResourceIds.avatarsId = configReader.getInt("avatars_id", 100);

		// A missing or unparsable entry keeps the current field value; the short cast wraps values
		// above 32767.
		scrWidth = (short)configReader.getInt("scr_width", scrWidth);
		scrHeight = (short)configReader.getInt("scr_height", scrHeight);
		// Each switch is true only when its entry is exactly 1, and any other number or a missing
		// key gives false; use_reset_pos is the exception, because its default of 1 makes it true
		// when absent.
		testJvmFreeze = configReader.getInt("test_jvm_freeze", 0) == 1;
		useManualRepaintWait = configReader.getInt("use_manual_repaint_wait", 0) == 1;
		fatalErrOnJpgLoad = configReader.getInt("fatal_err_on_jpg_load", 0) == 1;
		redrawSplash = configReader.getInt("redraw_splash", 0) == 1;
		noSoftkeys = configReader.getInt("no_softkeys", 0) == 1;
		forceAlpha = configReader.getInt("force_alpha", 0) == 1;
		forceTouch = configReader.getInt("force_touch", 0) == 1;
		useManyPlayers = configReader.getInt("use_many_players", 0) == 1;
		useResetPos = configReader.getInt("use_reset_pos", 1) == 1;
		enableStop = configReader.getInt("enable_stop", 0) == 1;

		switch (configReader.getInt("use_thread", -1)) {

			case 1:
				useThread = 1;
				break;
			case 2:
				useThread = 5;
				break;
			case 3:
				useThread = 10;
				break;
			default:
				useThread = -1;
				break;
		}

		stopWait = configReader.getInt("stop_wait", 1000);
		configReader = null;
		System.gc();

		configReader = new PropertiesFile("localized.ini");
		String localized;
		if((localized = configReader.getString("localized")) != null) {
			// "en;ru" yields {"en","ru"}; an empty value makes the split return null, so the list
			// itself becomes null and the message below is logged.
			localizations = PropertiesFile.splitBySemicolon(localized);
			if(localizations == null) {
				Log.print("No localizations!");
			}
		} else {
			Log.print("No loc. param!");
		}
		configReader = null;
		System.gc();

		// Only turns alpha mode on; when the switch is off, GameCanvas.alphaMode keeps whatever
		// value it already had.
		if(forceAlpha) {
			GameCanvas.alphaMode = true;
		}

		// Overwrites the default true: touch is on when the canvas reports press or motion pointer
		// events, or when force_touch is 1.
		GameConfig.touchEnabled = Midlet.canvas.hasPointerEvents() || Midlet.canvas.hasPointerMotionEvents() || GameConfig.forceTouch;
	}

	/**
	 * Access method to get current locale.
	 */
	public static String getLocale() {
		// Indexes the list directly, so localeIndex must already lie within
		// 0..localizations.length-1.
		return localizations[localeIndex];
	}
}
