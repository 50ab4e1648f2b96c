/*
 * Callback given the source object of an event by BaseModule.notifyObjectListeners.
 */
package unnamed;

public interface CardListener {
    void handle(Object source);
}
