/*
 * Checks that with is_501 set to true in the JAD, the game's canvas carries a BACK command first.
 * It then checks that firing that command through the emulator's display shows the main menu
 * again.
 */
package com.sensiblemobiles.scrameBall;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.device.ui.CommandUI;

public class BackCommandTest {
    @Test
    public void onAsha501TheBackCommandReturnsToTheMenu() throws Exception {
        Phone.start("is_501: true");
        Phone.play();
        Command back = ((CommandUI) Phone.display().getCurrentUI().getCommandsUI().get(0)).getCommand();
        assertEquals(Command.BACK, back.getCommandType());
        Phone.display().commandAction(back, Phone.current());
        Phone.waitFor(() -> Phone.current() instanceof MainMenu);
    }
}
