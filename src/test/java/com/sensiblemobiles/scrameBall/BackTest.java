/*
 * Leaves the game's title for the menu twice: first by key code -7, the right soft key, then by a
 * tap near the bottom-right corner.
 */
package com.sensiblemobiles.scrameBall;

import org.junit.Test;

import unnamed.GameCanvas;

public class BackTest {
    @Test
    public void rightSoftKeyOrBackImageOnTheTitleReturnsToTheMenu() throws Exception {
        Phone.start();
        Phone.play();
        Phone.key(-7);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
        Phone.play();
        Phone.tap(GameCanvas.instance.getWidth() - 5, GameCanvas.instance.getHeight() - 5);
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
    }
}
