/*
 * Event registry keyed by int event codes, with two separate lists: Refreshable listeners are told
 * to refresh, and CardListener listeners receive a source object. Adding and removing are
 * synchronized. Notification copies the list first, so a listener may add or remove listeners
 * during its callback without a ConcurrentModificationException. Callbacks run on the notifying
 * thread.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class BaseModule {
    private final Hashtable<Integer, Vector<Refreshable>> listeners = new Hashtable<>();
    private final Hashtable<Integer, Vector<CardListener>> objectListeners = new Hashtable<>();

    public final synchronized void addListener(Refreshable listener, int event) {
        // The same listener registered twice is stored twice and called twice per event.
        listeners.computeIfAbsent(event, k -> new Vector<>()).add(listener);
    }

    public final void notifyListeners(int event) {
        Vector<Refreshable> v = listeners.get(event);
        if (v != null) {
            for (Refreshable r : new Vector<>(v)) {
                r.refresh();
            }
        }
    }

    public final synchronized void addObjectListener(CardListener listener, int event) {
        objectListeners.computeIfAbsent(event, k -> new Vector<>()).add(listener);
    }

    /**
     * Removes the listener from every event's list, one occurrence per list.
     */
    public final synchronized void removeObjectListener(CardListener listener) {
        for (Vector<CardListener> v : objectListeners.values()) {
            v.remove(listener);
        }
    }

    public final void notifyObjectListeners(int event, Object source) {
        Vector<CardListener> v = objectListeners.get(event);
        if (v != null) {
            for (CardListener l : new Vector<>(v)) {
                l.handle(source);
            }
        }
    }
}
