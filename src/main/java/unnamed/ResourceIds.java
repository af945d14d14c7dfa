package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The saved game in record 1 of the record store "save", and the about screen.
 */
public final class ResourceIds {

    private static final String STORE = "save";

    /** Set from config.ini */
    public static int seriesId = 0;
    public static int avatarsId = 100;

    /** Messages sent outside a purchase */
    public static int retries = 0;

    /**
     * Create the record store when it is missing
     */
    public static void init() {
        try {
            RecordStore.openRecordStore(STORE, true).closeRecordStore();
        } catch (Exception e) {
            Log.print("RMS init: " + e);
        }
    }

    /**
     * Read the saved game; without one the defaults stay
     */
    public static void load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, false);
            if (store.getNumRecords() > 0) {
                GameController.loadState(new DataInputStream(new ByteArrayInputStream(store.getRecord(1))));
            }
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            // first start: the defaults stay
        } catch (Exception e) {
            Log.print("RMS load: " + e);
        }
    }

    /**
     * Write the game into record 1
     * @param flag - unused; callers pass false
     */
    public static void refresh(boolean flag) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GameController.saveState(new DataOutputStream(bytes));
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            Log.print("RMS save: " + e);
        }
    }

    /**
     * Draw the about screen: the version
     */
    public static void paint(Graphics g) {
        MenuItem.drawText(g, GameController.appVersion, MenuItem.margin, MenuItem.margin);
    }

    /**
     * Leave the about screen on a key
     */
    public static void release() {
        if (KeyState.anyKeyPressed) {
            KeyState.releaseLastKey();
            GameController.setState(GameController.STATE_MENU, GameController.mainMenu);
        }
    }
}
