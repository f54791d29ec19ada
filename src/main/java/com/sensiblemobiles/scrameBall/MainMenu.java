/*
 * Full-screen two-item menu of Play and Exit, driven by keys or taps. paint stacks the items
 * around mid-height and sets ScrameBall.midlet.fulladSkipAction to 1 on each paint. keyPressed
 * moves focusIndex with wrap-around, and fire, like a tap on an item, goes to updateState, which
 * shows the game canvas or ends the MIDlet.
 */
package com.sensiblemobiles.scrameBall;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.OverlayListener;
import unnamed.GameCanvas;

public class MainMenu extends Canvas implements OverlayListener {
    public static MainMenu instance;
    public static Image popupImage;
    public static boolean touchEnabled;

    private String[] items = {"Play", "Exit"};
    private int focusIndex;

    public MainMenu() {
        instance = this;
        setFullScreenMode(true);
        touchEnabled = hasPointerEvents();
        try {
            // popupImage stays null if the image can't be read.
            popupImage = Image.createImage("/res/menu/popup.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private int itemHeight() {
        return getHeight() / 8;
    }

    private int itemTop(int index) {
        // Item 1 starts at mid-height and item 0 one row above it: height 320 gives rows of 40,
        // with Play at 120..160 and Exit at 160..200.
        return getHeight() / 2 + (index - 1) * itemHeight();
    }

    protected void paint(Graphics g) {
        ScrameBall.midlet.fulladSkipAction = 1;
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < items.length; i++) {
            if (i == focusIndex) {
                g.setColor(0xFFA500);
                g.fillRect(getWidth() / 4, itemTop(i), getWidth() / 2, itemHeight());
            }
            g.setColor(0xFFFFFF);
            g.drawString(items[i], getWidth() / 2, itemTop(i) + itemHeight() / 2,
                    Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == UP) {
            // Adding items.length before subtracting keeps the index from going negative: up from
            // Play (0) gives (0 + 2 - 1) % 2 = 1, Exit.
            focusIndex = (focusIndex + items.length - 1) % items.length;
        } else if (action == DOWN) {
            focusIndex = (focusIndex + 1) % items.length;
        } else if (action == FIRE) {
            updateState(focusIndex);
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        for (int i = 0; i < items.length; i++) {
            // A tap outside every item changes nothing and triggers no repaint.
            if (y >= itemTop(i) && y < itemTop(i) + itemHeight()) {
                focusIndex = i;
                updateState(i);
            }
        }
    }

    /**
     * Carries out menu item 0 (Play) or 1 (Exit).
     */
    public void updateState(int item) {
        if (item == 0) {
            // Builds the game canvas only on the first Play, so later Plays show the same
            // instance.
            if (GameCanvas.instance == null) {
                new GameCanvas(ScrameBall.midlet);
            }
            Display.getDisplay(ScrameBall.midlet).setCurrent(GameCanvas.instance);
        } else {
            ScrameBall.midlet.notifyDestroyed();
        }
    }
}
