/*
 * Taps at height/2 - height/16, the middle of the Play item. It then expects the game canvas in
 * state 0, with fulladSkipAction at 2.
 */
package com.sensiblemobiles.scrameBall;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.GameCanvas;

public class PlayTest {
    @Test
    public void playChosenByTouchOpensTheGamesTitle() throws Exception {
        Phone.start();
        MainMenu menu = (MainMenu) Phone.current();
        Phone.tap(menu.getWidth() / 2, menu.getHeight() / 2 - menu.getHeight() / 16);
        Phone.waitFor(() -> Phone.current() == GameCanvas.instance);
        assertEquals(0, GameCanvas.state);
        assertEquals(2, ScrameBall.midlet.fulladSkipAction);
    }
}
