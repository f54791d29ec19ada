/*
 * Lists the levels as scrolling boxes and hands the tiles of a chosen unlocked level to the game.
 * Keys move focusIndex and re-centre the view, and a press sets lastY for dragTo. paint and
 * pointerPressed share the mapping of level i to the row at (i + 1) * rowHeight() - scrollY. The
 * unlocked count is kept in a record store and read once, when the selector is built.
 */
package com.sensiblemobiles.scrameBall;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

import unnamed.GameCanvas;

/**
 * The level board: one row a level, below an empty first row, the screen's height holding `rows`
 * of them. It scrolls by drag and follows the focus moved by the arrow keys. Levels are read as
 * `rows` by `cols` tiles.
 */
public class LevelSelector {
    private static final String STORE = "unlockedLevel";
    public int selectedLevel;
    private int width, height, rows, cols, levelCount;
    private int unlockedLevel = getUnlockedLevel();
    private int focusIndex;
    private int scrollY;
    private int lastY;

    public LevelSelector(int width, int height, int rows, int cols, int levelCount) {
        this.width = width;
        this.height = height;
        this.rows = rows;
        this.cols = cols;
        this.levelCount = levelCount;
    }

    public void setLevelCount(int levelCount) {
        this.levelCount = levelCount;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    private int rowHeight() {
        return height / rows;
    }

    private void scrollTo(int y) {
        // Clamps to 0 .. (levelCount + 2) * rowHeight() - height, which covers the blank first row
        // plus a spare row below. 0 wins when the list is shorter than the screen. Height 320,
        // rows 8 and 10 levels give rowHeight 40 and a limit of 480 - 320 = 160.
        scrollY = Math.max(0, Math.min((levelCount + 2) * rowHeight() - height, y));
    }

    public void paint(Graphics g) {
        int color = g.getColor();
        for (int i = 0; i < levelCount; i++) {
            int y = (i + 1) * rowHeight() - scrollY;
            if (i == focusIndex) {
                g.setColor(0xFFA500);
                g.fillRect(width / 8, y, width * 3 / 4, rowHeight() - 2);
            }
            g.setColor(color);
            g.drawRect(width / 8, y, width * 3 / 4, rowHeight() - 2);
            g.drawString("Level " + (i + 1) + (i < unlockedLevel ? "" : " (locked)"), width / 2, y + 2,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void keyPressed(int keyCode) {
        if ((keyCode == -1 || keyCode == -3) && focusIndex > 0) {
            focusIndex--;
        } else if ((keyCode == -2 || keyCode == -4) && focusIndex < levelCount - 1) {
            focusIndex++;
        } else if (keyCode == -5) {
            choose(focusIndex);
        }
        // Runs after every key and puts the focused row's bottom edge at mid-screen: focus 5,
        // rowHeight 40 and height 320 give 7*40 - 160 = 120.
        scrollTo((focusIndex + 2) * rowHeight() - height / 2);
    }

    public void pointerPressed(int x, int y) {
        lastY = y;
        // Inverse of paint: y 100, scrollY 40 and rowHeight 40 give 140/40 - 1 = 2, the third
        // level. A tap on the blank first row gives -1 and is ignored.
        int index = (y + scrollY) / rowHeight() - 1;
        if (index >= 0 && index < levelCount) {
            focusIndex = index;
            choose(index);
        }
    }

    public void dragTo(int y) {
        // Moving the finger up (y falls) raises scrollY, so the list follows the finger.
        scrollTo(scrollY + lastY - y);
        lastY = y;
    }

    /**
     * A locked level does nothing. An unlocked one is loaded into the game and its help shown.
     */
    private void choose(int index) {
        if (index >= unlockedLevel) {
            return;
        }
        selectedLevel = index;
        GameCanvas.instance.loadLevel(new LevelLoader().load("/res/level/level_" + (index + 1) + ".txt", cols, rows));
        GameCanvas.state = 10;
    }

    public static int getUnlockedLevel() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Record 1 holds the count as decimal text. An empty store or any failure gives 1.
            int level = store.getNumRecords() == 0 ? 1 : Integer.parseInt(new String(store.getRecord(1)));
            store.closeRecordStore();
            return level;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 1;
        }
    }

    public static void setUnlockedLevel(int level) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            byte[] data = String.valueOf(level).getBytes();
            // The first write adds record 1, and later ones overwrite it.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
