package com.sensiblemobiles.scrameBall;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A panel of the screen: painting it sets its text style and clips drawing to its area, until the
 * caller sets the clip again.
 */
public class TextPanel {
    private int x, y, width, height;
    private Font style = TextStyles.normal;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setStyle(Font style) {
        this.style = style;
    }

    public void paint(Graphics g) {
        g.setFont(style);
        g.setClip(x, y, width, height);
    }
}
