package phone;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;
import unnamed.GameConfig;
import unnamed.GameController;
import unnamed.KeyState;

/**
 * The MIDlet runs the game loop on its own thread; most state is static so other classes reach it
 * without holding a reference.
 */
public class Midlet extends MIDlet implements Runnable {
    
    /**
     * Is jar still running (not exited)
     */
    public static boolean running = true;
    
    /**
     * Is jar currently paused
     */
    public static boolean paused = false;
    
    /**
     * Global reference to the current game loop implementation
     */
    private static GameController gameLoop = null;
    
    /**
     * Main loop
     */
    private static Thread thread = null;
    
    /**
     * Main game canvas
     */
    public static GameCanvas canvas = null;
    
    /**
     * Reference to main screen display
     */
    public static Display display = null;
    
    /**
     * Reference for timing current frame
     */
    public static long frameStart;
	
    /**
     * Reference to this class
     */
    public static Midlet instance = null;
	
    public Midlet() {
        instance = this;
        gameLoop = new GameController();
        canvas = new GameCanvas(gameLoop);
        KeyState.setDisplay(canvas);
		
        // The loop thread starts here, before startApp sets display. Until then vibrate hits a
        // null display, lands in its catch and returns false.
        thread = new Thread(this);
        thread.start();
    }
	
    /**
     * Called when jar begins or resumes
     */
    public void startApp() throws MIDletStateChangeException {
        this.display = Display.getDisplay(this);
        display.setCurrent(canvas);
		
        // Every MIDP display reports at least two alpha levels, so more than two means partial
        // transparency is available.
        if (this.display.numAlphaLevels() > 2 || GameConfig.forceAlpha) {
            GameCanvas.alphaMode = true;
        }
        
        // On the first start paused is still false, so this does nothing; it only acts after
        // pauseApp.
        resume();
    }
    
    /**
     * Called when jar pauses (not application pause)
     */
    public void pauseApp() {
        pause();
        notifyPaused();
    }
	
    /**
     * Resume jar from paused state
     */
    public static void resume() {
        // The flag guard makes repeated calls no-ops, so pause and resume can be called from
        // several places.
        if (paused) {
            // Dropping the last key stops a key held across the pause from staying down
            // afterwards.
            KeyState.releaseLastKey();
            paused = false;
            GameController.onResume();		
        }
    }
    
    /**
     * Pause jar
     */
    public static void pause() {
        if (!paused) {
            KeyState.releaseLastKey();		
            paused = true;
            GameController.gameAudio.pause();
        }
    }
    
    /**
     * Kill running jar
     */
    public void destroyApp(boolean condition) {
        display.setCurrent(null);
        GameController.onPause();
        notifyDestroyed();
    }
	
    /**
     * Main loop execution
     */
    public void run() {
        try {
            GameConfig.load();
			
            GameController.init();
			
            while (running) {
                if (paused) {
                    try {
                        // While paused the loop only polls every half second; no update or render
                        // runs.
                        Thread.sleep(500);	
                    } catch (Exception e) {
                    }
                    continue;
                }
				
                // frameStart is the shared clock read by Stopwatch and Menu, and it only advances
                // on unpaused frames.
                frameStart = System.currentTimeMillis();
				
                GameController.update();
				
                render();
				
                long elapsed = System.currentTimeMillis() - frameStart;
				
                if (GameConfig.testJvmFreeze) {
					
                    // A single frame over three seconds is treated as a stall and run through a
                    // pause/resume cycle, which releases keys and calls onResume.
                    if (elapsed > 3000) {
                        pause();
                        resume();
                    }
                }
				
                // Frames are paced to 30 ms, about 33 per second: a 12 ms frame sleeps 18 ms.
                // Slower frames still sleep 10 ms and yield so other threads get time.
                if (elapsed < 30) {
                    try {
                        Thread.sleep(30 - elapsed);	
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        Thread.sleep(10);	
                    } catch (Exception e) {
                    }
                    Thread.yield();
                }
            }
			
            // Reached only after stop() clears running.
            destroyApp(false);
        } catch(Exception e) {
            System.out.println("Global run exp: " + e);
        }
    }
	
    /**
     * Stop the jar
     */
    public static void stop() {
        running = false;
    }
    
    /**
     * Draws the current frame to screen
     */
    public static void render() {
        // The flag is set before repaint so a paint that runs at once can clear it; the manual
        // wait spins until it is cleared.
        GameCanvas.repaintPending = true;
        canvas.repaint();
        if (GameConfig.useManualRepaintWait) {
            while (GameCanvas.repaintPending) {
                Thread.yield();
            }
        } else {
            canvas.serviceRepaints();
        }
    }
    
    /**
     * Data loading
     */	
    public static final InputStream getResource(String path) {
        // Needs the constructor to have set instance. A path without a leading slash resolves
        // against this class's package, and a missing resource gives null.
        return instance.getClass().getResourceAsStream(path);			
    }

    /**
     * Open webpage in OTA browser
     * @param url Address to open
     * @return Did request succeed or not
     */
    public static boolean requestPlatform(String url) {
        try {
            // Errors from platformRequest come back as false rather than as an exception.
            return instance.platformRequest(url);
        } catch (Exception e) {
            return false;
        }
    }
    
    /** 
     * Make phone vibrate
     * @param duration Milliseconds to vibrate
     * @return Did command succeed or not
     */
    public static boolean vibrate(int duration) {
    	if(GameConfig.vibrationEnabled) {
	        try {
	            return display.vibrate(duration);
	        } catch(Exception e) {
	            return false;
    		}
	    } else {
	    	return false;
	    }
    }
}
