/*
 * Loads level 1 as 6 columns by 9 rows and checks the grid's shape and four known cells, the last
 * cell included.
 */
package com.sensiblemobiles.scrameBall;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelLoaderTest {
    @Test
    public void readsALevelFileRowByRow() {
        int[][] level = new LevelLoader().load("/res/level/level_1.txt", 6, 9);
        assertEquals(9, level.length);
        assertEquals(6, level[8].length);
        assertEquals(12, level[0][5]);
        assertEquals(1, level[1][3]);
        assertEquals(17, level[6][0]);
        assertEquals(0, level[8][5]);
    }
}
