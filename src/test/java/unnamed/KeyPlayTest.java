/*
 * Finishes level one with number keys and fire through Tiles. It then checks for level-up, two
 * lives left, and an unlocked count still at 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.LevelSelector;
import com.sensiblemobiles.scrameBall.Phone;

public class KeyPlayTest {
    @Test
    public void numberKeysAndFireFinishALevelBelowTheHighestWithoutUnlockingMore() throws Exception {
        Phone.start();
        // With levels above level one unlocked, the finished level is not the highest, so winning
        // it must not raise the count.
        LevelSelector.setUnlockedLevel(3);
        Tiles.openFocusedLevel();
        Tiles.press(Canvas.KEY_NUM9); // level 1 has no tile 9, so fire does nothing
        Tiles.press(Canvas.KEY_NUM1);
        Tiles.press(Canvas.KEY_NUM2);
        Tiles.press(Canvas.KEY_NUM0);
        Phone.waitFor(() -> GameCanvas.state == GameCanvas.instance.stateLevelUp);
        assertEquals(2, GameCanvas.instance.lives);
        assertEquals(3, LevelSelector.getUnlockedLevel());
    }
}
