/*
 * Lazily creates and returns one shared AppSingleton, with creation guarded by the class lock.
 */
package unnamed;

public final class AppSingleton {

  private static AppSingleton instance;

  private AppSingleton() {

  }

  public static synchronized AppSingleton getInstance() {
    if (instance == null) {
      instance = new AppSingleton();
    }
    return instance;
  }
}
