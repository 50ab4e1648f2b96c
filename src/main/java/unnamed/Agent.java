/*
 * Holds one agent record as a set of public fields. Identity rests only on the numeric id, so
 * equals and hashCode agree, and two agents with the same id but different names compare equal.
 * toString returns the name, which is what a list or combo shows for the agent.
 */
package unnamed;

import java.util.Date;
import java.util.Objects;

public class Agent {

    /**
     * The constructor never sets date, so it stays null until it is assigned directly.
     */
    public Agent(int id, String name, String label, String code, int qty, String unit, String group, boolean active, String note) {
        this.id = id;
        this.code = code;
        this.label = label;
        this.name = name;
        this.qty = qty;
        this.unit = unit;
        this.group = group;
        this.active = active;
        this.note = note;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (! (other instanceof Agent))
            return false;
        Agent obj = (Agent) other;
        if (id != obj.id)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return name;
    }

    public int id;
    public String code;
    public String label;
    public String name;
    public int qty;
    public String unit;
    public Date date;
    public String group;
    public boolean active;
    public String note;
}
