/*
 * Per timer tick, advances GameCanvas state and then repaints. Level-up returns to play after 150
 * ticks, and play switches to the full-screen overlay, with nextState 3, once bonusTime is zero or
 * less.
 */
package unnamed;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{
  private GameCanvas canvas;

  public GameTimerTask(GameCanvas canvas)
  {
    this.canvas = canvas;
  }

  public final void run()
  {
    if (GameCanvas.state == this.canvas.stateLevelUp)
    {
      this.canvas.levelUpTicks += 1;
      if (this.canvas.levelUpTicks == 150)
      {
        this.canvas.levelFinished = false;
        GameCanvas.state = this.canvas.statePlay;
        this.canvas.levelUpTicks = 0;
      }
    }
    // This is not an else, so the tick that ends level-up also runs the play step.
    if (GameCanvas.state == this.canvas.statePlay)
    {
      // playTick cycles 0..9.
      this.canvas.playTick += 1;
      if (this.canvas.playTick == 10)
      {
        this.canvas.playTick = 0;
      }
      if (this.canvas.bonusTime <= 0)
      {
        GameCanvas.state = this.canvas.stateFullScreenOverlay;
        this.canvas.nextState = 3;
      }
    }
    this.canvas.repaint();
  }
}
