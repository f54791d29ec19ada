package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The play grid. Each cell shows the frame of its tile value from a sprite sheet of frames side by
 * side. A band of 12% of the height stays clear above it, for the score line, and below it, for
 * the back button.
 */
final class Grid {
    private int width, height, cols, rows, padding, frameCount;
    private Image spriteSheet;
    private int startX, startY, cellWidth, cellHeight;
    private int[][] map;

    Grid(int width, int height, int cols, int rows, int padding, GameCanvas canvas, Image spriteSheet, int frameCount) {
        this.width = width;
        this.height = height;
        this.cols = cols;
        this.rows = rows;
        this.padding = padding;
        this.spriteSheet = spriteSheet;
        this.frameCount = frameCount;
    }

    void init() {
        int band = HitMark.scaleValue(height, 12);
        cellWidth = (width - 2 * padding) / cols;
        cellHeight = (height - 2 * band - 2 * padding) / rows;
        startX = padding;
        startY = band + padding;
        spriteSheet = HitMark.scaleImage(spriteSheet, cellWidth * frameCount, cellHeight);
    }

    void setMap(int[][] map) {
        this.map = map;
    }

    void paint(Graphics g) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                g.drawRegion(spriteSheet, map[row][col] * cellWidth, 0, cellWidth, cellHeight, Sprite.TRANS_NONE,
                        startX + col * cellWidth, startY + row * cellHeight, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    int getStartX() {
        return startX;
    }

    int getStartY() {
        return startY;
    }

    int getCellWidth() {
        return cellWidth;
    }

    int getCellHeight() {
        return cellHeight;
    }
}
