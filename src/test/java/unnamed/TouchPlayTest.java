package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.LevelSelector;
import com.sensiblemobiles.scrameBall.Phone;

public class TouchPlayTest {
    @Test
    public void tappingTilesInOrderThenTheTargetFinishesTheLevelAndUnlocksTheNext() throws Exception {
        Phone.start();
        Tiles.openFocusedLevel();
        Tiles.tap(1, 1);
        Tiles.tap(1, 2);
        Tiles.tap(1, 17);
        Phone.waitFor(() -> GameCanvas.state == GameCanvas.instance.stateLevelUp);
        Phone.waitFor(() -> GameCanvas.state == GameCanvas.instance.statePlay);
        assertEquals(2, LevelSelector.getUnlockedLevel());
        // Level 2's tile 1 is a right hop from level 2's start, so no life is lost.
        Tiles.tap(2, 1);
        assertEquals(2, GameCanvas.instance.lives);
    }
}
