/*
 * Checks that tapping empty cells in the player's row or column leaves the player drawn on its
 * tile at row 1, column 3. The test compares the screen pixel at that cell's centre with the
 * centre pixel of the player image. Lives are set to three, and after the hops they fall to one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.Phone;

public class ReturnHopTest {
    private static int pixel(Image image, int[] point) {
        int[] rgb = new int[1];
        // Copies the single ARGB value at the point into rgb[0].
        image.getRGB(rgb, 0, 1, point[0], point[1], 1, 1);
        return rgb[0];
    }

    @Test
    public void wrongHopsAlongARowOrAColumnReturnThePlayerToItsTile() throws Exception {
        Phone.start();
        Tiles.openFocusedLevel();
        GameCanvas.instance.lives = 3;
        Image player = Image.createImage("/res/game/player.png");
        // The player image's centre pixel is the colour expected at its tile's centre.
        int playerColour = pixel(player, new int[] {player.getWidth() / 2, player.getHeight() / 2});
        // Level 1 has tile 1 at row 1, column 3, and nothing at row 1, column 0 or row 5, column 3.
        Tiles.tap(1, 1);
        Tiles.tapAt(Tiles.cell(1, 0));
        Phone.settle();
        assertEquals(playerColour, pixel(Phone.screen, Tiles.cell(1, 3)));
        Tiles.tapAt(Tiles.cell(5, 3));
        Phone.settle();
        assertEquals(playerColour, pixel(Phone.screen, Tiles.cell(1, 3)));
        assertEquals(1, GameCanvas.instance.lives);
    }
}
