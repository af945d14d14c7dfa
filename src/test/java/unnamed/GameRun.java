package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.Midlet;

/**
 * Test helper for the jobs that span starts: one start of the game in a JVM of its own, with the
 * record store under the user.home it is given. From the sound question on it takes the steps in
 * its arguments (keys, or a saved subscription that runs, has expired or whose clock was set
 * back) and prints what it starts and ends with.
 */
public final class GameRun {

    public static void main(String[] steps) throws Exception {
        Game.start("file", "game.jad");
        System.out.println("START trial=" + GameController.freeTrial);
        if (GameController.state != GameController.STATE_NONE) {
            Game.pressUntil(Game.FIRE, GameController.STATE_INTRO);
        }
        for (String step : steps) {
            long day = System.currentTimeMillis() + 86400000L;
            if (step.equals("subscribed") || step.equals("expired") || step.equals("clockSetBack")) {
                GameController.freeTrial = false;
                GameController.expiryTime = step.equals("expired") ? 1L : day;
                GameController.lastTime = step.equals("clockSetBack") ? day : 0L;
                ResourceIds.refresh(false);
            } else {
                Game.press(step.equals("fire") ? Game.FIRE : step.equals("hash") ? Game.HASH : step.charAt(0));
            }
        }
        Thread.sleep(500);
        System.out.println("RESULT state=" + GameController.state + " scene=" + GameState.currentState + " started="
                + GameController.questStarted + " trial=" + GameController.freeTrial + " running=" + Midlet.running
                + " error=" + Log.lastError);
        System.exit(0);
    }

    /**
     * Run one start
     * @param home - user.home, where the record store is kept
     * @param classPathFirst - a folder put before the class path, or null
     * @return the START line, a line break and the RESULT line
     */
    static String run(File home, File classPathFirst, String... steps) throws Exception {
        String classPath = System.getProperty("java.class.path");
        if (classPathFirst != null) {
            classPath = classPathFirst + File.pathSeparator + classPath;
        }
        List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp", classPath, GameRun.class.getName()));
        command.addAll(Arrays.asList(steps));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String result = "";
        for (String line; (line = output.readLine()) != null;) {
            result += line.startsWith("START") ? line + "\n" : line.startsWith("RESULT") ? line : "";
        }
        process.waitFor();
        return result;
    }
}
