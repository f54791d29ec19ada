package unnamed;

import java.lang.reflect.Field;

import com.sensiblemobiles.scrameBall.LevelLoader;
import com.sensiblemobiles.scrameBall.Phone;

/**
 * Plays tiles of a level by touch and by keys, and waits until the hop is over.
 */
final class Tiles {
    private Tiles() {
    }

    /** From the main menu, by keys: Play, leave the title, choose the focused level, skip help. */
    static void openFocusedLevel() {
        Phone.play();
        Phone.key(-5);
        Phone.key(-5);
        Phone.key(-6);
    }

    /** The centre of a cell as the shown grid draws it. */
    static int[] cell(int row, int col) throws Exception {
        Field field = GameCanvas.class.getDeclaredField("grid");
        field.setAccessible(true);
        Grid grid = (Grid) field.get(null);
        return new int[] {grid.getStartX() + grid.getCellWidth() * col + grid.getCellWidth() / 2,
                grid.getStartY() + grid.getCellHeight() * row + grid.getCellHeight() / 2};
    }

    /** Taps the first cell that holds tile in the level's file, and waits until the hop is over. */
    static void tap(int level, int tile) throws Exception {
        int[][] map = new LevelLoader().load("/res/level/level_" + level + ".txt", 6, 9);
        for (int cell = 0; cell < 54; cell++) {
            if (map[cell / 6][cell % 6] == tile) {
                tapAt(cell(cell / 6, cell % 6));
                return;
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    static void tapAt(int[] point) {
        Phone.tap(point[0], point[1]);
        Phone.waitFor(() -> !GameCanvas.inputLocked);
    }

    /** Puts the cursor on a tile by its number key and hops there by fire. */
    static void press(int numberKey) {
        Phone.key(numberKey);
        Phone.key(-5);
        Phone.waitFor(() -> !GameCanvas.inputLocked);
    }
}
