package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.MainMenu;
import com.sensiblemobiles.scrameBall.Phone;

public class WrongTileTest {
    @Test
    public void tilesOutOfOrderCostLivesUntilGameOverWhoseBackResetsTheGame() throws Exception {
        Phone.start();
        Tiles.openFocusedLevel();
        Tiles.tap(1, 2);
        assertEquals(1, GameCanvas.instance.lives);
        Tiles.tap(1, 11);
        assertEquals(1, GameCanvas.instance.lives);
        // A tap between the score line and the grid hits no tile and leaves input free.
        Phone.tap(GameCanvas.instance.getWidth() / 2, GameCanvas.instance.getHeight() / 10);
        assertFalse(GameCanvas.inputLocked);
        Tiles.tap(1, 1);
        assertEquals(1, GameCanvas.instance.lives);
        // The target before the level's last tile is out of order too.
        Tiles.tap(1, 17);
        Phone.waitFor(() -> GameCanvas.state == 2);
        int height = GameCanvas.instance.getHeight();
        Phone.tap(GameCanvas.instance.getWidth() - 15, height / 2 + height / 5 + 10);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        assertEquals(2, GameCanvas.instance.lives);
    }
}
