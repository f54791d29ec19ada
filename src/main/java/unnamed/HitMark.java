package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The mark a right hop leaves, and the scaling that the game's images share.
 */
final class HitMark {
    Image image;
    int x;
    int y;

    HitMark(int x, int y) {
        this.x = x;
        this.y = y;
        image = load("/res/game/hitmark.png", 8, 5);
    }

    /**
     * Loads an image scaled to percentages of the screen's width and height. A failure is printed
     * and gives null.
     */
    static Image load(String path, int widthPercent, int heightPercent) {
        try {
            return scaleImage(Image.createImage(path), scaleValue(GameCanvas.instance.screenWidth, widthPercent),
                    scaleValue(GameCanvas.instance.screenHeight, heightPercent));
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Nearest-neighbour scaling, transparency kept.
     */
    static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] pixels = new int[sourceWidth * sourceHeight];
        source.getRGB(pixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                scaled[row * width + col] = pixels[(row * sourceHeight / height) * sourceWidth + col * sourceWidth / width];
            }
        }
        return Image.createRGBImage(scaled, width, height, true);
    }

    /**
     * percent per cent of total.
     */
    static int scaleValue(int total, int percent) {
        return total * percent / 100;
    }
}
