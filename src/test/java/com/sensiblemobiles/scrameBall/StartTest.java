/*
 * After start and one paint, the main menu is shown and its paint has set fulladSkipAction to 1.
 */
package com.sensiblemobiles.scrameBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheMainMenu() throws Exception {
        Phone.start();
        Phone.settle();
        assertTrue(Phone.current() instanceof MainMenu);
        assertEquals(1, ScrameBall.midlet.fulladSkipAction);
    }
}
