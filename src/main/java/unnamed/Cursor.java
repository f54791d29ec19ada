package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The cursor of key play, a cell in size.
 */
final class Cursor {
    Image image;
    int x;
    int y;

    Cursor(int x, int y) {
        this.x = x;
        this.y = y;
        image = HitMark.load("/res/game/cursor.png", 15, 8);
    }
}
