/*
 * Checks that game data written under a home folder outlives a start. Each test calls GameRun.run
 * one or more times on one folder and asserts on the text each run returns. Keys and flags given
 * to one run change what the next run reports, so the order of the calls within a test matters.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs that span two starts of the game, each in a JVM of its own.
 */
public class SavedGameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSecondStartResumesTheSavedScene() throws Exception {
        // A fresh folder per test keeps saved data from one test out of the others.
        File home = folder.newFolder();
        // no sound, new game, two scenes on, back to the menu, exit: yes
        String first = GameRun.run(home, null, "hash", "fire", "fire", "fire", "hash", "hash", "fire");
        assertTrue(first, first.contains("scene=103") && first.contains("running=false"));
        String second = GameRun.run(home, null);
        assertTrue(second, second.contains("scene=103 started=true"));
    }

    @Test
    public void anExpiredSubscriptionOrAClockSetBackReturnsToTheTrial() throws Exception {
        File home = folder.newFolder();
        GameRun.run(home, null, "subscribed");
        // The run given expired still starts subscribed, so the expiry shows only at the start
        // after it.
        String subscribed = GameRun.run(home, null, "expired");
        assertTrue(subscribed, subscribed.startsWith("START trial=false"));
        String afterExpiry = GameRun.run(home, null, "clockSetBack");
        assertTrue(afterExpiry, afterExpiry.startsWith("START trial=true"));
        String afterClockSetBack = GameRun.run(home, null);
        assertTrue(afterClockSetBack, afterClockSetBack.startsWith("START trial=true"));
    }

    @Test
    public void aMissingTextFileShowsTheErrorScreenThatZeroLeaves() throws Exception {
        File classes = folder.newFolder();
        new File(classes, "res").mkdir();
        // The classes folder, passed as the second argument, holds a settings file that names the
        // language xx, which the asserted error then reports as missing.
        FileOutputStream settings = new FileOutputStream(new File(classes, "res/localized.ini"));
        settings.write("localized=xx\r\n".getBytes("US-ASCII"));
        settings.close();
        String result = GameRun.run(folder.newFolder(), classes, "0");
        assertTrue(result, result.contains("state=" + GameController.STATE_NONE) && result.contains("running=false")
                && result.endsWith("error=No lang: xx"));
    }
}
