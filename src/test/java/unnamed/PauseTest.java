/*
 * Pauses by the bottom-right back image (state 6) and resumes by a bottom-left tap, after which a
 * grid tap leaves one life. It then pauses by key -7 and presses -7 again to leave for the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.MainMenu;
import com.sensiblemobiles.scrameBall.Phone;

public class PauseTest {
    @Test
    public void backImagePausesResumeGoesOnAndBackFromPauseResetsTheGame() throws Exception {
        Phone.start();
        Tiles.openFocusedLevel();
        int width = GameCanvas.instance.getWidth();
        int height = GameCanvas.instance.getHeight();
        Phone.tap(width - 5, height - 5);
        Phone.waitFor(() -> GameCanvas.state == 6);
        Phone.tap(5, height - 5);
        assertEquals(GameCanvas.instance.statePlay, GameCanvas.state);
        // Taps still reach the grid after the back image was tapped.
        Tiles.tap(1, 0);
        assertEquals(1, GameCanvas.instance.lives);
        Phone.key(-7);
        Phone.waitFor(() -> GameCanvas.state == 6);
        Phone.key(-7);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        // Lives back at 2 once the menu shows means leaving from pause resets the game.
        assertEquals(2, GameCanvas.instance.lives);
    }
}
