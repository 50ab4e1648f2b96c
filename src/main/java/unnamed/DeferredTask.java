/*
 * Runnable whose run delegates to runTask on the executor returned by AppContext.
 */
package unnamed;

final class DeferredTask implements Runnable {

  public final void run() {
    AppContext.getExecutor().runTask();
  }

}
