/*
 * Holds a shared cached thread pool, reached through the static instance field.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder
{
    public static ExecutorHolder instance;
    ExecutorService executor = Executors.newCachedThreadPool();
}
