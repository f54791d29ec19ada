/*
 * Stand-in for the ad SDK's overlay, which can't be had: two plain empty ad bars, top and bottom,
 * and no full-screen ad, so paintFullScreen always reports that there is none to show.
 */
package smapps;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Redrawable;

public class Overlay {
    public static int lastAction;

    private int width;
    private int height;
    private int barHeight;
    private boolean topHighlighted;
    private boolean bottomHighlighted;

    private Overlay(int width, int height) {
        this.width = width;
        this.height = height;
        this.barHeight = height / 20;
    }

    public static Overlay create(MIDlet midlet, int width, int height, OverlayListener listener,
            Redrawable redrawable, boolean isRFWP) {
        return new Overlay(width, height);
    }

    public int getTopHeight() {
        return barHeight;
    }

    public int getBottomHeight() {
        return barHeight;
    }

    public void paint(Graphics g, int x, int y) {
        g.setColor(topHighlighted ? 0x808080 : 0x404040);
        g.fillRect(x, y, width, barHeight);
        g.setColor(bottomHighlighted ? 0x808080 : 0x404040);
        g.fillRect(x, y + height - barHeight, width, barHeight);
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public boolean paintFullScreen(Graphics g) {
        return false;
    }

    public void highlight(boolean top, boolean bottom) {
        topHighlighted = top;
        bottomHighlighted = bottom;
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
