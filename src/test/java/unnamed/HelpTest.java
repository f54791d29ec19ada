/*
 * From the game's title, two fire presses reach the help of level one (state 10). A tap near the
 * bottom-left corner then starts play.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sensiblemobiles.scrameBall.Phone;

public class HelpTest {
    @Test
    public void choosingLevelOneShowsHelpWhoseSkipImageStartsPlay() throws Exception {
        Phone.start();
        Phone.play();
        Phone.key(-5);
        Phone.key(-5);
        assertEquals(10, GameCanvas.state);
        Phone.tap(5, GameCanvas.instance.getHeight() - 5);
        assertEquals(GameCanvas.instance.statePlay, GameCanvas.state);
    }
}
