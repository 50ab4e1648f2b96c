/*
 * Background thread that loops forever draining an EventQueue. When poll returns events, it
 * handles each one by its integer code; when poll returns none, it sleeps half a second before
 * polling again. Replies go back through the same queue, either as a fixed send or as a sendRow
 * for one agent or for every agent in queue.rows.
 */
package unnamed;

import java.util.Collection;
import java.util.Vector;

import ro.prinezo.utils.noarch.Logger;

final class EventPoller
extends Thread {

    EventPoller(EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {

        while (true) {
            Vector v;
            if ((v = queue.poll()).size() > 0) {
                for (int i = 0; i < v.size(); i++) {
                    TimedEvent event = (TimedEvent)v.elementAt(i);
                    Logger.logDebug(this, "received: " + event);
                    int intValue = event.code;
                    if (intValue == 35) {
                        Logger.logDebug(this, "oprim soneria: 253");
                        queue.send(253);
                    } else if (intValue == 42) { // resend all IDs
                        for (Agent row : queue.rows.values())
                            EventQueue.sendRow(this.queue, row.id);
                    } else if (intValue >= 48) {
                        // A code of 48 or above is cast to a char and made into a one-character
                        // string key for the rows map. A code with no matching row is ignored.
                        String id = "" + (char)  intValue;
                        Agent r;
                        if ((r = queue.rows.get(id)) != null) {
                            EventQueue.sendRow(this.queue, r.id);
                        }
                    }
                }
            } else {
                // An interrupt only cuts the sleep short; the loop then polls again.
                try { Thread.sleep(500); } catch (InterruptedException ex) { }
            }
        }
    }

    private EventQueue queue;
}
