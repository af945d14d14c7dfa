package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Printing, the fatal error screen and the image cache.
 */
public final class Log {

    /** Message shown by the error screen */
    public static String lastError = "";

    /** How many images of the current list checkLoaded has gone through */
    public static int loadedCount = 0;

    /** Images by name, as loaded from /res/NAME.png */
    private static Hashtable images = new Hashtable();

    /**
     * Print a line
     * @param message - text to print
     */
    public static void print(String message) {
        System.out.println(message);
    }

    /**
     * Print a fatal error and move to the error screen
     * @param message - text to show
     */
    public static void log(String message) {
        print(message);
        lastError = message;
        GameController.setState(GameController.STATE_NONE, null);
    }

    /**
     * @param name - image name without folder and extension
     * @return the cached image or null
     */
    public static Image loadImage(String name) {
        return (Image) images.get(name);
    }

    /**
     * Load an image into the cache
     * @param name - image name without folder and extension
     * @param fatal - a failure shows the error screen
     * @return the image, or null when it can't be read
     */
    public static Image loadImage(String name, boolean fatal) {
        Image image = loadImage(name);
        if (image == null) {
            try {
                image = Image.createImage("/res/" + name + ".png");
                images.put(name, image);
            } catch (Exception e) {
                if (fatal || GameConfig.fatalErrOnJpgLoad) {
                    log("No image: " + name);
                }
            }
        }
        return image;
    }

    /**
     * Drop an image from the cache
     * @param image - the image to forget
     */
    public static void release(Image image) {
        for (Enumeration e = images.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            if (images.get(key) == image) {
                images.remove(key);
            }
        }
    }

    /**
     * Load the next image of the list that is not cached yet; loadedCount must be 0 for a new list
     * @param names - image names
     * @param fatal - a failure shows the error screen
     * @return percentage of the list gone through, 100 when all are
     */
    public static int checkLoaded(String[] names, boolean fatal) {
        while (loadedCount < names.length && loadImage(names[loadedCount]) != null) {
            loadedCount++;
        }
        if (loadedCount < names.length) {
            loadImage(names[loadedCount++], fatal);
        }
        return loadedCount * 100 / names.length;
    }
}
