package com.sensiblemobiles.scrameBall;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameCanvas;

/**
 * Starts the MIDlet in MicroEmulator as the README does, with an RMS in memory, and drives the
 * shown canvas through the phone's own key and pointer events. One start a test JVM.
 */
public final class Phone {
    /** What the last paint drew. */
    public static Image screen;

    private Phone() {
    }

    /** Starts with the shipped JAD, each extra line replacing the attribute it names. */
    public static void start(String... jadLines) throws IOException {
        String jad = new String(Files.readAllBytes(Paths.get("ScrameBall.jad")));
        for (String line : jadLines) {
            jad = jad.replaceAll("(?m)^" + line.substring(0, line.indexOf(':')) + ":.*$", line);
        }
        File file = File.createTempFile("ScrameBall", ".jad");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write(jad);
        }
        Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", file.getPath(),
                ScrameBall.class.getName()});
        waitFor(() -> current() instanceof MainMenu);
    }

    /** Chooses Play in the main menu by keys, and waits until the game's canvas shows. */
    public static void play() {
        key(-5);
        waitFor(() -> current() == GameCanvas.instance);
    }

    public static Displayable current() {
        return ScrameBall.midlet == null ? null : Display.getDisplay(ScrameBall.midlet).getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(ScrameBall.midlet).getDisplayAccess();
    }

    /** Presses and releases a key, and waits until the canvas has handled it. */
    public static void key(int keyCode) {
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        settle();
    }

    /** Taps the screen at x, y, and waits until the canvas has handled it. */
    public static void tap(int x, int y) {
        DisplayAccess display = display();
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        settle();
    }

    /**
     * Paints the shown canvas once, as the phone does after the events put before, and waits until
     * it is done. Headless MicroEmulator paints only when the canvas asks for it.
     */
    public static void settle() {
        final boolean[] painted = {false};
        synchronized (painted) {
            try {
                final DisplayAccess display = display();
                screen = Image.createImage(display.getCurrent().getWidth(), display.getCurrent().getHeight());
                final Graphics g = screen.getGraphics();
                display.getDisplay().callSerially(() -> {
                    display.paint(g);
                    synchronized (painted) {
                        painted[0] = true;
                    }
                });
            } catch (NullPointerException ended) {
                return; // the MIDlet has ended, and its display with it
            }
            long end = System.currentTimeMillis() + 10000;
            while (!painted[0] && MIDletBridge.getMIDletContext(ScrameBall.midlet) != null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the phone's event thread is stuck");
                }
                try {
                    painted.wait(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** Paints until the condition holds, for up to ten seconds, and fails when it does not. */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (current() != null) {
                settle();
            }
            Thread.yield();
        }
    }
}
