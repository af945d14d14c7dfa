/*
 * Starts the MIDlet in MicroEmulator's headless emulator on a thread of its own, waits until the
 * logo screen is up with its image loaded, then checks that one press of hash stops the game.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import phone.Midlet;

public class LogoTest {

    @Test
    public void hashAtTheLogoStopsTheGame() throws Exception {
        new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "phone.Midlet"});
            }
        }).start();
        Game.waitFor(new Game.Condition() {
            public boolean holds() {
                return GameController.state == GameController.STATE_LOGO && GameController.logoImage != null;
            }
        });
        Game.press(Game.HASH);
        assertFalse(Midlet.running);
    }
}
