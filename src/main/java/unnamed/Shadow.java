package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The target on tile 17, and the shadow under a return hop.
 */
final class Shadow {
    Image image;
    private int x;
    private int y;

    Shadow(int x, int y) {
        this.x = x;
        this.y = y;
        image = HitMark.load("/res/game/shadow.png", 16, 10);
    }

    void paint(Graphics g) {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
