/*
 * Runs the puzzle's play screen and the screens around it on a full-screen MIDP canvas, choosing
 * what to draw and how to treat input from the static state field: help, title or level select,
 * play, full-screen overlay, level-up, game over, win and pause. In play, a tap, or a number key
 * followed by select, goes through handleTap, which maps the point to a cell of levelMap and moves
 * the player only when that cell's value is one more than lastTile. Transitions that pass through
 * the overlay set nextState and switch state to the overlay; paint calls updateState once
 * paintFullScreen returns false, and updateState applies the pending transition, including loading
 * the next level file. loadLevel and the spawn methods rebuild grid, player and target from
 * levelMap, and a Timer drives a GameTimerTask while started.
 */
package unnamed;

import com.sensiblemobiles.scrameBall.LevelLoader;
import com.sensiblemobiles.scrameBall.LevelSelector;
import com.sensiblemobiles.scrameBall.MainMenu;
import com.sensiblemobiles.scrameBall.ScrameBall;
import com.sensiblemobiles.scrameBall.TextPanel;
import com.sensiblemobiles.scrameBall.TextStyles;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Overlay;
import smapps.OverlayListener;

public final class GameCanvas extends Canvas implements CommandListener, Redrawable, OverlayListener {
    /**
     * The state values are distinct, so each screen is picked by exactly one branch of paint; help
     * uses 10, outside the 0 to 6 range.
     */
    private int stateHelp = 10;
    private int stateTitle = 0;
    int statePlay = 1;
    private int stateGameOver = 2;
    /**
     * Entered before any transition that goes through the overlay; nextState then tells
     * updateState what to do when the overlay finishes.
     */
    int stateFullScreenOverlay = 3;
    int stateLevelUp = 4;
    private int stateWin = 5;
    private int statePaused = 6;

    private Image pausedImage;
    private Image resumeImage;
    private Image winImage;
    private Image skipImage;
    private int defaultLives = 3;
    private boolean showTitle;
    private TextPanel menuPanel;
    private int score;
    private LevelSelector board;
    /**
     * Static, so every reference to GameCanvas.state sees the current screen; paint and all input
     * handlers branch on it.
     */
    public static int state;
    private int rows;
    private int cols;
    private Timer timer;
    private static Grid grid;
    private Image backgroundImage, backImage, spriteSheet, gameOverImage, levelUpImage, helpImage, backButtonImage;
    int screenWidth, screenHeight;
    /**
     * Starts at 2, and resetGame and each level-up set it back to 2; paint sends play to game over
     * once it is 0 or below.
     */
    public int lives = 2;
    private LevelLoader levelLoader;
    private String[] levelPaths = {
        "/res/level/level_1.txt",
        "/res/level/level_2.txt",
        "/res/level/level_3.txt",
        "/res/level/level_4.txt",
        "/res/level/level_5.txt",
        "/res/level/level_6.txt",
        "/res/level/level_7.txt",
        "/res/level/level_8.txt",
        "/res/level/level_9.txt",
        "/res/level/level_10.txt",};

    /**
     * Highest level the selector opens; read from LevelSelector and written back there when the
     * highest unlocked level is finished.
     */
    private int unlockedLevel = 1;
    private int currentLevel;
    private int[][] levelMap;
    private int levelCount = 10;
    private Overlay overlay;
    private ScrameBall midlet;
    public boolean levelFinished;
    int levelUpTicks;
    private int menuIndex;
    private static int topBarHeight;
    private static int bottomBarHeight;
    public static GameCanvas instance;
    private Image[] levelIcons;
    /**
     * Feeds the level-up bonus (300 - bonusTime) * 10, so a value of 300 gives no bonus;
     * updateState sets it back to 300.
     */
    int bonusTime = 300;
    /**
     * Pending transition read by updateState: 1 pause, 2 next level, 3 game over, 4 win. It is set
     * to -1 after each handled call.
     */
    int nextState;
    private int gridPadding = 6;
    private PlayerSprite player;
    private Shadow target;
    private int lastTile = 0; // previous correct cell
    /**
     * Static pixel distances of the last hop computed by handleTap, as cell heights or widths
     * times the rows or columns moved.
     */
    static int shiftX, shiftY;
    /**
     * Value of the final tile of the chain; once lastTile equals it, the next selectable tap sets
     * goalReached.
     */
    private int goalTile;

    public boolean goalReached;
    private Cursor cursor;
    private Command backCommand;
    private SoundPlayer soundPlayer;
    /**
     * Set while a tap is handled, so a second tap or select press is ignored. In this file it is
     * cleared for blocked tiles, for taps that hit no cell, and by resetGame.
     */
    public static boolean inputLocked = false;

    private int currentRow, currentCol; // player position
    /**
     * Row of the up and down key focus, starting at 5; reaching 0 or rows - 1 (8 with 9 rows)
     * highlights the top or bottom overlay bar.
     */
    private int focusRow = 5;
    private int tileValue;
    /**
     * Set when a number key places the cursor; the select key acts only while it is set, and
     * clears it afterwards.
     */
    private boolean pendingSelect;
    int playTick;

    /**
     * Lays out the menu panel from the screen size and the overlay bar heights, loads and scales
     * the images, starts the timer and reads the unlocked level. The overlay is created before the
     * panel is sized because the grid area is measured from its bar heights.
     */
    public GameCanvas(ScrameBall midlet) {

        soundPlayer = new SoundPlayer(ScrameBall.midlet);
        this.setFullScreenMode(true);
        instance = this;
        screenWidth = getWidth();
        screenHeight = getHeight();
        this.midlet = midlet;
        this.cols = 6;
        this.rows = 9;

        menuPanel = new TextPanel();
        overlay = Overlay.create(this.midlet, screenWidth, screenHeight, this, this, ScrameBall.isRFWP);
        topBarHeight = overlay.getTopHeight();
        bottomBarHeight = overlay.getBottomHeight();

        // The grid area is the screen minus both bars; a 320-pixel screen with bars of 30 and 40
        // leaves 250, and the panel gets 240 of that.
        int gridAreaHeight = screenHeight - (topBarHeight + bottomBarHeight);
        int startY = topBarHeight + gridPadding;
        int boardWidth = HitMark.scaleValue(screenWidth, 96);
        menuPanel.setSize(boardWidth, gridAreaHeight - 10);
        menuPanel.setPosition(HitMark.scaleValue(screenWidth, 2), startY);
        // Only an exactly 128-pixel-wide screen uses the small text style; every other width uses
        // normal.
        if (screenWidth == 128) {
            menuPanel.setStyle(TextStyles.small);
        } else {
            menuPanel.setStyle(TextStyles.normal);
        }
        board = new LevelSelector(screenWidth, screenHeight, rows, cols, levelCount);
        board.setLevelCount(levelCount);
        showTitle = true;
        unlockedLevel = LevelSelector.getUnlockedLevel();
        // One try covers all image loads and the setup after them, so a missing image skips the
        // rest, including startTimer, the level loader and the number icons.
        try {
            spriteSheet = Image.createImage("/res/game/sprite.png");
            gameOverImage = Image.createImage("/res/game/gameover.png");
            // Popup images are scaled to 60% of the width and 20% of the height with integer
            // division; a 240x320 screen gives 144x64.
            gameOverImage = HitMark.scaleImage(gameOverImage, (screenWidth * 60) / 100, (screenHeight * 20) / 100);
            winImage = Image.createImage("/res/game/win.png");
            winImage = HitMark.scaleImage(winImage, (screenWidth * 60) / 100, (screenHeight * 20) / 100);
            levelUpImage = Image.createImage("/res/game/levelUp.png");
            levelUpImage = HitMark.scaleImage(levelUpImage, (screenWidth * 60) / 100, (screenHeight * 20) / 100);
            backButtonImage = Image.createImage("/res/menu/back.png");
            backButtonImage = HitMark.scaleImage(backButtonImage,
                    (screenWidth * 20) / 100, (screenHeight * 12) / 100);
            helpImage = Image.createImage("/res/game/help.png");
            helpImage = HitMark.scaleImage(helpImage, screenWidth, screenHeight);
            backgroundImage = Image.createImage("/res/game/background.png");
            backgroundImage = HitMark.scaleImage(backgroundImage, screenWidth, screenHeight);
            backImage = Image.createImage("/res/game/back.png");
            skipImage = Image.createImage("/res/game/skip.png");
            pausedImage = Image.createImage("/res/game/paused.png");
            pausedImage = HitMark.scaleImage(pausedImage, (screenWidth * 60) / 100, (screenHeight * 20) / 100);
            resumeImage = Image.createImage("/res/game/Sresume.png");
            resumeImage = HitMark.scaleImage(resumeImage, (screenWidth * 20) / 100, (screenHeight * 12) / 100);
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            startTimer();
            levelLoader = new LevelLoader();
            levelIcons = new Image[4];
            loadNumberIcons();
            // The back command is added only when is_501 is set, and paint draws the back image
            // only when it is not, so exactly one back control exists.
            if (ScrameBall.is_501) {
                backCommand = new Command("BACK", Command.BACK, 1);
                addCommand(backCommand);
                setCommandListener(this);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads 1.png to 4.png into levelIcons, each scaled to 13% of the width and 10% of the height.
     * Each load has its own try, so one missing file leaves only that slot null.
     */
    private void loadNumberIcons() {
        for (int i = 0; i < 4; i++) {
            try {
                levelIcons[i] = Image.createImage("/res/game/" + (i + 1) + ".png");
                levelIcons[i] = HitMark.scaleImage(levelIcons[i],
                        (screenWidth * 13) / 100, (screenHeight * 10) / 100);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the map, applies the selected level's start cell and goal, rebuilds the level
     * selector and the grid, then places the player and target. The map must be at least rows by
     * cols as set here, since the spawn scans index it with those bounds.
     */
    public void loadLevel(int[][] levelGrid) {

        // The level table below is skipped while levelFinished is set, so start values already set
        // by updateState for the next level stay in force. selectedLevel is zero-based: 0 picks
        // level 1, and any value past 8 falls to the last branch and becomes level 10.
        this.levelMap = levelGrid;
        // Start position and goal tile of the selected level
        if (!levelFinished) {
            if (board.selectedLevel + 1 == 1) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 0;
                currentCol = 5;
                lastTile = 0;
                goalTile = 2;
                currentLevel = 1;

            } else if (board.selectedLevel + 1 == 2) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 1;
                currentCol = 2;
                lastTile = 0;
                goalTile = 3;
                currentLevel = 2;

            } else if (board.selectedLevel + 1 == 3) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 1;
                currentCol = 5;
                lastTile = 0;
                goalTile = 4;
                currentLevel = 3;

            } else if (board.selectedLevel + 1 == 4) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 1;
                currentCol = 5;
                lastTile = 0;
                goalTile = 5;
                currentLevel = 4;

            } else if (board.selectedLevel + 1 == 5) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 2;
                currentCol = 2;
                lastTile = 0;
                goalTile = 6;
                currentLevel = 5;
            } else if (board.selectedLevel + 1 == 6) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 0;
                currentCol = 1;
                lastTile = 0;
                goalTile = 7;
                currentLevel = 6;
            } else if (board.selectedLevel + 1 == 7) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 2;
                currentCol = 1;
                lastTile = 0;
                goalTile = 8;
                currentLevel = 7;

            } else if (board.selectedLevel + 1 == 8) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 2;
                currentCol = 1;
                lastTile = 0;
                goalTile = 8;
                currentLevel = 8;

            } else if (board.selectedLevel + 1 == 9) {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 4;
                currentCol = 1;
                lastTile = 0;
                goalTile = 5;
                currentLevel = 9;

            } else {
                rows = 9;
                cols = 6;
                gridPadding = 6;
                currentRow = 0;
                currentCol = 2;
                lastTile = 0;
                goalTile = 8;

                currentLevel = 10;

            }
        }
        // A new selector is built with the current rows and cols on every load, and the unlocked
        // level is read again so it reflects saved progress.
        board = new LevelSelector(screenWidth, screenHeight, rows, cols, levelCount);
        board.setLevelCount(levelCount);
        unlockedLevel = LevelSelector.getUnlockedLevel();
        if (screenWidth <= 176 && screenHeight <= 220) {
            grid = new Grid(getWidth(), getHeight(), cols, rows, gridPadding, this, spriteSheet, 18);
        } else {
            grid = new Grid(getWidth(), getHeight(), cols, rows, gridPadding, this, spriteSheet, 18);
        }
        // init runs before setMap, and the spawns come after both, because they place sprites from
        // the grid's start point and cell sizes.
        grid.init();
        grid.setMap(levelGrid);
        spawnPlayer();
        spawnTarget();
    }

    /**
     * Draws the background, then the current screen. In play it also checks for a finished level
     * or no lives left and switches to the overlay, which is drawn from the next paint on.
     */
    protected final void paint(Graphics g) {
        // Every paint sets this to 2, so updateState applies transitions itself; only a value of 1
        // sends them to MainMenu.
        ScrameBall.midlet.fulladSkipAction = 2;
        g.drawImage(backgroundImage, 0, 0, 0);
        if (state == stateHelp) {
            g.drawImage(helpImage, 0, 0, 0);
            overlay.paint(g, 0, 0);
            overlay.setFullScreen(false);
            g.drawImage(skipImage, -8, screenHeight + 10, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (state == stateTitle) {
            // startTimer creates a timer only when none is running, so calling it on each paint of
            // title and play does nothing after the first.
            startTimer();
            currentLevel = 1;
            // The text panel shows first; the first key or tap clears showTitle, and the level
            // selector is drawn from then on.
            if (showTitle) {
                g.drawImage(MainMenu.popupImage,
                        screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                menuPanel.paint(g);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.drawString("Press any key / touch", screenWidth / 2, screenHeight - overlay.getBottomHeight() - 5, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                g.setColor(0xffFFff);
                board.paint(g);
            }
            overlay.paint(g, 0, 0);
            overlay.setFullScreen(false);
            if (!ScrameBall.is_501) {
                g.drawImage(backButtonImage, screenWidth, screenHeight,
                        Graphics.BOTTOM | Graphics.RIGHT);
            }
        } else if (state == statePlay) {
            startTimer();
            // Picks the transition for the overlay: next level while levels remain, win after the
            // last. With levelCount 10, finishing level 9 gives 2 and finishing level 10 gives 4.
            if (levelFinished) {
                state = stateFullScreenOverlay;
                if (currentLevel < levelCount) {
                    nextState = 2;
                } else {
                    nextState = 4;
                }
            }
            // Checked after the level-finished test, so running out of lives overrides a finished
            // level in the same frame.
            if (lives <= 0) {
                state = stateFullScreenOverlay;
                nextState = 3;
            }

            // The rest of this frame still draws even when state has just switched to the overlay.
            if (grid != null) {
                grid.paint(g);
            }

            if (player != null) {
                player.paint(g);
            }
            if (cursor != null) {
                g.drawImage(cursor.image, cursor.x, cursor.y, Graphics.TOP | Graphics.LEFT);
            }

            if (target != null) {
                target.paint(g);
            }

            g.setColor(0xFFA500);
            g.drawString("Score:" + score, 0, overlay.getTopHeight() + 4, Graphics.TOP | Graphics.LEFT);
            g.drawString("Level:" + currentLevel, screenWidth / 2, overlay.getTopHeight() + 4, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Life:" + (lives), screenWidth, overlay.getTopHeight() + 4, Graphics.TOP | Graphics.RIGHT);
            overlay.paint(g, 0, 0);
            overlay.setFullScreen(false);
            if (MainMenu.touchEnabled) {
                if (!ScrameBall.is_501) {
                    g.drawImage(backButtonImage, screenWidth, screenHeight,
                            Graphics.BOTTOM | Graphics.RIGHT);
                }
            } else {
                g.setColor(0xFFffff);
                if (!ScrameBall.is_501) {
                    g.drawString("Back", screenWidth - 2, screenHeight,
                            Graphics.BOTTOM | Graphics.RIGHT);
                }
            }
            // Switches to the win screen on the next paint once currentLevel has gone past
            // levelCount.
            if (currentLevel >= levelCount + 1) {
                state = stateWin;
            }

        } else if (state == stateFullScreenOverlay) {
            overlay.setFullScreen(true);
            // paintFullScreen returns false when the overlay has nothing more to show; updateState
            // then applies nextState with the overlay's last action.
            if (!overlay.paintFullScreen(g)) {
                updateState(Overlay.lastAction);
            }
        } else if (state == stateGameOver) {
            g.drawImage(MainMenu.popupImage,
                    screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            if (!ScrameBall.is_501) {
                g.drawImage(backImage, screenWidth - 10,
                        screenHeight / 2 + gameOverImage.getHeight() + 5,
                        Graphics.TOP | Graphics.RIGHT);
            }
            overlay.paint(g, 0, 0);
            overlay.setFullScreen(false);
        } else if (state == stateLevelUp) {
            g.drawImage(MainMenu.popupImage,
                    screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            overlay.paint(g, 0, 0);
            overlay.setFullScreen(false);
            // Added on every repaint while the level-up screen shows, not once. With bonusTime at
            // 300 it adds 0; at 250 each repaint would add 500.
            score += (300 - bonusTime) * 10;

        } else if (state == stateWin) {
            g.drawImage(MainMenu.popupImage,
                    screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(winImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            overlay.paint(g, 0, 0);
            overlay.setFullScreen(false);
            if (!MainMenu.touchEnabled) {
                g.setColor(0xFFffff);
                g.drawString("Menu", screenWidth, screenHeight,
                        Graphics.BOTTOM | Graphics.RIGHT);
            } else {
                if (!ScrameBall.is_501) {
                    g.drawImage(backButtonImage, screenWidth, screenHeight,
                            Graphics.BOTTOM | Graphics.RIGHT);
                }
            }
        } else if (state == statePaused) {
            g.drawImage(MainMenu.popupImage,
                    screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(pausedImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            overlay.paint(g, 0, 0);
            overlay.setFullScreen(false);
            if (MainMenu.touchEnabled) {
                if (!ScrameBall.is_501) {
                    g.drawImage(backButtonImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

                }
                g.drawImage(resumeImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.setColor(0, 0, 0);
                g.fillRect(0, screenHeight - 15, screenWidth, 15);
                g.setColor(0xFFffff);
                g.drawString("Menu", screenWidth, screenHeight,
                        Graphics.BOTTOM | Graphics.RIGHT);
                g.drawString("Resume", 0, screenHeight,
                        Graphics.BOTTOM | Graphics.LEFT);

            }
        }

    }

    /**
     * Walks the cells row by row and returns the 1-based row-major index of the cell under the
     * point, or -1 when no cell holds it. Edges count as outside because the bounds are strict. On
     * a hit it starts the hop and checks the tile against the chain.
     */
    private int handleTap(int x, int y) {
        System.out.println("hiiiiiiiiiiiii" + x + "iiiiiiiiiiiiiiii" + y);
        int index = 0;
        int startX = grid.getStartX();
        int startY = grid.getStartY();

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                index++;

                if (x > startX && x < startX + grid.getCellWidth()
                        && y > startY && y < startY + grid.getCellHeight()) {
                    // Recovers row and column from index. With cols 6, the cell at row 1, column 3
                    // has index 10, so i = ceil(10/6) - 1 = 1 and j = 10 % 6 - 1 = 3. For the last
                    // column, index 6 gives j 0, which is mapped to cols - 1 = 5.
                    int i = (int) Math.ceil((double) index / cols) - 1;
                    int j = index % cols;
                    if (j == 0) {
                        j = cols - 1;
                    } else {
                        j--;
                    }
                    System.out.println("i m here " + j);
                    // Get the clicked tile value
                    tileValue = levelMap[i][j];

                    // Tiles 11–16 cannot be selected
                    if (tileValue >= 11 && tileValue <= 16) {
                        // A blocked tile releases the lock and still returns its index, so the
                        // caller treats the tap as handled and the player does not move. The
                        // player's own start value 12 falls in this range.
                        inputLocked = false;
                    } else {
                        // A hop that keeps its row or column shifts 0 there, and the return hop
                        // reads both.
                        shiftX = 0;
                        shiftY = 0;
                        if (currentRow < i) {
                            // shiftY carries the vertical distance, cell height times the rows
                            // moved. shiftX below carries the horizontal distance in cell widths.
                            shiftY = grid.getCellHeight() * (i - currentRow);
                            player.shiftDown(shiftY);
                            PlayerSprite.movingDown = true;
                        }
                        if (currentRow > i) {
                            shiftY = grid.getCellHeight() * (currentRow - i);
                            player.shiftUp(shiftY);
                            PlayerSprite.movingDown = false;
                        }
                        if (currentCol < j) {
                            shiftX = grid.getCellWidth() * (j - currentCol);
                            player.launchRight(shiftX);
                            PlayerSprite.movingRight = true;
                        }

                        if (currentCol > j) {
                            shiftX = grid.getCellWidth() * (currentCol - j);
                            player.launchLeft(shiftX);
                            PlayerSprite.movingRight = false;
                        }
                        // Same column: no horizontal shift, so the hop is drawn as a curve.
                        if (currentCol == j) {
                            PlayerSprite.curving = true;
                        }

                        // The hop animation starts for every selectable tile, right or wrong; only
                        // the checks below decide whether the position changes.
                        PlayerSprite.animating = true;
                        // The goal is checked before the chain, so it is the tap after lastTile
                        // reaches goalTile that sets goalReached. For goalTile 2, tapping 1 and
                        // then 2 moves the player, and a third tap sets goalReached.
                        if (lastTile == goalTile) {
                            goalReached = true;
                            playSound("star");
                        } else if (tileValue == lastTile + 1) {
                            // Only the next number in sequence is accepted: with lastTile 3, a 4
                            // moves the player there, and anything else marks the answer wrong and
                            // leaves the position unchanged.
                            lastTile = tileValue;
                            currentCol = j;
                            currentRow = i;

                        } else {
                            PlayerSprite.answerWrong = true;
                        }
                    }

                    return index;
                }

                startX += grid.getCellWidth();
            }
            startX = grid.getStartX();
            startY += grid.getCellHeight();
        }
        return -1;
    }

    // Places the target on the tile with value 17
    private void spawnTarget() {
        // Each matching cell creates a new Shadow, so with several 17s the last in row-major order
        // wins; with none, target keeps its earlier object.
        int startX = grid.getStartX();
        int startY = grid.getStartY();

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (levelMap[row][col] == 17) {
                    target = new Shadow(startX, startY);
                }
                startX += grid.getCellWidth();
            }
            startX = grid.getStartX();

            startY += grid.getCellHeight();
        }
    }

    // Places the player on the tile with value 12
    private void spawnPlayer() {
        // As with the target, the last 12 in row-major order wins, and with none the previous
        // player object remains.
        int startX = grid.getStartX();
        int startY = grid.getStartY();

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (levelMap[row][col] == 12) {
                    player = new PlayerSprite(startX, startY);
                }
                startX += grid.getCellWidth();
            }
            startX = grid.getStartX();

            startY += grid.getCellHeight();
        }
    }

// Spawn a cursor at the selected tile
    private void spawnCursor(int value) {
        // Places the cursor at the top-left of the last cell holding value; if no cell holds it,
        // the cursor stays where it was.
        int startX = grid.getStartX();
        int startY = grid.getStartY();

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (levelMap[row][col] == value) {
                    cursor = new Cursor(startX, startY);
                }
                startX += grid.getCellWidth();
            }
            startX = grid.getStartX();

            startY += grid.getCellHeight();
        }
    }

    // Play sound based on event
    public void playSound(String soundName) {
        // The name is appended to /res/game/ as it is, so "star" plays /res/game/star, and only
        // when the sound player exists.
        if (soundPlayer != null) {
            soundPlayer.play("/res/game/" + soundName);
        }
    }

    /**
     * Resets score, lives and the input lock for a new run; level progress and the map are left as
     * they are.
     */
    private void resetGame() {
        score = 0;
        lives = 2;

        inputLocked = false;
    }

    /**
     * Handles the key for the current screen, then the shared -7 and -6 actions, then forwards the
     * key to the overlay and repaints. Branches that return early skip that shared tail.
     */
    protected final void keyPressed(int keyCode) {
        // On the help screen, -6 goes straight to play.
        if (state == stateHelp && keyCode == -6) {
            state = statePlay;
            return;
        }
        if (state == statePlay) {
            // Number keys 1 to 9 place the cursor on the tile of that value, and 0 places it on
            // the 17 tile.
            if (keyCode == Canvas.KEY_NUM1) {
                pendingSelect = true;
                spawnCursor(1);
            }
            if (keyCode == Canvas.KEY_NUM2) {
                pendingSelect = true;
                spawnCursor(2);
            }
            if (keyCode == Canvas.KEY_NUM3) {
                pendingSelect = true;
                spawnCursor(3);
            }
            if (keyCode == Canvas.KEY_NUM4) {
                pendingSelect = true;
                spawnCursor(4);
            }
            if (keyCode == Canvas.KEY_NUM5) {
                pendingSelect = true;
                spawnCursor(5);
            }
            if (keyCode == Canvas.KEY_NUM6) {
                pendingSelect = true;
                spawnCursor(6);
            }
            if (keyCode == Canvas.KEY_NUM7) {
                pendingSelect = true;
                spawnCursor(7);
            }
            if (keyCode == Canvas.KEY_NUM8) {
                pendingSelect = true;
                spawnCursor(8);
            }
            if (keyCode == Canvas.KEY_NUM9) {
                pendingSelect = true;
                spawnCursor(9);
            }
            if (keyCode == Canvas.KEY_NUM0) {
                pendingSelect = true;
                spawnCursor(17);
            }
            if (keyCode == -1) {
                // focusRow moves between 0 and rows - 1 by up and down. The top bar is highlighted
                // at 0 and the bottom bar at rows - 1.
                if (focusRow > 0) {
                    focusRow--;
                }
                if (focusRow == 0) {
                    overlay.highlight(true, false);
                } else {
                    overlay.highlight(false, false);
                }
            } else if (keyCode == -2) {
                if (focusRow < rows - 1) {
                    focusRow++;
                }
                if (focusRow == rows - 1) {
                    overlay.highlight(false, true);
                } else {
                    overlay.highlight(false, false);
                }
            } else if (keyCode == -5 && pendingSelect && cursor != null && !inputLocked) {
                // Select acts only after a number key, with a cursor and no tap in progress. The
                // point 5 pixels in from the cursor's corner lies inside the cell, since
                // handleTap's bounds exclude the edges.
                inputLocked = true;
                handleTap(cursor.x + 5, cursor.y + 5);
                pendingSelect = false;
                return;
            }
        } else if (state == stateTitle && keyCode != -7) {
            // -7 is left to the shared handling below. Any other key first dismisses the title
            // text and afterwards goes to the level selector; a focus index above 8 highlights the
            // bottom bar, and 0 or below the top bar.
            int focusIndex = board.getFocusIndex();
            if (showTitle) {
                showTitle = false;
            } else {
                board.keyPressed(keyCode);
            }
            if (focusIndex > 8) {
                overlay.highlight(false, true);
            } else if (focusIndex <= 0) {
                overlay.highlight(true, false);
            } else {
                overlay.highlight(false, false);
            }
            return;
        } else if (state == stateFullScreenOverlay) {
            overlay.keyPressed(keyCode);
        } else if (state == stateGameOver | state == statePaused) {
            // Up and down cycle menuIndex through 1 to 3 with wraparound; 1 highlights the top bar
            // and 3 the bottom bar.
            if (keyCode == -1) {
                if (menuIndex <= 1) {
                    menuIndex = 3;
                } else {
                    menuIndex--;
                }
                if (menuIndex == 1) {
                    overlay.highlight(true, false);
                } else if (menuIndex == 2) {

                } else if (menuIndex == 3) {
                    overlay.highlight(false, true);
                } else {
                    overlay.highlight(false, false);
                }
            } else if (keyCode == -2) {
                if (menuIndex >= 3) {
                    menuIndex = 1;
                } else {
                    menuIndex++;
                }
                if (menuIndex == 1) {
                    overlay.highlight(true, false);
                } else if (menuIndex == 2) {

                } else if (menuIndex == 3) {
                    overlay.highlight(false, true);
                } else {
                    overlay.highlight(false, false);
                }
            }
        }
        // -7 from play pauses through the overlay and stops the timer; from pause or win it
        // returns to the title, reloads the current map and resets the run; from game over it
        // returns to the title and resets.
        if (keyCode == -7) {
            if (state == statePlay) {
                state = stateFullScreenOverlay;
                nextState = 1;
                stopTimer();
            } else if (state == statePaused | state
                    == stateWin) {
                state = stateTitle;
                ScrameBall.midlet.callMainCanvas();
                score = 0;
                // loadLevel runs before levelFinished is cleared, so when it was still set, this
                // reload does not reapply the level's start values.
                loadLevel(levelMap);
                resetGame();
                levelFinished = false;
            } else if (state == stateGameOver) {
                state = stateTitle;
                ScrameBall.midlet.callMainCanvas();
                resetGame();
            } else {
                ScrameBall.midlet.callMainCanvas();
            }
        } else if (keyCode == -6) {
            // -6 resumes only from the pause screen and restarts the timer that pausing stopped.
            if (state == statePaused) {
                state = statePlay;
                startTimer();
            }
        }
        overlay.keyPressed(keyCode);
        repaint();
    }

    protected final void keyReleased(int keyCode) {

    }

    /**
     * Checks hit areas screen by screen; button taps become the matching key code, so they share
     * keyPressed's handling.
     */
    protected final void pointerPressed(int x, int y) {
        if (state == stateHelp && y
                > screenHeight - skipImage.getHeight() && y < screenHeight && x > 0 && x < skipImage.getWidth()) {
            state = statePlay;
            return;
        }
        if (state == stateTitle) {
            // A bottom-right area the size of the back image acts as -7.
            if (y
                    > screenHeight - backButtonImage.getHeight() && y < screenHeight && x > screenWidth - backButtonImage.getWidth() && x < screenWidth) {
                keyPressed(-7);
                return;
            }
            if (showTitle) {
                showTitle = false;
            } else {
                board.pointerPressed(x, y);
            }
        }
        // The back image is hit-tested at the right edge, 5 pixels below the centre plus the
        // game-over image height, where paint draws it.
        if (state == stateGameOver
                && y > (screenHeight / 2) + gameOverImage.getHeight() + 5
                && y < (screenHeight / 2) + gameOverImage.getHeight() + 5 + backImage.getHeight()
                && x < screenWidth - 10 && x > screenWidth - 10 - backImage.getWidth()) {
            state = stateTitle;
            ScrameBall.midlet.callMainCanvas();
            resetGame();
        }

        if (state == stateFullScreenOverlay) {
            overlay.pointerPressed(x, y);
        }

        if (state == statePaused) {
            // In a bottom strip as tall as the resume image, the left part resumes through -6, and
            // the right part, as wide as the back image, returns through -7.
            if (y
                    > screenHeight - resumeImage.getHeight()
                    && y < screenHeight) {
                if (x > 0 && x
                        < resumeImage.getWidth()) {
                    keyPressed(-6);
                    return;
                } else if (x
                        > screenWidth - backButtonImage.getWidth() && x < screenWidth) {
                    keyPressed(-7);
                    return;
                }
            }
        } else if (state == stateWin) {
            if (y
                    > screenHeight - resumeImage.getHeight()
                    && y < screenHeight) {
                if (x
                        > screenWidth
                        - backButtonImage.getWidth() && x < screenWidth) {
                    keyPressed(-7);
                    return;
                }
            }
        }

        if (state == statePlay) {
            // The grid is tested only above a strip as tall as the top bar, measured from the
            // bottom of the screen.
            if (!showTitle && state != stateTitle && !inputLocked) {
                if (y
                        > 0 && y < getHeight() - overlay.getTopHeight() && x > 0 && x < screenWidth) {
                    // The lock is taken while the tap is handled, and released when it hits no
                    // cell, so that the bar and back image checks below get the tap.
                    inputLocked = true;
                    if (handleTap(x, y) != -1) {
                        return;
                    }
                    inputLocked = false;
                }
            }

            // Taps in either bar, left of the back image width, highlight that bar; other taps
            // clear both highlights.
            if (y
                    > 0 && y < overlay.getTopHeight()) {
                if (x > 0 && x
                        < screenWidth - backButtonImage.getWidth()) {
                    overlay.highlight(true, false);
                }
            } else if (y
                    > screenHeight - overlay.getBottomHeight() && y < screenHeight) {
                if (x
                        > 0 && x < screenWidth - backButtonImage.getWidth()) {
                    overlay.highlight(false, true);
                }
            } else {
                overlay.highlight(false, false);
            }
            if (y
                    > screenHeight - backButtonImage.getHeight() && y < screenHeight && x > screenWidth - backButtonImage.getWidth() && x < screenWidth) {
                keyPressed(-7);
                return;
            }
        }

        // Every state that did not return above reaches this, so the overlay sees each such tap.
        overlay.pointerPressed(x, y);

        repaint();
    }

    /**
     * On the title screen, vertical drags are passed to the level selector.
     */
    protected final void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        if (state == stateTitle) {
            board.dragTo(y);
        }
    }

    /**
     * Runs GameTimerTask every millisecond. The null check keeps one timer at a time, and
     * stopTimer clears the field, so a later start creates a new Timer; a cancelled Timer cannot
     * be scheduled again.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new GameTimerTask(this), 0, 1);
        }
    }

    private void stopTimer() {
        System.out.println("call logo");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Applies nextState when the overlay finishes: 1 pauses, 2 moves to the next level, 3 shows
     * game over and 4 shows the win screen. When fulladSkipAction is 1, the action goes to
     * MainMenu and nextState is left as it was.
     */
    public void updateState(int action) {
        if (ScrameBall.midlet.fulladSkipAction == 1) {
            MainMenu.instance.updateState(action);
            return;
        } else {
            if (nextState == 1) {
                state = statePaused;
            } else if (nextState == 2) {
                // The start values below are for the level after currentLevel and match
                // loadLevel's table level by level. While levelFinished is set, loadLevel skips
                // its own table, so these are the values that take effect.
                bonusTime = 300;
                // Start position and goal tile of the next level
                if (currentLevel + 1 == 1) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 0;
                    currentCol = 5;
                    lastTile = 0;
                    goalTile = 2;

                } else if (currentLevel + 1 == 2) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 1;
                    currentCol = 2;
                    lastTile = 0;
                    goalTile = 3;

                } else if (currentLevel + 1 == 3) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 1;
                    currentCol = 5;
                    lastTile = 0;
                    goalTile = 4;

                } else if (currentLevel + 1 == 4) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 1;
                    currentCol = 5;
                    lastTile = 0;
                    goalTile = 5;

                } else if (currentLevel + 1 == 5) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 2;
                    currentCol = 2;
                    lastTile = 0;
                    goalTile = 6;
                } else if (currentLevel + 1 == 6) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 0;
                    currentCol = 1;
                    lastTile = 0;
                    goalTile = 7;
                } else if (currentLevel + 1 == 7) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 2;
                    currentCol = 1;
                    lastTile = 0;
                    goalTile = 8;

                } else if (currentLevel + 1 == 8) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 2;
                    currentCol = 1;
                    lastTile = 0;
                    goalTile = 8;

                } else if (currentLevel + 1 == 9) {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 4;
                    currentCol = 1;
                    lastTile = 0;
                    goalTile = 5;

                } else {
                    rows = 9;
                    cols = 6;
                    gridPadding = 6;
                    currentRow = 0;
                    currentCol = 2;
                    lastTile = 0;
                    goalTile = 8;

                }

                unlockedLevel = LevelSelector.getUnlockedLevel();
                grid = new Grid(getWidth(), getHeight(), cols, rows, gridPadding, this, spriteSheet, 18);
                // The unlock moves only when the player finishes the highest unlocked level. With
                // unlocked 3 and current 3, both become 4 and 4 is saved; replaying level 1 moves
                // current to 2 and leaves unlocked at 3.
                if (unlockedLevel < levelCount && currentLevel == unlockedLevel) {
                    unlockedLevel++;
                    currentLevel++;
                    LevelSelector.setUnlockedLevel(unlockedLevel);
                } else {
                    currentLevel++;
                }

                if (currentLevel > levelCount) {
                    state = stateWin;
                } else {
                    // Level n loads levelPaths[n - 1], read as cols by rows; level 2 reads
                    // /res/level/level_2.txt.
                    levelMap = levelLoader.load(levelPaths[currentLevel - 1], cols, rows);
                    score += 100;
                    loadLevel(levelMap);
                    spawnPlayer();
                    spawnTarget();
                }
                // Each new level starts with 2 lives.
                lives = 2;
                state = stateLevelUp;
            } else if (nextState == 3) {
                state = stateGameOver;
                bonusTime = 300;
            } else if (nextState == 4) {
                state = stateWin;
            }
        }
        // Cleared so a later overlay pass does not repeat this transition.
        nextState
                = -1;
        repaint();
    }

    /**
     * The back command takes the same path as key -7.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            keyPressed(-7);
        }
    }

    /**
     * Redrawable callback; it schedules a repaint of the canvas.
     */
    public void requestRedraw() {
        repaint();
    }
}
