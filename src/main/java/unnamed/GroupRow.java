/*
 * Agent subtype that is always created inactive and carries two untyped Vectors, rows and members,
 * which the constructor leaves null.
 */
package unnamed;

import java.util.Vector;

public final class GroupRow
extends Agent {

    public GroupRow(int id, String name, String label, String code, int qty, String unit, String group, String note) {
        super(id, name, label, code, qty, unit, group, false, note);
    }

    public Vector rows;
    public Vector members;
}
