/*
 * Draws the player image and animates each hop as a quadratic Bezier curve, advancing one step per
 * paint call. The shift and launch methods only set a target and reset progress; the curve branch
 * comes from the static direction flags, and nothing moves until animating is set true, since this
 * class only ever clears it. A correct landing plays a sound, leaves a HitMark and unlocks input
 * through GameCanvas. A wrong one plays another sound, runs a second curve toward an offset point
 * and then costs a life. Hit marks are dropped when the game enters the level-up state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerSprite
{
  private Image  image;
  private int    targetX;
  private int    x;
  private int    y;  
  /**
   * These static flags are shared with the rest of the game; paint reads them to pick a curve
   * branch, clears curving when a hop ends and clears answerWrong when a return ends.
   */
  public static boolean answerWrong;
  public static boolean movingRight;
  public static boolean movingDown;
  public static boolean curving;
  private int    targetY;
  private int    arcWidth;
  private int    startX;
  private int    startY;
  /**
   * The curve parameter runs from 0 to 1 in steps of 0.01 per paint, and each shift or launch
   * method resets it, as does the start of a return.
   */
  private double progress;
  static boolean animating;
  /**
   * True while the sprite travels back after a wrong answer; this block runs after the hop block
   * within the same paint call.
   */
  private boolean returning;
  private int    returnTargetX;
  private int    returnTargetY;
  private Shadow shadow = new Shadow(0, 0);

  /**
   * There is room for ten marks; markCount is the next free slot, and the draw loop reads only
   * below it.
   */
  private HitMark[] hitMarks = new HitMark[10];
  private int markCount;

  public PlayerSprite(int x, int y)
  {
    this.x = x;
    this.y = y;
    this.startX = this.x;
    this.startY = this.y;
    this.targetX = this.x;
    this.targetY = this.y;
    try
    {
      this.image = Image.createImage("/res/game/player.png");        
      // The image is resized from the screen size through HitMark helpers; if loading or scaling
      // throws, the trace is printed and image keeps its earlier value, which is null if
      // createImage failed.
      this.image = HitMark.scaleImage(this.image, HitMark.scaleValue(GameCanvas.instance.screenWidth, 16), HitMark.scaleValue(GameCanvas.instance.screenHeight, 10));    
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void paint(Graphics g)
  {
    // Marks are drawn before the player, so the sprite appears on top of them.
    for (int i = 0; i < this.markCount; i++)
      if (this.hitMarks[i] != null)
        g.drawImage(this.hitMarks[i].image, this.hitMarks[i].x, this.hitMarks[i].y, Graphics.TOP | Graphics.LEFT);
    // The marks are still drawn this frame and dropped afterwards, and markCount starts again.
    if (GameCanvas.state == GameCanvas.instance.stateLevelUp)
    {
      for (int i = 0; i < this.hitMarks.length; i++)
        if (this.hitMarks[i] != null)
          this.hitMarks[i] = null;
      this.markCount = 0;
    }
    // Anchor 0 is treated as TOP|LEFT, the same as the marks'.
    g.drawImage(this.image, this.x, this.y, 0);
    // Each frame advances the sprite one step along a quadratic Bezier curve
    if (animating)
    {
      // The control point (arcWidth / 2, 80) is in screen coordinates, not relative to the start.
      // Example: start x 20, target x 60, arcWidth 40 gives control x 20, and at progress 0.5, x =
      // 0.25*20 + 0.5*20 + 0.25*60 = 30.
      int curveX = this.arcWidth / 2;
      int mx = this.x;
      int my = this.y;
      int curveY = 80;
      if (this.progress <= 1.0D)
      {
        // A curving hop uses a control y of 40, half of curveY, instead of 80.
        if (curving)
        {
          this.x = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * curveX + this.progress * this.progress * targetX);
          this.y = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * curveY / 2.0D + this.progress * this.progress * targetY);
        }        
        else
        {
          // In each branch below, v -= (v - b) leaves v equal to the curve point b, so all four
          // branches set x and y to the same Bezier point, and only one of them matches.
          if ((movingRight) && (movingDown))
          {
            this.x = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * curveX + this.progress * this.progress * targetX);
            this.y = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * curveY + this.progress * this.progress * targetY);
          }
          if ((movingRight) && (!movingDown))
          {
            this.x = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * curveX + this.progress * this.progress * targetX);
            my -= (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * curveY + this.progress * this.progress * targetY);
            this.y -= my;
          }
          if ((!movingRight) && (movingDown))
          {
            mx -= (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * curveX + this.progress * this.progress * targetX);
            this.x -= mx;
            this.y = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * curveY + this.progress * this.progress * targetY);
          }
          if ((!movingRight) && (!movingDown))
          {
            int curveMoveX = mx - (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * curveX + this.progress * this.progress * targetX);
            this.x -= curveMoveX;
            int curveMoveY = my - (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * curveY + this.progress * this.progress * targetY);
            this.y -= curveMoveY;
          }
        }
        // The step is fixed, so every hop takes about a hundred paint calls whatever its length.
        this.progress += 0.01D;
      }
      // This is checked after the step, so the frame that pushes progress past 1 also finishes the
      // hop.
      if (this.progress > 1.0D)
      {
        animating = false;
        curving = false;
        // The target becomes the new start, so a return curve begins from this landing point.
        this.startX = this.targetX;
        this.startY = this.targetY;
        if (answerWrong)
        {
          // progress is reused for the return curve, which starts in the returning block below
          // during this same paint call.
          this.progress = 0.0D;
          // The return target is offset from the landing point, back against the hop's direction.
          if (movingRight)
            this.returnTargetX = (this.x - GameCanvas.shiftX);
          if (!movingRight)
            this.returnTargetX = (this.x + GameCanvas.shiftX);
          if (movingDown)
            this.returnTargetY = (this.y - GameCanvas.shiftY);
          if (!movingDown)
            this.returnTargetY = (this.y + GameCanvas.shiftY);
          GameCanvas.instance.playSound("wrong");
          this.returning = true;
        }
        else
        {
          GameCanvas.instance.playSound("right");
          // The index takes the old count, then the arguments read the incremented one, so the
          // first mark sits at start + 1.
          this.hitMarks[(this.markCount++)] = new HitMark(this.startX + this.markCount, this.startY + this.markCount);
          // Input is unlocked here only after a correct hop; after a wrong one it stays locked
          // until the return ends.
          GameCanvas.inputLocked = false;
          // goalReached turns into levelFinished only on landing, so the level ends after the
          // final hop has finished.
          if (GameCanvas.instance.goalReached)
          {
            GameCanvas.instance.levelFinished = true;
            GameCanvas.instance.goalReached = false;
          }
        }
      }
    }
    if (this.returning)
    {
      int rx = this.returnTargetX;
      int ry = this.returnTargetY;
      // The return's control point is (returnTargetX / 2, 80), also in screen coordinates.
      int retCurveX = this.returnTargetX / 2;
      int mx = this.x;
      int my = this.y;
      int retCurveY = 80;
      if (this.progress <= 1.0D)
      {
        // This uses the same v -= (v - b) pattern, so every branch places the sprite on the curve
        // from the landing point toward (rx, ry).
        if ((movingRight) && (movingDown))
        {
          mx -= (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * retCurveX + this.progress * this.progress * rx);
          this.x -= mx;
          my -= (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * retCurveY + this.progress * this.progress * ry);
          this.y -= my;
        }
        if ((movingRight) && (!movingDown))
        {
          int backDecX = mx - (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * retCurveX + this.progress * this.progress * rx);
          this.x -= backDecX;
          this.y = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * retCurveY + this.progress * this.progress * ry);
        }
        if ((!movingRight) && (movingDown))
        {
          this.x = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * retCurveX + this.progress * this.progress * rx);
          int backDecY = my - (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * retCurveY + this.progress * this.progress * ry);
          this.y -= backDecY;
        }
        if ((!movingRight) && (!movingDown))
        {
          this.x = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startX + 2.0D * (1.0D - this.progress) * this.progress * retCurveX + this.progress * this.progress * rx);
          this.y = (int) ((1.0D - this.progress) * (1.0D - this.progress) * this.startY + 2.0D * (1.0D - this.progress) * this.progress * retCurveY + this.progress * this.progress * ry);
        }
        // The shadow is centred 10 px right of the start point.
        g.drawImage(this.shadow.image, this.startX + 10, this.startY, Graphics.HCENTER | Graphics.VCENTER);
        this.progress += 0.01D;
      }
      if (this.progress > 1.0D)
      {
        this.returning = false;
        answerWrong = false;
        // The point where the return stopped becomes the new start.
        this.startX = this.x;
        this.startY = this.y;
        // The next hop keeps its row or column from here, not from the wrong tile.
        this.targetX = this.x;
        this.targetY = this.y;
        // One life is taken per wrong answer, and only once the return has finished.
        GameCanvas.instance.lives -= 1;
        GameCanvas.inputLocked = false;
      }
    }
  }

  /**
   * This resets progress and sets the target, so a hop within a column moves too.
   */
  public final void shiftDown(int distance)
  {
    this.progress = 0.0D;
    this.targetY = (this.y + distance);
  }

  /**
   * Works like shiftDown but upward; arcWidth is left as it was, so the control x still comes from
   * the last launch.
   */
  public final void shiftUp(int distance)
  {
    this.progress = 0.0D;
    this.targetY = (this.y - distance);
  }

  /**
   * Sets the horizontal target and arcWidth only; the direction flags and animating are left to
   * the caller.
   */
  public final void launchRight(int width)
  {
    this.progress = 0.0D;
    this.targetX = (this.x + width);
    this.arcWidth = width;
  }

  /**
   * arcWidth stays positive here as well, so the control x is width / 2 from the left screen edge
   * for both directions.
   */
  public final void launchLeft(int width)
  {
    this.progress = 0.0D;
    this.targetX = (this.x - width);
    this.arcWidth = width;
  }
}
