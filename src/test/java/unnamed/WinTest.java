/*
 * Unlocks level ten, opens it by keys, and hops to tiles one to eight in turn, then to the target.
 * It then waits for state 5 and taps the bottom-right corner, which leads back to the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.LevelSelector;
import com.sensiblemobiles.scrameBall.MainMenu;
import com.sensiblemobiles.scrameBall.Phone;

public class WinTest {
    @Test
    public void finishingLevelTenShowsTheWinScreenWhoseBackReturnsToTheMenu() throws Exception {
        Phone.start();
        LevelSelector.setUnlockedLevel(10);
        Phone.play();
        Phone.key(-5);
        // Nine presses of key -2 move the focus nine levels on.
        for (int i = 1; i < 10; i++) {
            Phone.key(-2);
        }
        Phone.key(-5);
        Phone.key(-6);
        for (int tile = 1; tile <= 8; tile++) {
            Tiles.press(Canvas.KEY_NUM0 + tile);
        }
        // Key 0 hops to the target after the eighth tile.
        Tiles.press(Canvas.KEY_NUM0);
        Phone.waitFor(() -> GameCanvas.state == 5);
        Phone.tap(GameCanvas.instance.getWidth() - 5, GameCanvas.instance.getHeight() - 5);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
    }
}
