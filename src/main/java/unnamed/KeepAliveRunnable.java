package unnamed;

import ro.prinezo.utils.noarch.Logger;

final class KeepAliveRunnable implements Runnable {
  // Sleeps forever; an interrupt is only logged.
  @Override
  public final void run() {
    while (true) {
      try {
        // The catch clears the interrupt, and the loop goes back to sleep.
        Thread.sleep(10000L);
      } catch (InterruptedException e) {
        Logger.logException(this, e);
      }
    }
  }
}
