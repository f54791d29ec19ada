/*
 * After any key leaves the title, the board's rows are each a ninth of the canvas height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.Phone;

public class TitleTest {
    @Test
    public void anyKeyShowsTheBoardWhereOnlyLevelOneIsPlayable() throws Exception {
        Phone.start();
        Phone.play();
        Phone.key(-1);
        int row = GameCanvas.instance.getHeight() / 9;
        // Row times 5/2 is the middle of the third row, and row times 3/2 is the middle of the
        // second.
        Phone.tap(GameCanvas.instance.getWidth() / 2, row * 5 / 2);
        assertEquals(0, GameCanvas.state);
        Phone.tap(GameCanvas.instance.getWidth() / 2, row * 3 / 2);
        assertEquals(10, GameCanvas.state);
    }
}
