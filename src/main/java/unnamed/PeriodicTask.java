/*
 * TimerTask that forwards each timer firing to runScheduled on its Settings target.
 */
package unnamed;

import java.util.TimerTask;

final class PeriodicTask extends TimerTask {
  private Settings target;

  PeriodicTask(Settings target) {
    this.target = target;
  }

  @Override
  public final void run() {
    this.target.runScheduled();
  }
}
