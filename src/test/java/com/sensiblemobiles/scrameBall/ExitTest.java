/*
 * Key -2 moves the menu focus from Play to Exit and -5 fires it. The MIDlet's context exists
 * before the fire and is gone after it.
 */
package com.sensiblemobiles.scrameBall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitChosenByKeysEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.key(-2);
        assertNotNull(MIDletBridge.getMIDletContext(ScrameBall.midlet));
        Phone.key(-5);
        assertNull(MIDletBridge.getMIDletContext(ScrameBall.midlet));
    }
}
