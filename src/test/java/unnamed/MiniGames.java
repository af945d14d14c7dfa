package unnamed;

/**
 * Test helper: plays the mini-games by keys, reading their boards.
 */
final class MiniGames {

    /** Fill the open cells, right or with one wrong digit, then move to have the grid judged */
    static void playSudoku(boolean right) throws Exception {
        byte[] solution = (byte[]) SceneController.cells.clone();
        solve(solution, 0);
        boolean first = true;
        for (int cell = 0; cell < 16; ++cell) {
            if (SceneController.open[cell]) {
                while (SceneController.cursor != cell) {
                    Game.press(Game.RIGHT);
                }
                int digit = right || !first ? solution[cell] : solution[cell] % 4 + 1;
                for (int i = 0; i < digit; ++i) {
                    Game.press(Game.FIRE);
                }
                first = false;
            }
        }
        Game.press(Game.RIGHT);
    }

    private static boolean solve(byte[] cells, int cell) {
        if (cell == 16) {
            return true;
        }
        if (cells[cell] != 0) {
            return solve(cells, cell + 1);
        }
        for (byte digit = 1; digit <= 4; ++digit) {
            boolean fits = true;
            for (int other = 0; other < 16; ++other) {
                boolean row = other >> 2 == cell >> 2, column = (other & 3) == (cell & 3);
                boolean box = other >> 3 == cell >> 3 && (other & 2) == (cell & 2);
                fits &= !((row || column || box) && cells[other] == digit);
            }
            cells[cell] = digit;
            if (fits && solve(cells, cell + 1)) {
                return true;
            }
        }
        cells[cell] = 0;
        return false;
    }

    /** Move the cat to the lowest mouse and catch it until the game ends, or leave the mice be */
    static void catchMice(boolean win) throws Exception {
        while (win && GameState.currentState == 3) {
            int lane = -1;
            for (int i = 0; i < 3; ++i) {
                if (SceneController.mice[i] >= 0 && (lane < 0 || SceneController.mice[i] > SceneController.mice[lane])) {
                    lane = i;
                }
            }
            if (lane < 0) {
                Thread.sleep(30);
            } else if (SceneController.cursor != lane) {
                Game.press(SceneController.cursor < lane ? Game.RIGHT : Game.LEFT);
            } else {
                Game.press(Game.FIRE);
            }
        }
    }

    /**
     * Find the turns that bring every gear to 0 and make them, or turn one gear that is not the
     * whole answer until the moves run out
     */
    static void turnGears(boolean win) throws Exception {
        int[] turns = new int[5];
        for (int code = 0; code < 1024; ++code) {
            boolean solves = true;
            for (int i = 0; i < 5; ++i) {
                turns[i] = code >> 2 * i & 3;
            }
            for (int i = 0; i < 5; ++i) {
                int left = i > 0 ? turns[i - 1] : 0, right = i < 4 ? turns[i + 1] : 0;
                solves &= (SceneController.gears[i] + turns[i] + 3 * (left + right)) % 4 == 0;
            }
            if (solves) {
                break;
            }
        }
        // losing turns a gear that the answer leaves alone, or any gear when it turns them all
        int lost = 0;
        for (int gear = 0; gear < 5; ++gear) {
            lost = turns[gear] == 0 ? gear : lost;
        }
        for (int gear = 0; gear < 5; ++gear) {
            int presses = win ? turns[gear] : gear == lost ? 31 : 0;
            while (presses > 0 && SceneController.cursor != gear) {
                Game.press(Game.RIGHT);
            }
            for (int i = 0; i < presses; ++i) {
                Game.press(Game.FIRE);
            }
        }
    }
}
