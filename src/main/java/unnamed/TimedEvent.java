/*
 * A timestamp in milliseconds with an Integer code. clone copies both into a new event, and
 * toString prints the raw long, its Date form and the code.
 */
package unnamed;

import java.util.Date;

public final class TimedEvent
implements Cloneable {

    public TimedEvent() {
    }

    @Override
    protected final Object clone() {
        TimedEvent result = new TimedEvent();
        result.timestamp = timestamp;
        result.code = code;
        return result;
    }

    @Override
    public final String toString() {
        return "long: " + timestamp + " date: " + new Date(timestamp) + " int: " + code;
    }

    long timestamp;
    Integer code;
}
