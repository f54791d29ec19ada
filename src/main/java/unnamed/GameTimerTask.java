package unnamed;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{
  private GameCanvas canvas;

  public GameTimerTask(GameCanvas canvas)
  {
    this.canvas = canvas;
  }

  /**
   * The checks run in sequence, so the tick that switches level-up to play also runs the play
   * branch.
   */
  public final void run()
  {
    if (GameCanvas.state == this.canvas.stateLevelUp)
    {
      this.canvas.spareCount += 1;
      // The level-up screen lasts 150 ticks.
      if (this.canvas.spareCount == 150)
      {
        this.canvas.levelFinished = false;
        GameCanvas.state = this.canvas.statePlay;
        this.canvas.spareCount = 0;
      }
    }
    if (GameCanvas.state == this.canvas.statePlay)
    {
      // spareIndex cycles 0..9.
      this.canvas.spareIndex += 1;
      if (this.canvas.spareIndex == 10)
      {
        this.canvas.spareIndex = 0;
      }
      if (this.canvas.bonusTime <= 0)
      {
        GameCanvas.state = this.canvas.stateLevelSelect;
        this.canvas.nextState = 3;
      }
    }
    this.canvas.repaint();
  }
}
